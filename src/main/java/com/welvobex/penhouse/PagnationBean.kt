/*
 * Paging state; only pageCount has a default (0), and the other fields must be given.
 */
package com.welvobex.penhouse

data class PagnationBean(
        val totalCount: Int,
        val pageCount: Int = 0,
        val currentPage: Int,
        val perPage: Int
)
