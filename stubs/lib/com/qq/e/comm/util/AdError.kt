// Stand-in for the GDT ad SDK (not served): why no ad came.
package com.qq.e.comm.util

data class AdError(val errorCode: Int, val errorMsg: String)
