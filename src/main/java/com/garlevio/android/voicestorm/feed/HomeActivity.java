package com.garlevio.android.voicestorm.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.SearchMenuBinder;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.MainNavigationActivity;
import com.garlevio.android.voicestorm.analytics.ActivityTracker;

/**
 * The home screen: the navigation tabs (home page, feed, notifications, messages) and the drawer.
 * The tab fragments put their search item in its toolbar and hear the searches made with it.
 */
public class HomeActivity extends MainNavigationActivity {

    /** Hears a search being started; an empty query ends the search. */
    public interface SearchListener {
        void onSearchStart(String query);
    }

    @Nullable
    private String searchQuery;

    /** The query of the search in progress in the host, or null. */
    @Nullable
    public static String getSearchQuery(@Nullable HelperActivity host) {
        return host instanceof HomeActivity ? ((HomeActivity) host).searchQuery : null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The timer starts only on a fresh launch, not on re-creation. It starts before
        // super.onCreate, so the base class's setup is timed too.
        if (savedInstanceState == null) {
            // The feed's load time (VoiceStormApp starts the app's session).
            ActivityTracker.getInstance().onStartFeedLoadTimer2();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleResource() {
        return R.string.app_name;
    }

    /** Makes the menu item this screen's search box; the listener hears each search and its end. */
    public SearchView setupSearchView(MenuItem item, final SearchListener listener) {
        final SearchView searchView = new SearchMenuBinder(this).setupSearch(item, new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Kept so that a search box set up again reopens with this query (see the end of
                // this method).
                searchQuery = query;
                hideKeyboard(null);
                listener.onSearchStart(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing starts no search; only a submit does.
                return false;
            }
        }, new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Closing the box ends the search with a null query, and only when a search was
                // made.
                if (searchQuery != null) {
                    searchQuery = null;
                    listener.onSearchStart(null);
                }
                return true;
            }
        });
        // When the menu is built again, the box reopens with the running query. The false argument
        // keeps it from being submitted a second time.
        if (!TextUtils.isEmpty(searchQuery)) {
            item.expandActionView();
            searchView.setQuery(searchQuery, false);
        }
        return searchView;
    }
}
