/*
 * Holds one page of TypeBean results along with its paging metadata.
 */
package com.welvobex.penhouse

data class ResultBean(val _meta:PagnationBean, val items:List<TypeBean>)
