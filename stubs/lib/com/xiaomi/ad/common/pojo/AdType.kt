// Stand-in for the Mimo ad SDK (not served): the kinds of ad the app asks for.
package com.xiaomi.ad.common.pojo

enum class AdType { AD_SPLASH, AD_BANNER }
