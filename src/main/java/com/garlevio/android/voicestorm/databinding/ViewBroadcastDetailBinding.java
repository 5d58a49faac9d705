/*
 * Exposes the view_broadcast_detail layout as a tree of bindings. The tree runs from the
 * ScrollView root to the BroadcastDetailView inside it, and from there to the media frame with its
 * video frame and to the attachment's own BroadcastViewBinding. bind resolves them top-down,
 * searching each level inside the view found at the level above. inflate only inflates the layout
 * and hands its root to bind.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.BroadcastDetailView;

/** View binding of layout view_broadcast_detail. */
public final class ViewBroadcastDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Detail broadcastDetail;

  private ViewBroadcastDetailBinding(@NonNull ScrollView rootView, @NonNull Detail broadcastDetail) {
    this.rootView = rootView;
    this.broadcastDetail = broadcastDetail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root parent's layout params. The root
    // is then added by hand, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_broadcast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBroadcastDetailBinding bind(@NonNull View rootView) {
    // Every lookup must succeed: if broadcast_detail or broadcast_media is missing, findViewById
    // returns null and the next lookup on it throws a NullPointerException.
    BroadcastDetailView detail = rootView.findViewById(R.id.broadcast_detail);
    FrameLayout media = detail.findViewById(R.id.broadcast_media);
    // The video frame is searched only inside the media frame, and the attachment root only inside
    // the detail, so equal ids elsewhere in the tree are not picked up; rootView must be a
    // ScrollView or the cast throws.
    return new ViewBroadcastDetailBinding((ScrollView) rootView, new Detail(detail, new Media(media, media.findViewById(R.id.video_frame)),
        BroadcastViewBinding.bind(detail.findViewById(R.id.broadcast_attachment_view_root))));
  }

  /** The BroadcastDetailView and the parts callers reach in it. */
  public static final class Detail implements ViewBinding {
    @NonNull
    private final BroadcastDetailView rootView;
    @NonNull
    public final Media media;
    @NonNull
    public final BroadcastViewBinding attachment;

    /**
     * The constructor is package-private, so code outside this package can't build a Detail and
     * gets one from bind.
     */
    Detail(@NonNull BroadcastDetailView rootView, @NonNull Media media, @NonNull BroadcastViewBinding attachment) {
      this.rootView = rootView;
      this.media = media;
      this.attachment = attachment;
    }

    @Override
    @NonNull
    public BroadcastDetailView getRoot() {
      return rootView;
    }
  }

  /** The broadcast's own media, with the frame its video plays in. */
  public static final class Media implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout videoFrame;

    /**
     * Like Detail, a Media is built by bind from views it has already looked up.
     */
    Media(@NonNull FrameLayout rootView, @NonNull FrameLayout videoFrame) {
      this.rootView = rootView;
      this.videoFrame = videoFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }
  }
}
