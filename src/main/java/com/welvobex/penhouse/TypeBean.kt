package com.welvobex.penhouse

class TypeBean:CommonConfig() {
    var category:CategoryBean?=null
    var id=0
    var title=""
    var description=""
    var checked=false
    var content=""
    var meta:Array<String> = arrayOf()
    var tag:Array<String> = arrayOf()
    var thumb=""
    var weight=""
    var price=""
    var clip = ""
    var penholder=""
    var cap=""
    var nib=""
    var video=""
    var inkbag:Int? = null
    var method:Array<MethodBean> = arrayOf()

    // The text shown for an attribute. A null value shows "-". For method, the first entry's title
    // is shown, or "-" if the list is empty. For inkbag, the value 1 shows 是 and anything else 否.
    fun display(key: String): String {
        val value = getValue(key) ?: return "-"
        return when (key) {
            "method" -> ((value as Array<*>).firstOrNull() as MethodBean?)?.title ?: "-"
            "inkbag" -> if (value == 1) "是" else "否"
            else -> value.toString()
        }
    }

}
