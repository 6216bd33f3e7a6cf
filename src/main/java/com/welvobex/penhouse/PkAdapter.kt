/*
 * Binds TypeBean entries to recycled list rows showing a title, a check icon and a remove button.
 * Row and check-button taps go through selectItem, which allows at most two checked entries in
 * comparePens. The remove button deletes the entry with the matching id from comparePens. Each
 * change ends with dataChange on the hosting PkActivity, so ctx must be that activity.
 */
package com.welvobex.penhouse

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.Toast

class PkAdapter(list: List<TypeBean>, ctx: Context):BaseAdapter(){
    var list = list
    var ctx = ctx
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val viewHolder: PKViewHolder
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.pk_item, null)
            viewHolder = PKViewHolder(convertView)
            // The holder is stored in the tag so that a recycled row skips the view lookups when
            // it is bound again.
            convertView!!.tag = viewHolder
        } else {
            viewHolder = convertView.tag as PKViewHolder
        }

        val item = getItem(position) as TypeBean

        val activity = ctx as PkActivity
        if (item.checked) {
            viewHolder.checkBtn.setImageResource(R.drawable.ic_check_active)
        } else {
            viewHolder.checkBtn.setImageResource(R.drawable.ic_check)
        }

        viewHolder.tv.text = item.title
        // The listeners are set again on every bind because a recycled row must capture the item
        // now at this position.
        viewHolder.removeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Looks up the entry by id; if no id matches, nothing is removed, but the list and
                // the activity are still refreshed.
                val toDelete = comparePens.find { penType -> penType.id.equals(item.id) }
                if(toDelete != null){
                    comparePens.remove(toDelete)
                }
                activity.runOnUiThread(Runnable {
                    notifyDataSetChanged()
                    activity.dataChange()
                })
            }
        })

        viewHolder.checkBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectItem(item, v as ImageButton,item.checked)
            }
        })

        viewHolder.viewItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the row's check button, so tapping anywhere on the row updates the same
                // icon.
                selectItem(item, viewHolder.checkBtn,item.checked)
            }
        })
        return convertView
    }

    fun selectItem(item: TypeBean, button: ImageButton, checked:Boolean) {
        val activity = ctx as PkActivity
        if (checked) {
            item.checked = !item.checked
            button.setImageResource(R.drawable.ic_check)
        } else {
            // Example: with two checked entries the count is 2, so a third stays unchecked and a
            // toast says only two models can be compared.
            if (comparePens.filter { penType -> penType.checked }.size < 2) {
                item.checked = !item.checked
                button.setImageResource(R.drawable.ic_check_active)
            } else {
                Toast.makeText(ctx, "最多只能对比两种型号", Toast.LENGTH_SHORT).show()
            }
        }
        // Runs after every tap, including a refused one.
        activity.dataChange()
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }
}
