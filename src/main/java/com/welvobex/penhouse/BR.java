/*
 * Declares a single public constant, _all, whose value is zero.
 */
package com.welvobex.penhouse;

/**
 * DataBinding
 *
 */
@SuppressWarnings("all")
public class BR {
  public static final int _all = 0;
}
