/*
 * Shows the fixed brands as a grid and opens either a brand's pens or the search screen.
 * onCreateView maps each pair in brands to an ImageModel for GridBaseAdapter, keeping the same
 * order. The click listener depends on that order: it uses the grid position as an index into
 * brands and sends that CategoryBean as JSON in the "cat" extra.
 */
package com.welvobex.penhouse

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.fragment.app.Fragment

/**
 * The home tab (分类): the brands in a grid, and the way to search.
 */
class HomeFragment : Fragment() {

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // The list is built from brands in their order, so grid position n is brands[n]. For
        // example, tapping position 1 sends 派克 with id 2.
        val images = ArrayList(brands.map { (cat, image) ->
            ImageModel().apply { id = cat.id; name = cat.name; image_drawable = image }
        })
        val grid = view.findViewById<GridView>(R.id.grid)
        grid.adapter = GridBaseAdapter(requireContext(), images)
        // TypeActivity reads the brand back from the "cat" extra.
        grid.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(context, TypeActivity::class.java).putExtra("cat", brands[position].first.toJson()))
        }
        view.findViewById<View>(R.id.search).setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
        }
        return view
    }

    /**
     * Each pair joins the CategoryBean sent to TypeActivity with the local drawable shown in the
     * grid. The grid has one cell per pair.
     */
    companion object {
        // The ids are the CMS's category ids.
        val brands = listOf(
            CategoryBean(1, "百利金", "/static/brand/1.png", "德国") to R.drawable.brand_pelikan,
            CategoryBean(2, "派克", "/static/brand/2.png", "英国") to R.drawable.brand_parker,
            CategoryBean(3, "凌美", "/static/brand/3.png", "德国") to R.drawable.brand_lamy,
            CategoryBean(4, "写乐", "/static/brand/4.png", "日本") to R.drawable.brand_sailor
        )
    }
}
