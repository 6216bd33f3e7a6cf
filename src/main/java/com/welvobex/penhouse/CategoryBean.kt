package com.welvobex.penhouse

/**
 * A brand. thumb is a path under BASE_API, and country names the flag image too.
 */
class CategoryBean(var id: Int = 0, var name: String = "", var thumb: String = "", var country: String = "") : CommonConfig()
