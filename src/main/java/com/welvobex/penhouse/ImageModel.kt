/*
 * Mutable cell data for the grid: id, label and drawable resource id.
 */
package com.welvobex.penhouse

import androidx.annotation.DrawableRes

class ImageModel{
    public var id : Int =0;
    public var name : String? = null;
    @DrawableRes public var image_drawable : Int =0;
}
