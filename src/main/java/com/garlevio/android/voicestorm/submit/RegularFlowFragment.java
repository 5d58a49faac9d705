/*
 * Keeps the post being written in the activity-scoped SubmitFormState, so edits survive moving
 * between submit screens. Each text field writes straight into the shared DsApiPost on every
 * change. invalidateMenu runs whenever text or media changes, and whenever the tag cache,
 * attachment cache or submit controller reports. createMenuState then decides which action shows
 * and whether it is enabled. Picked images and files come back from UploadTaskFragment through
 * callbacks named by string, landing in onImagePicked and onFilePicked. Subclasses change the flow
 * through pickImage, onAttachClicked, getImages, hasNextStep and onNext.
 */
package com.garlevio.android.voicestorm.submit;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;

import com.bain.elevate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.UploadTaskFragment;
import com.garlevio.android.voicestorm.databinding.FragmentSubmitPostBinding;
import com.garlevio.android.voicestorm.media.MediaSource;
import com.garlevio.android.voicestorm.submit.cache.AttachmentCache;
import com.garlevio.android.voicestorm.submit.cache.ContentCache;
import com.garlevio.android.voicestorm.submit.cache.SubmitController;
import com.garlevio.android.voicestorm.submit.cache.TagCache;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;
import com.garlevio.android.voicestorm.sync.SubmitLock;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.List;

/**
 * The member's post: title, summary, body, comment, images from the device's picker and an
 * attached file. Next leads to the categories and tags, or the post is sent from here when there
 * are none to choose.
 */
public class RegularFlowFragment extends SubmitPostActivity.BaseSubmitFragment {
    public static final String FRAGMENT_TAG = RegularFlowFragment.class.getName() + ".FRAGMENT_TAG";

    protected FragmentSubmitPostBinding binding;
    protected SubmitFormState viewModel;

    @Override
    @StringRes
    protected int getTitleResId() {
        return R.string.submit_post_title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope shares one form, and so one post, with the other submit screens.
        viewModel = ViewModelProviders.of(getActivity()).get(SubmitFormState.class);
        // What the menu offers depends on whether tags or categories are offered, and on sending.
        TagCache.getInstance().observeData(getLifecycle(), tags -> invalidateMenu());
        AttachmentCache.getInstance().observeData(getLifecycle(), categories -> invalidateMenu());
        SubmitController.getInstance().observeContent(getLifecycle(), update -> invalidateMenu());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSubmitPostBinding.inflate(inflater, container, false);
        // The layout's bindings read this form state and this fragment.
        binding.setSubmitViewState(viewModel);
        binding.setPostItem(this);
        CurrentUser user = CurrentUser.getInstance();
        // The current user's original profile image is loaded as the avatar, cropped to a circle.
        ImageLoadHelper.loadUserImage(user.getUserId(), user.getOriginalProfileImageUrl(), binding.avatarImage, new CircleCrop());
        DsApiPost post = viewModel.getPost();
        // Each field is filled from the post before it is watched, so the initial text is not
        // written back.
        watch(binding.titleEdit, post.title, text -> post.title = text);
        watch(binding.subjectEdit, post.description, text -> post.description = text);
        watch(binding.bodyEdit, post.content, text -> post.content = text);
        // This field holds the post's creatorComments.
        watch(binding.tagsEdit, post.creatorComments, text -> post.creatorComments = text);
        binding.mediaButton.setOnClickListener(view -> pickImage());
        binding.attachButton.setOnClickListener(view -> onAttachClicked());
        // Both buttons run showMedia again so the previews and buttons match the form after the
        // change.
        binding.clearButton.setOnClickListener(view -> {
            viewModel.clearMedia();
            showMedia();
        });
        binding.closeIcon.setOnClickListener(view -> {
            viewModel.setClipUri(null);
            showMedia();
        });
        // Counter and media are drawn from the form right away, since it may already hold a title
        // and images from an earlier visit.
        updateCounter();
        showMedia();
        return binding.getRoot();
    }

    private interface TextSink {
        void set(String text);
    }

    private void watch(EditText edit, String text, TextSink sink) {
        // setText runs before the watcher is added, so filling the field does not call the sink.
        edit.setText(text);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the whole text on each change. The counter and the menu follow because
                // the title length and content validity may have changed.
                sink.set(s.toString());
                updateCounter();
                invalidateMenu();
            }
        });
    }

    private void updateCounter() {
        String title = viewModel.getPost().title;
        int length = title != null ? title.length() : 0;
        // For example, if the maximum were 100, a 105-character title would show 105 against 100
        // together with the too-long error.
        binding.counterText.setText(getString(R.string.submit_counter, length, SubmitFormState.TITLE_MAX_LENGTH));
        // A title exactly at the maximum is still accepted; only a longer one shows the error.
        boolean tooLong = length > SubmitFormState.TITLE_MAX_LENGTH;
        binding.errorText.setText(tooLong ? getString(R.string.submit_title_too_long) : null);
        binding.errorText.setVisibility(tooLong ? View.VISIBLE : View.GONE);
    }

    /** Asks the device's picker for an image. */
    protected void pickImage() {
        // The result method is named by string, so the name must match onImagePicked below, which
        // @CallbackKeep marks.
        UploadTaskFragment.getOrCreate(getFragmentManager()).pickImageWithCallback(callback("onImagePicked"));
    }

    /** Asks the device's picker for a file to attach. */
    protected void onAttachClicked() {
        // The name must match onFilePicked below.
        UploadTaskFragment.getOrCreate(getFragmentManager()).pickAnyFile(callback("onFilePicked"));
    }

    @CallbackKeep
    private void onImagePicked(int resultCode, Uri uri) {
        // Cancelled picks and null URIs are ignored; each successful pick adds one photo.
        if (resultCode == Activity.RESULT_OK && uri != null) {
            viewModel.addPhoto(uri);
            showMedia();
            invalidateMenu();
        }
    }

    @CallbackKeep
    private void onFilePicked(int resultCode, Uri[] uris) {
        // Only the first picked file becomes the attachment; an empty array is ignored.
        if (resultCode == Activity.RESULT_OK && uris != null && uris.length > 0) {
            viewModel.setClipUri(uris[0]);
            showMedia();
        }
    }

    /** The images the post carries. */
    protected List<Uri> getImages() {
        return viewModel.getPhotos();
    }

    protected void showMedia() {
        // Observers set up in onCreate can call this before the view exists, while binding is
        // still null.
        if (binding == null) {
            return;
        }
        // No images hides the media area, one shows the single preview, and more show the pager.
        List<Uri> images = getImages();
        binding.mediaContainer.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        binding.imagePreview.setVisibility(images.size() == 1 ? View.VISIBLE : View.GONE);
        binding.mediaPager.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        if (images.size() == 1) {
            Glide.with(binding.imagePreview).load(images.get(0)).into(binding.imagePreview);
        } else if (images.size() > 1) {
            // A new adapter on each call keeps the pages in step with the current list.
            binding.mediaPager.setAdapter(new ImagesAdapter(images));
        }
        Uri clip = viewModel.getClipUri();
        MediaSource video = viewModel.getMediaSource();
        // The preview area appears for either an attached file or a video source; an attached file
        // also shows its last path segment as the hint.
        binding.previewContainer.setVisibility(clip != null || video != null ? View.VISIBLE : View.GONE);
        binding.previewImage.setVisibility(video != null ? View.VISIBLE : View.GONE);
        binding.thumbnail.setVisibility(clip != null ? View.VISIBLE : View.GONE);
        if (video != null) {
            Glide.with(binding.previewImage).load(video.getUri()).into(binding.previewImage);
        }
        if (clip != null) {
            binding.hintText.setText(clip.getLastPathSegment());
        } else {
            binding.hintText.setText(R.string.submit_media_hint);
        }
        // The clear button appears when the form reports media or a file is attached.
        binding.clearButton.setVisibility(viewModel.hasMedia() || clip != null ? View.VISIBLE : View.GONE);
    }

    /** Whether another screen follows this one before the post is sent. */
    protected boolean hasNextStep() {
        // With neither tags nor categories enabled, the member's post is sent from this screen.
        return TagCache.getInstance().isEnabled() || AttachmentCache.getInstance().isEnabled();
    }

    protected void onNext() {
        showSubmitFragment(SubmitCategoriesFragment.FRAGMENT_TAG, SubmitCategoriesFragment::new);
    }

    @NonNull
    @Override
    protected MenuState createMenuState() {
        // While sending is under way, the progress item replaces the action, whatever the content.
        if (SubmitController.getInstance().getState() == ContentCache.OpState.OpStarted) {
            return new MenuState(R.id.menu_submit_progress, true);
        }
        // The action is disabled while SubmitLock is held or the content is not valid.
        boolean enabled = !SubmitLock.getInstance().isLocked() && viewModel.isContentValid();
        return new MenuState(hasNextStep() ? R.id.menu_submit_next : R.id.menu_submit_post, enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Next is handled here; the post action and any other item go to the superclass.
        if (item.getItemId() == R.id.menu_submit_next) {
            // The keyboard is hidden before the next screen is shown.
            getHostActivity().hideKeyboard(null);
            onNext();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The post's images, one page each. */
    private static class ImagesAdapter extends PagerAdapter {
        private final List<Uri> images;

        ImagesAdapter(List<Uri> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's object is its own ImageView, so a view matches only itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new ImageView, cropped to fill, added to the pager and then loaded
            // by Glide.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(image);
            Glide.with(image).load(images.get(position)).into(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page's view is removed when the pager drops that position.
            container.removeView((View) object);
        }
    }
}
