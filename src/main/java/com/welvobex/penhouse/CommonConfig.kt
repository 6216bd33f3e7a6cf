package com.welvobex.penhouse

import com.google.gson.Gson

open class CommonConfig {
    /**
     * The bean as JSON, which the activities pass as intent extras and parse back with Gson.
     */
    fun toJson(): String = Gson().toJson(this)

    // Reads a declared property of this bean by its field name via reflection
    fun getValue(key:String): Any ?{
        var thisClz = this.javaClass
        // Only fields declared on the bean's own class resolve; inherited CommonConfig fields or
        // unknown keys throw NoSuchFieldException.
        var field = thisClz.getDeclaredField(key)
        field.isAccessible = true
        return field.get(this)
    }
}
