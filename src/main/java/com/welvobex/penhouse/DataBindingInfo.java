package com.welvobex.penhouse;

/**
 * DataBinding
 */
public class DataBindingInfo {
}
