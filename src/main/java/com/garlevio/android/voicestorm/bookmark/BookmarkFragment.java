/*
 * Lists the current user's post bookmarks, opens a post on tap and deletes a bookmark on a left
 * swipe. onCreateView builds the list, shows a save-post tooltip dialog when TooltipPreferences
 * allows it, and asks BookmarkViewModel to load bookmarks in the background. The view model
 * reports back through onBookmarksFetched, which stores the list in the view model and builds a
 * BookmarkAdapter that reads that list. A swipe records the bookmark in pendingDeletes and starts
 * a delete request; onBookmarkDeleted then removes it from the view model's list, notifies the
 * adapter and updates the empty view.
 */
package com.garlevio.android.voicestorm.bookmark;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.customviews.ConfirmDialog;
import com.garlevio.android.voicestorm.databinding.FragmentBookmarksBinding;
import com.garlevio.android.voicestorm.databinding.ItemBookmarkBinding;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.SwipeToDeleteCallback;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUserBookmark;
import com.garlevio.dsapi.v1.type.DsApiUserBookmarks;
import com.garlevio.dsapi.v1.type.DsApiUserPostBookmark;
import com.garlevio.dsapi.v1.util.TooltipPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookmarkFragment extends ProgressContentFragment implements SwipeToDeleteCallback.Listener, BookmarkViewModel.BookmarkListener, ConfirmDialog.Listener {

    private BookmarkViewModel viewModel;
    private FragmentBookmarksBinding binding;
    private static BookmarkAdapter currentAdapter;
    /** Bookmarks awaiting a delete response, keyed by the position they had when swiped. */
    private final Map<Integer, DsApiUserBookmark> pendingDeletes = new HashMap<>();

    public BookmarkFragment() {
        // Required empty public constructor
    }

    /**
     * Shows the empty view for null or empty input and stores the list in the view model before
     * creating a new adapter. The adapter constructor reads bookmarks from the view model, so
     * setBookmarks must come first.
     */
    private void showBookmarks(List<DsApiUserBookmark> bookmarks) {
        binding.bookmarkList.setVisibility(bookmarks != null && !bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
        binding.emptyView.setVisibility(bookmarks == null || bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
        viewModel.setBookmarks(bookmarks);
        showMessage(null, false);
        BookmarkAdapter adapter = new BookmarkAdapter(getContext());
        // onBookmarkDeleted notifies this static reference, so it must point at the adapter now on
        // screen.
        currentAdapter = adapter;
        binding.bookmarkList.setAdapter(adapter);
    }

    @Override
    public void onBookmarksFetched(DsApiResponse<DsApiUserBookmarks> response) {
        if (ApiResponses.isSuccess(response)) {
            showBookmarks(response.result.bookmarks);
        } else {
            // Errors go to the host as not user-reported, with a callback named for the fetch; the
            // default error text appears only when the host does not handle them.
            boolean isUserErrorReport = false;
            if (!handleErrorsInHost(isUserErrorReport, null, callback("fetchUserBookmarks"), response.error)) {
                showMessage(getResources().getString(R.string.bookmarks_error_default), false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentBookmarksBinding.inflate(inflater, container, false);
        replaceContent(binding.getRoot());
        swipeRefreshLayout.setEnabled(false);
        // The dialog's positive and negative handlers are empty, so it only informs the user and
        // can be dismissed by cancelling.
        if (TooltipPreferences.shouldShow(getContext(), "popup_id_save_post")) {
            ConfirmDialog popup = ConfirmDialog.newInstance(getString(R.string.popup_title), getString(R.string.popup_message), R.drawable.save_post_popup);
            popup.setNegativeText(getString(R.string.close_popup));
            popup.setCancelable(true);
            popup.setListener(this);
            popup.show(getFragmentManager(), ConfirmDialog.FRAGMENT_TAG);
        };
        binding.bookmarkList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Callbacks from loadBookmarks go to the listener, which is set just after the job is
        // queued.
        viewModel = ViewModelProviders.of(this).get(BookmarkViewModel.class);
        showMessage(getResources().getString(R.string.bookmarks_loading_message), true);
        viewModel.loadBookmarks();
        viewModel.setListener(this);
        // Left swipes on rows are reported to this fragment through onBookmarkSwiped, with the
        // given label drawn for the delete action.
        SwipeToDeleteCallback callback = new SwipeToDeleteCallback(0, ItemTouchHelper.LEFT, this, getContext());
        callback.setDeleteLabel(getString(R.string.bookmark_delete));

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.bookmarkList);

        return getRootLayout();
    }

    @Override
    public void onBookmarkSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // The position and its bookmark are captured now and used when the delete response arrives.
        pendingDeletes.put(position, viewModel.getBookmarks().get(position));
        // Example: swiping the row at position 2 stores that bookmark under key 2 and sends its
        // bookmark id; the response later comes back with position 2, which retrieves the same
        // bookmark.
        viewModel.deleteBookmark(position, CurrentUser.getInstance().getUserId(), viewModel.getBookmarkId(position));
    }

    @Override
    public void onBookmarkDeleted(int position, DsApiResponse<DsApiSuccess> response) {
        // The entry is removed whether or not the delete succeeded; on failure the list is left
        // unchanged.
        DsApiUserBookmark bookmark = pendingDeletes.remove(position);
        if (ApiResponses.isSuccess(response)) {
            // The swiped bookmark is looked up at its current position, since earlier removals may
            // have shifted the list.
            int index = viewModel.getBookmarks().indexOf(bookmark);
            if (index >= 0) {
                // Example: if an earlier delete removed index 0, a bookmark swiped at 2 now sits
                // at 1, so row 1 is removed and notified. removeBookmark also marks the post as
                // not bookmarked in PostRepository.
                viewModel.removeBookmark(viewModel.getBookmarkId(index));
                currentAdapter.notifyItemRemoved(index);
            }
            // Switches to the empty view once the last bookmark is gone.
            binding.bookmarkList.setVisibility(viewModel.isEmpty() ? View.GONE : View.VISIBLE);
            binding.emptyView.setVisibility(viewModel.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPositiveButtonClick() {

    }

    @Override
    public void onNegativeButtonClick() {

    }

    /**
     * Adapter over the bookmark list it takes from the view model when constructed. It registers
     * itself as its own adapter listener, and its load callbacks are empty.
     */
    private class BookmarkAdapter extends BaseRecyclerAdapter implements BaseRecyclerAdapter.AdapterListener {
        private List<DsApiUserBookmark> bookmarks = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        public BookmarkAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            bookmarks = viewModel.getBookmarks();
            this.context = context;
            setAdapterListener(this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemBookmarkBinding binding = ItemBookmarkBinding.inflate(inflater);
            return new BookmarkViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            DsApiUserBookmark bookmark = bookmarks.get(position);
            // A null entry leaves the recycled row unbound.
            if (bookmark != null) {
                ((BookmarkViewHolder) viewHolder).bind(bookmark);
            }
        }

        @Override
        public int getItemCount() {
            return bookmarks.size();
        }

        @Override
        public void onLoadComplete() {

        }

        @Override
        public void onLoadMore() {

        }

        class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ItemBookmarkBinding binding;

            BookmarkViewHolder(@NonNull ItemBookmarkBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.itemContainer.setOnClickListener(this);
            }

            private void bind(DsApiUserBookmark bookmark) {
                // The post is stored as the view's tag so onClick can read it back without looking
                // up the adapter position.
                binding.itemContainer.setTag(bookmark.post);
                binding.setBookmark(bookmark);
                ViewUtils.setTextOrHide(binding.permalinkView, DimensionUtils.toDisplayUrl(bookmark.post.permaLink));
                binding.setAccentColor(VoiceStormApp.getAccentColor());
                // Glide shows the gray placeholder until the post image has loaded.
                Glide.with(context).load(bookmark.post.postImageUrlBase)
                        .apply(new RequestOptions().placeholder(R.drawable.bg_gray)).into(binding.postImage);
            }

            @Override
            public void onClick(View view) {
                DsApiUserPostBookmark post = (DsApiUserPostBookmark) view.getTag();
                BundleBuilder extrasBuilder = BundleBuilder.create();
                extrasBuilder.putString("com.garlevio.android.voicestorm.PostId", post.postId);
                // Passes Bookmark under the HomeUpActivity key along with the post id.
                extrasBuilder.putEnum("com.garlevio.android.voicestorm.HomeUpActivity", ActivityNavigator.Destination.Bookmark);
                Bundle extras = extrasBuilder.build();
                ActivityNavigator.navigate(BookmarkFragment.this.getContext(), ActivityNavigator.Destination.ViewPostFull, extras);
            }
        }

    }
}
