/*
 * Lists the comparePens entries through PkAdapter, with a footer button that opens
 * CompareActivity. The button is enabled only when more than one entry is checked. That check runs
 * again in every onStart, so the button reflects changes made in PenActivity.
 */
package com.welvobex.penhouse

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

class PkActivity : AppCompatActivity() {

    var adapter: PkAdapter? = null
    override fun onStart() {
        super.onStart()
        // onCreate has already assigned pkbtn by the first onStart.
        dataChange()
    }

    var pkbtn : Button? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pk)
        var lv = findViewById<ListView>(R.id.pkListView)
        adapter = PkAdapter(comparePens, this)
        var footer = layoutInflater.inflate(R.layout.list_footer, lv, false)
        lv.addFooterView(footer)
        lv.adapter = adapter
        pkbtn = footer.findViewById<Button>(R.id.pkbtn)
        pkbtn?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(this@PkActivity, CompareActivity::class.java)
                this@PkActivity.startActivity(intent)
            }
        })

    }

    fun dataChange(){
        // For example, two checked pens enable the button, and one disables it.
        pkbtn?.isEnabled = comparePens.filter { p-> p.checked }.size > 1
    }

}
