/*
 * Builds the comparison screen in code, with no layout file. Each entry of labels becomes one
 * table row: the label first, then one cell per pen in comparePens whose checked flag is set,
 * holding that pen's display(key). Columns stretch to share the width, and the table sits in a
 * ScrollView.
 */
package com.welvobex.penhouse

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The two checked pens of comparePens side by side, a row for each attribute.
 */
class CompareActivity : AppCompatActivity() {

    /**
     * linkedMapOf keeps insertion order, so rows appear in the order written here. Each key goes
     * to TypeBean.display, and each value is the row heading.
     */
    private val labels = linkedMapOf("title" to "型号", "price" to "价格", "weight" to "重量", "clip" to "笔夹",
        "penholder" to "笔杆", "cap" to "笔帽", "nib" to "笔尖", "inkbag" to "墨囊", "method" to "上墨方式")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "对比"
        // The shared list is read only here, at creation. With no pen checked, each row holds its
        // label alone.
        val pens = comparePens.filter { it.checked }
        val table = TableLayout(this)
        table.isStretchAllColumns = true
        labels.forEach { (key, label) ->
            val row = TableRow(this)
            row.addView(TextView(this).apply { text = label })
            pens.forEach { pen -> row.addView(TextView(this).apply { text = pen.display(key) }) }
            table.addView(row)
        }
        setContentView(ScrollView(this).apply { addView(table) })
    }
}
