/*
 * Immutable id, title and description; every field has a default, so the class can be built with
 * no arguments.
 */
package com.welvobex.penhouse

data class MethodBean(
        val id: Int = 0,
        val title: String = "",
        val description: String = ""
)
