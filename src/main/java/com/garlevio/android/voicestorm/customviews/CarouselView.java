/*
 * Horizontally scrolling list of posts. Once the view is inflated, it sets up a horizontal linear
 * layout, 8dp spacing between items and an adapter with stable ids. Callers then hand posts and a
 * click listener to the adapter. Each row binds its post into the item layout, stores the post as
 * the row's tag and forwards taps to the listener. The static openPost helper opens a post's full
 * screen.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.SpacingItemDecoration;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.databinding.CarouselItemBinding;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostLinkInfo;

import java.util.List;

public class CarouselView extends RecyclerView {
    /**
     * Created only in onFinishInflate, so setPosts and setListener must not be called before the
     * view has been inflated.
     */
    private PostAdapter adapter;

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * open the post
     * @param context - current context
     * @param postId - post id
     */
    public static void openPost(Context context, String postId) {
        BundleBuilder builder = BundleBuilder.create();
        builder.putString("com.garlevio.android.voicestorm.PostId", postId);
        Bundle bundle = builder.build();
        // Logged-in users get the full post screen and everyone else gets the public one; both
        // receive the post id in the bundle.
        ActivityNavigator.Destination destination = CurrentUser.getInstance().isLoggedIn() ? ActivityNavigator.Destination.ViewPostFull : ActivityNavigator.Destination.PublicPostFull;
        ActivityNavigator.navigate(context, destination, bundle);
    }

    /**
     * set posts
     * @param posts - list of posts
     * @param selectedId - not used
     */
    public void setPosts(List<DsApiPost> posts, int selectedId) {
        // A null or empty list is ignored, so the carousel keeps showing the posts it had before
        // rather than clearing.
        if (posts != null && posts.size() > 0) {
            adapter.setPosts(posts);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Tells RecyclerView that item changes never change the carousel's own size, so it can
        // skip relaying itself out.
        setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        int space = DimensionUtils.dpToPx(getContext(), 8.0F);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(space);
        itemDecoration.setHorizontal(true);
        addItemDecoration(itemDecoration);
        adapter = new PostAdapter();
        // Must be set before setAdapter registers observers; the ids come from getItemId below.
        adapter.setHasStableIds(true);
        setAdapter(adapter);
    }

    /**
     * set a listener
     * @param listener - listener
     */
    public void setListener(CarouselView.ItemClickListener listener) {
        adapter.setListener(listener);
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped row's root view, whose tag holds the DsApiPost bound to that row.
         */
        void onItemClick(View view);
    }

    // PostAdapter

    private static class PostAdapter extends RecyclerView.Adapter {
        /**
         * Kept as the caller's list, not copied, and replaced whole by setPosts.
         */
        List<DsApiPost> posts;
        CarouselView.ItemClickListener listener;

        @Override
        public int getItemCount() {
            return posts != null ? posts.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Built from the post id's hash, so a post keeps the same id across setPosts calls
            // even when its position changes.
            return getItem(position).postId.hashCode();
        }

        /**
         * get a post
         * @param position - position in list
         * @return post
         */
        public DsApiPost getItem(int position) {
            return posts != null ? posts.get(position) : null;
        }

        public void setListener(CarouselView.ItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * set posts
         * @param posts - list of posts
         */
        public void setPosts(List<DsApiPost> posts) {
            this.posts = posts;
            // Every row is rebound, since the whole list may differ.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
            postViewHolder.bindPost(getItem(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new PostViewHolder(CarouselItemBinding.inflate(inflater, parent, false));
        }

        // PostAdapter.PostViewHolder

        class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            CarouselItemBinding binding;

            private PostViewHolder(@NonNull CarouselItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            private void bindPost(DsApiPost post) {
                binding.postView.setPost(post);
                binding.titleText.setText(getPostTitle(post));
                // The tag lets a listener find the tapped post from the view alone; the holder
                // itself serves as click listener for whatever post it currently shows.
                binding.getRoot().setTag(post);
                binding.getRoot().setOnClickListener(this);
            }

            // social posts from most providers show the title of their first link
            private String getPostTitle(DsApiPost post) {
                // For example, a social post from a non-native provider whose first link is titled
                // "Launch notes" shows "Launch notes", while a native or non-social post, or one
                // with a null or empty link list, keeps its own title.
                String title = post.title;
                if (post.isSocialPost && !ProviderUtils.isNativeProvider(post.provider)) {
                    List<DsApiPostLinkInfo> links = post.links;
                    if (links != null && links.size() > 0) {
                        title = post.links.get(0).title;
                    }
                }
                return title;
            }

            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if(listener != null) {
                    listener.onItemClick(v);
                }
            }
        }  // PostAdapter.PostViewHolder

    }  // PostAdapter

}
