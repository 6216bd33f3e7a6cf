package com.welvobex.penhouse

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class TypeViewHolder(var viewItem: View) {
    var tv: TextView
    var imgv: ImageView
    var tagV: TextView

    /**
     * Each id must exist in viewItem as the declared widget type, or construction throws.
     */
    init {
        tv = viewItem.findViewById(R.id.category_name)
        imgv = viewItem.findViewById(R.id.category_image)
        tagV  = viewItem.findViewById(R.id.tagV)
    }
}
