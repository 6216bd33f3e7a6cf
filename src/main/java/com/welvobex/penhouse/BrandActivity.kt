package com.welvobex.penhouse

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson

/**
 * The brand passed as JSON in "cat": its name, image, and country with the flag, as PenActivity
 * shows them.
 */
class BrandActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.brand)
        val cat = Gson().fromJson(intent.getStringExtra("cat"), CategoryBean::class.java)
        title = cat.name
        findViewById<TextView>(R.id.name).text = cat.name
        findViewById<TextView>(R.id.country).text = cat.country
        Glide.with(this).load(BASE_API + cat.thumb).into(findViewById(R.id.thumb))
        Glide.with(this).load(BASE_API + "/static/country/" + cat.country + ".png").into(findViewById(R.id.countryIcon))
    }
}
