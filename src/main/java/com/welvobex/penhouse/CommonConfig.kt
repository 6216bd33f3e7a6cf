package com.welvobex.penhouse

import com.google.gson.Gson

open class CommonConfig {
    /**
     * The bean as JSON, which the activities pass as intent extras and parse back with Gson.
     */
    fun toJson(): String = Gson().toJson(this)
}
