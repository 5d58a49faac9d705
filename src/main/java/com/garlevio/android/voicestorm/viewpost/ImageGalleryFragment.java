/*
 * Shows one post's image gallery as a vertical list and opens a tapped image in a zoomable view.
 * newInstance puts the post id into the arguments. onCreate reads it back and looks up the post,
 * and onCreateView tries the public news feed as well before building the list. setupGallery needs
 * recyclerView to be assigned first, because it attaches the layout manager, the adapter and the
 * click listener to it.
 */
package com.garlevio.android.voicestorm.viewpost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.PinchToZoomActivity;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.util.ItemClickSupport;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.List;

public class ImageGalleryFragment extends ActivityFragment {
    public final static String FRAGMENT_TAG = ImageGalleryFragment.class.getName() + ".FRAGMENT_TAG";
    private String postId;
    private DsApiPost post;
    private RecyclerView recyclerView;

    /**
     * The click position indexes the same list the adapter was given, so position and image always
     * match. The chosen image's URL goes to PinchToZoomActivity.
     */
    private void onImageClicked(List<DsApiImageInfo> imageInfoList, RecyclerView parent, int position, View view) {
        String url = imageInfoList.get(position).url;
        PinchToZoomActivity.startZoomFade(getHostActivity(), url);
    }

    private void setupGallery() {
        // Images are sized for a box as wide as the screen and half as tall. On a 1080 by 2340
        // pixel display that is 1080 by 1170.
        final List<DsApiImageInfo> imageInfoList = ApiResponses.getGalleryImages(post.imageGallery, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels / 2);
        ImageGalleryAdapter adapter = new ImageGalleryAdapter(getContext());
        adapter.setImageInfos(imageInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The lambda captures imageInfoList, so each click is resolved against the list built in
        // this call.
        ItemClickSupport.from(recyclerView).setOnItemClickListener(
                (parent, position, view) -> onImageClicked(imageInfoList, parent, position, view));
    }

    public static ImageGalleryFragment newInstance(String postId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.garlevio.android.voicestorm.PostId", postId);
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one newInstance writes. getPost may return null here, and
        // onCreateView handles that case.
        postId = getBundle().getString("com.garlevio.android.voicestorm.PostId");
        post = PostRepository.getPost(postId);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A post that is missing from the main repository is looked up next among the public news
        // feed posts.
        if (post == null) {
            post = PostRepository.getPublicNewsFeedPost(postId);
        }
        // If neither store has the post, no view is inflated and the fragment shows nothing.
        if (post == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_view_post_image_gallery, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.view_post_image_gallery_recycler);
        setupGallery();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem is checked first because the menu may not contain these items. Hiding happens
        // before the superclass call, and tinting happens after it.
        if (menu.findItem(R.id.menu_post) != null) {
            menu.findItem(R.id.menu_post).setVisible(false);
        }
        if (menu.findItem(R.id.menu_bookmark_post) != null) {
            menu.findItem(R.id.menu_bookmark_post).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
        getHostActivity().tintMenu();
    }
}
