/*
 * Looks up a row's label, remove button and check button once, at construction, so later binding
 * reuses these references.
 */
package com.welvobex.penhouse

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

class PKViewHolder(
    var viewItem: View
) {

    val tv: TextView
    val removeBtn:ImageButton
    val checkBtn:ImageButton
    init {
        tv = viewItem.findViewById(R.id.tv)
        removeBtn = viewItem.findViewById(R.id.removeBtn)
        checkBtn = viewItem.findViewById(R.id.checkBtn)
    }
}
