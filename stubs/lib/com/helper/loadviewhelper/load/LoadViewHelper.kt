// Stand-in for the load-view library com.helper.loadviewhelper, which no registry serves: shows an
// error message and a button in place of the given view.
package com.helper.loadviewhelper.load

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class LoadViewHelper(private val view: View) {

    fun showError(message: String, buttonText: String) {
        val parent = view.parent as? ViewGroup ?: return
        val context = view.context
        val error = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { text = message })
            addView(Button(context).apply { text = buttonText })
        }
        val index = parent.indexOfChild(view)
        parent.removeViewAt(index)
        parent.addView(error, index, view.layoutParams)
    }
}
