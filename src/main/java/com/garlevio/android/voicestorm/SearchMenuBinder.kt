/*
 * Turns a menu item's action view into a SearchView: it styles the view through the hosting
 * activity, links it to the activity's searchable configuration and attaches the caller's expand
 * and query listeners, then returns the view.
 */
package com.garlevio.android.voicestorm

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import com.garlevio.android.voicestorm.activity.HelperActivity

class SearchMenuBinder(private val context: Context) {
    private var searchMenuItem: MenuItem? = null
    private lateinit var searchView: SearchView

    fun setupSearch(
        searchMenuItem: MenuItem,
        queryTextListener: SearchView.OnQueryTextListener,
        actionExpandListener: MenuItem.OnActionExpandListener
    ): SearchView {
        this.searchMenuItem = searchMenuItem
        // The item's action view must be an appcompat SearchView, and the context must be a
        // HelperActivity; otherwise these casts throw ClassCastException.
        searchView = searchMenuItem.actionView as SearchView
        searchView.setIconifiedByDefault(false)
        (context as HelperActivity).styleSearchView(searchView, searchMenuItem)

        // Associate searchable configuration with the SearchView.
        val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo((context as Activity).componentName))
        searchMenuItem.setOnActionExpandListener(actionExpandListener)
        searchView.setOnQueryTextListener(queryTextListener)
        return searchView
    }
}
