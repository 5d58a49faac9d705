/*
 * Turns pairs of an id and a string resource into a modal ListPopupWindow anchored to a view. The
 * Builder resolves each title at once and keeps ids and titles in two parallel lists. build()
 * backs the popup with an adapter over the titles, and when a row is tapped it maps the row's
 * position back to its id and title before calling the listener.
 */
package com.garlevio.android.voicestorm;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/** Builds a small pop-up list of actions anchored to a view. */
public final class PopupMenuFactory {

    /** An item was chosen: its id, its title, the anchor and its position in the list. */
    public interface OnItemClickListener {
        void onMenuItemClick(int itemId, String title, View anchor, int position);
    }

    private PopupMenuFactory() {
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        /**
         * Kept parallel to titles: index i of both lists is the same item, which is what lets the
         * click handler look both up by the row position.
         */
        private final List<Integer> ids = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private View anchor;
        private OnItemClickListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * The string resource is resolved here, at add time, so the title is read in the context's
         * current configuration.
         */
        public Builder addItem(int id, @StringRes int title) {
            ids.add(id);
            titles.add(context.getString(title));
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ListPopupWindow build() {
            ListPopupWindow popup = new ListPopupWindow(context);
            popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
            popup.setAnchorView(anchor);
            popup.setModal(true);
            // The popup closes before the listener runs. Because the adapter's rows follow the
            // order of titles, the position indexes both lists. With no listener set, a tap only
            // closes the popup.
            popup.setOnItemClickListener((parent, view, position, id) -> {
                popup.dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(ids.get(position), titles.get(position), anchor, position);
                }
            });
            return popup;
        }
    }
}
