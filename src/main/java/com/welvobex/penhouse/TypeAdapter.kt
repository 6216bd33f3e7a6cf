/*
 * Binds TypeBean items to rows of the type_item layout for a ListView. A recycled row gets its
 * TypeViewHolder back from the view tag. Each row shows the item's title, its first tag if it has
 * one, and a thumbnail loaded with Glide from a path under BASE_API. An empty thumbnail falls back
 * to a fixed image. The list is read directly, so changes made to it by the owner show after
 * notifyDataSetChanged.
 */
package com.welvobex.penhouse

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.bumptech.glide.Glide

class TypeAdapter(var list: List<TypeBean>, var ctx: Context) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var itemview: View? = null
        var viewHolder: TypeViewHolder? = null
        // A new row gets a holder stored in its tag; a recycled row reuses that holder instead of
        // building one again.
        if (convertView == null) {
            itemview = View.inflate(ctx, R.layout.type_item, null)
            viewHolder = TypeViewHolder(itemview)
            itemview.tag = viewHolder
        } else {

            itemview = convertView
            viewHolder = itemview.tag as TypeViewHolder
        }


        val item = getItem(position) as TypeBean
        viewHolder.tv.text = item.title;

        if(item.tag.isNotEmpty()) {
            viewHolder.tagV.text = item.tag.first()
            viewHolder.tagV.visibility = View.VISIBLE
        }else{
            // INVISIBLE keeps the tag's space, so titles line up whether a tag is shown or not.
            viewHolder.tagV.visibility = View.INVISIBLE
        }
        if(item.thumb.isNotEmpty()) {
            // thumb is relative and joined to BASE_API with a slash.
            Glide.with(ctx).load("$BASE_API/${item.thumb}").into(viewHolder.imgv)
        } else {
            Glide.with(ctx).load("$BASE_API/uploads/article/thumb/zanwutupian.png").into(viewHolder.imgv)
        }
        return itemview!!
    }

    override fun getItem(position: Int): Any {
        return this.list[position]
    }

    /**
     * The position itself serves as the id, so ids are not stable when items move.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {

        return this.list.size
    }
}
