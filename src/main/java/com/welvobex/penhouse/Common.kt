package com.welvobex.penhouse

/**
 * The CMS that serves the pens and, under its paths, their images and the brands' flags.
 */
const val BASE_API = "http://cms.example"

// The app's id and placement ids with the ad networks.
const val APPID = "penhouse"
const val SPLASH_VERTICAL_AD = "splash_vertical"
const val TYPE_ACTIVITY_BANNER_AD = "type_banner"
const val QQ_TYPE_ACTIVITY_BANNER_AD = "qq_type_banner"

// The contact address that the privacy statement gives, where feedback goes.
const val email = "contact@mail.example"

/**
 * The pens picked for comparing, shared by PenActivity, TypeActivity, PkActivity and PkAdapter.
 */
val comparePens: MutableList<TypeBean> = mutableListOf()
