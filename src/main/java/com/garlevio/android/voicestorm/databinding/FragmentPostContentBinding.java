/*
 * View binding without data binding for a ScrollView layout that holds two LinearLayouts. inflate
 * always inflates without attaching and then adds the root to the parent itself, so bind always
 * receives the new root. bind looks up each required view by id and throws at the first one that
 * is missing.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bain.elevate.R;

public final class FragmentPostContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final LinearLayout itemsContainer;
  @NonNull
  public final LinearLayout recyclerView;

  private FragmentPostContentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout itemsContainer, @NonNull LinearLayout recyclerView) {
    this.rootView = rootView;
    this.itemsContainer = itemsContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_post_content, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the id being looked up, so the error below names the first missing view; without
      // items_container the message names that id, and recycler_view is never checked.
      id = R.id.items_container;
      LinearLayout itemsContainer = rootView.findViewById(id);
      if (itemsContainer == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      LinearLayout recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast to ScrollView; a root of any other type throws ClassCastException.
      return new FragmentPostContentBinding((ScrollView) rootView, itemsContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
