// Stand-in for the rich-text library com.zzhoujay.richtext, which no registry serves: renders the
// HTML into the TextView through the platform's Html, at once. It loads no images, so there is no
// cache to set up and no pending work that bind ties to a holder or clear could cancel.
package com.zzhoujay.richtext

import android.content.Context
import android.text.Html
import android.widget.TextView

class RichText private constructor(private val source: String?) {

    fun resetSize(reset: Boolean) = this

    fun bind(holder: Any) = this

    fun into(textView: TextView) {
        textView.text = Html.fromHtml(source ?: "", Html.FROM_HTML_MODE_LEGACY)
    }

    companion object {
        fun from(source: String?) = RichText(source)

        fun initCacheDir(context: Context) {}

        fun clear(holder: Any) {}
    }
}
