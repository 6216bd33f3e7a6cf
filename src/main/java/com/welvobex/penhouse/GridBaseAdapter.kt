/*
 * Feeds a grid with one cell per ImageModel: each cell is inflated from R.layout.gride_item and
 * shows that model's drawable and name. The list passed in is kept by reference, so the count and
 * the cell contents follow that list's current state.
 */
package com.welvobex.penhouse

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

class GridBaseAdapter(ctx: Context, imageListData: ArrayList<ImageModel>): BaseAdapter() {
    private var imageList: ArrayList<ImageModel> = imageListData
    private var inflater: LayoutInflater? = null
    private val ctx = ctx
    private var textView: TextView? = null
    private var ivGallery: ImageView? = null
    override fun getCount(): Int {
        return imageList.size
    }

    override fun getItem(position: Int): Any {
       // A position outside 0 until imageList.size throws IndexOutOfBoundsException.
       return imageList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to false, the parent's layout params are applied, but the grid
        // adds the view itself.
        val conver: View = inflater!!.inflate(R.layout.gride_item, parent, false)
        ivGallery = conver.findViewById(R.id.ivGallery)
        textView = conver.findViewById(R.id.tv)
        // A model left at its defaults has image_drawable 0 and name null, which gives a cell with
        // no image and empty text.
        ivGallery!!.setImageResource(imageList[position].image_drawable)
        textView!!.text=imageList[position].name
        return conver
    }


}
