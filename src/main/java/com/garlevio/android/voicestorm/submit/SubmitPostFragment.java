/*
 * Shows the post preview before submit, with its media and the category, tag and target summary
 * rows, and decides whether the submit action is enabled. onCreate gets the activity-scoped
 * SubmitFormState and subscribes to image-selection data and post-type changes. onCreateView
 * inflates the layout, tints the checkboxes and attaches the media view, then binds the post and
 * the three summary rows in that order. Each summary row sets its text and a click handler that
 * opens its picker, plus an observer that rewrites the text and invalidates the menu. bindPost
 * stores postType, which showMedia later reads to decide on the video play overlay.
 */
package com.garlevio.android.voicestorm.submit;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.CompoundButtonCompat;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.databinding.FragmentSubmitPreviewBinding;
import com.garlevio.android.voicestorm.submit.cache.ContentCache;
import com.garlevio.android.voicestorm.submit.cache.ImageSelectionCache;
import com.garlevio.android.voicestorm.submit.cache.SubmitController;
import com.garlevio.android.voicestorm.submit.cache.TagCache;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;
import com.garlevio.android.voicestorm.sync.SubmitLock;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SubmitPostFragment extends SubmitPostActivity.BaseSubmitFragment
{
    public static final String FRAGMENT_TAG = SubmitPostFragment.class.getName() + ".FRAGMENT_TAG";

    private FragmentSubmitPreviewBinding binding;
    private SubmitFormState viewModel;
    /**
     * Id returned by the host activity's attachMediaView in onCreateView and reused whenever the
     * post is rebound.
     */
    private int mediaViewId;

    public static SubmitPostFragment newInstance()
    {
        return new SubmitPostFragment();
    }

    @Override
    protected String getBackFragmentTag()
    {
        return SubmitTypeFragment.FRAGMENT_TAG;
    }

    private void bindCategoryViews()
    {
        binding.categoriesText.setText(viewModel.getCategoriesText(getContext()), TextView.BufferType.SPANNABLE);
        // Tapping the categories row opens the category search screen through onAddMediaClicked.
        binding.categoriesText.setOnClickListener(this::onAddMediaClicked);
        // Observed with the view lifecycle owner, so the observer is dropped when the view is
        // destroyed.
        viewModel.getCategorySelection().observe(getViewLifecycleOwner(), this::onSelectionChanged);

        // Requests sub-counts for the currently selected category ids.
        loadTagSelection();
        binding.limitToggle.setOnCheckedChangeListener(this::onLimitToggled);
    }

    private void onLimitToggled(CompoundButton compoundButton, boolean checked)
    {
        // Turning the toggle on while the view model reports counts over the limit shows a
        // one-button notice. The change is still passed to the view model in both cases.
        if (checked && viewModel.categoryCounts.overLimit)
        {
            GenericDialogFragment fragment = GenericDialogFragment.newInstance(null,
                    getString(R.string.submit_category_counts_exceed_limit), null);
            fragment.setPositiveText(getString(R.string.ok));
            fragment.setSingleButton(true);
            fragment.show(getFragmentManager(), GenericDialogFragment.FRAGMENT_TAG);
        }
        viewModel.onLimitChecked(compoundButton, checked);
    }

    /**
     * Copies the set into a new list in the set's iteration order.
     */
    private List<Long> toLongList(Set<Long> selection)
    {
        List<Long> result = new ArrayList<>();
        for (Long aLong : selection)
            result.add(aLong.longValue());

        return result;
    }

    private void loadTagSelection()
    {
        // The two trailing arguments are passed as null.
        PostSubmitHelper.loadCategorySubCounts(toLongList(viewModel.getSelectedCategoryIds()), getHostActivity(), null, null);
    }

    private String postType;

    private void bindPost(DsApiPost post, int viewId)
    {
        binding.postPreview.bindPost(post, viewId);
        // Stored for showMedia, which must not run with a non-null list before bindPost has set
        // this.
        postType = post.postType;
        ViewUtils.animateLayoutChanges(binding.detailsButton);
        binding.detailsButton.setOnClickListener(this::onCategoriesClicked);

        // A video source takes precedence over a single image URI, and neither is set when both
        // are null.
        if (viewModel.getMediaSource() != null)
            binding.postPreview.mediaView.setVideoUri(viewModel.getMediaSource().getUri());
        else if (viewModel.getImageUri() != null)
            binding.postPreview.mediaView.setImageUri(viewModel.getImageUri());
    }


    /**
     * The postType argument is not used: the post is re-read from the view model and the image
     * cache's current URIs are rendered again.
     */
    private void onPostChanged(String postType)
    {
        bindPost(viewModel.getPost(), mediaViewId);
        List<Uri> uris = ImageSelectionCache.getInstance().getImageUris();
        showMedia(uris);
    }

    private void onAddMediaClicked(View view)
    {
        CategorySearchFragment categorySearchFragment = CategorySearchFragment.newInstance();
        Bundle args = new Bundle();
        // Passes this fragment's tag as the back target, so leaving category search returns to the
        // preview.
        args.putString("BACK_FRAGMENT_TAG", FRAGMENT_TAG);
        categorySearchFragment.setArguments(args);
        showSubmitFragment(CategorySearchFragment.CATEGORY_SEARCH_FRAGMENT_TAG, () -> categorySearchFragment);
    }

    private void onSelectionChanged(Set selection)
    {
        // Refreshes the view model's selection-derived state before the categories text is read
        // from it.
        viewModel.updateCategorySelection();
        binding.categoriesText.setText(viewModel.getCategoriesText(getContext()),
                TextView.BufferType.SPANNABLE);
        invalidateMenu();
    }

    /**
     * Renders selected media on the post preview.
     *
     * @param files list of URIs for uploads, can be null or zero-length
     */
    public void showMedia(List<Uri> files)
    {
        // A null list hides the media view outright.
        if (files == null)
        {
            binding.postPreview.mediaView.setVisibility(View.GONE);
        }
        else
        {
            switch (files.size())
            {
                case 0:
                    // An empty list hides the media view only when the view model has no video
                    // source and no image URI, so media set by bindPost stays visible.
                    if (viewModel.getMediaSource() == null && viewModel.getImageUri() == null)
                    {
                        binding.postPreview.mediaView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    binding.postPreview.mediaView.setVisibility(View.VISIBLE);
                    binding.postPreview.mediaView.setImageUri(files.get(0));
                    break;
                // Two or more URIs show a gallery sized to half the display height, for example
                // 1920 px tall gives 960 px.
                default:
                    binding.postPreview.mediaView.setVisibility(View.VISIBLE);

                    // the gallery takes half of the screen height
                    RelativeLayout.LayoutParams imageGalleryParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels/2);
                            binding.postPreview.mediaView.setLayoutParams(imageGalleryParams);
                    binding.postPreview.mediaView.setImageGallery(files);
                    break;
            }
            // postType must name an ArticleTypeEnum constant, because valueOf throws
            // IllegalArgumentException for any other string; Video posts get a play overlay on top
            // of the media.
            if(DsApiEnums.ArticleTypeEnum.valueOf(postType).equals(DsApiEnums.ArticleTypeEnum.Video)){
                binding.postPreview.mediaView.showPlayOverlay();
            }
        }
    }

    private void onCategoriesClicked(View view)
    {
        // The details button opens the post details screen.
        showSubmitFragment(PostDetailsFragment.FRAGMENT_TAG,
                PostDetailsFragment::newInstance);
    }

    private void onTargetsClicked(View view)
    {
        showSubmitFragment(TagsFragment.TAGS_FRAGMENT_TAG,
                () -> TagsFragment.newInstance(FRAGMENT_TAG));
    }

    /**
     * Binds the tagsText row: its text comes from the view model's tags text, a tap opens
     * TagsFragment, and TagCache selection changes refresh it.
     */
    public void bindTargetViews()
    {
        binding.tagsText.setText(viewModel.getTagsText(getContext()),
                TextView.BufferType.SPANNABLE);
        binding.tagsText.setOnClickListener(this::onTargetsClicked);
        TagCache.getInstance().observeSelection(getLifecycle(),
                targetIds -> updateTargetsText(targetIds));
    }

    private void updateTargetsText(Set targetIds)
    {
        binding.tagsText.setText(viewModel.getTagsText(getContext()),
                TextView.BufferType.SPANNABLE);
        invalidateMenu();
    }

    private void onTagsClicked(View view)
    {
        showSubmitFragment(SubmitTargetSearchFragment.FRAGMENT_TAG,
                () -> SubmitTargetSearchFragment.newInstance(FRAGMENT_TAG));
    }

    /**
     * Binds the targetsText row: a tap opens target search with this fragment as the back target,
     * and the view model's target selection refreshes it.
     */
    public void bindTagViews()
    {
        binding.targetsText.setText(viewModel.getTargetsText(getContext()),
                TextView.BufferType.SPANNABLE);
        binding.targetsText.setOnClickListener(this::onTagsClicked);
        viewModel.getTargetSelection().observe(getViewLifecycleOwner(), this::updateTagsText);
    }

    private void updateTagsText(Set tagNames)
    {
        binding.targetsText.setText(viewModel.getTargetsText(getContext()),
                TextView.BufferType.SPANNABLE);
        invalidateMenu();
    }

    @Override
    protected void navigateBack()
    {
        // Removes this fragment from the manager before the base class navigates back.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        super.navigateBack();
    }

    @Override
    protected void onStopped()
    {
        // Restores the back-arrow navigation icon when this screen stops.
        getHostActivity().setNavigationIconResource(R.drawable.ic_arrow_back, R.string.close_image_description);
        super.onStopped();
    }

    @NonNull
    @Override
    protected MenuState createMenuState()
    {
        if (SubmitController.getInstance().getState() == ContentCache.OpState.OpStarted)
        {
            // The progress overlay tracks the submit state, shown while a submit runs and hidden
            // otherwise.
            binding.progressOverlay.setVisibility(View.VISIBLE);
            return new MenuState(R.id.menu_submit_progress, true);
        }
        binding.progressOverlay.setVisibility(View.GONE);

        boolean enableDonePost = !SubmitLock.getInstance().isLocked();
        // Extended mode requires the whole content to be valid, plus at least one tag when tags
        // are required and the tag cache is enabled. Otherwise only the title and body are
        // checked.
        boolean hasTags = viewModel.getExtendedMode().get();
        if (hasTags)
        {
            enableDonePost &= viewModel.isContentValid();
            boolean noCategories = TagCache.getInstance().isEnabled() && PostSubmitHelper.getTagsRequirement() == DsApiEnums.AllowOrRequireEnum.Required && TagCache.getInstance().getSelection().isEmpty();
            enableDonePost &= !noCategories;
        }
        else
            enableDonePost &= viewModel.isTitleValid() && viewModel.isBodyValid();

        return new MenuState(PostSubmitHelper.getSubmitMenuId(), enableDonePost);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getHostActivity().hideKeyboard(null);
        viewModel = ViewModelProviders.of(getActivity()).get(SubmitFormState.class);

        // Each image-selection update re-renders the preview media.
        ImageSelectionCache.getInstance().observeData(getLifecycle(), uris -> showMedia(uris));

        // Post-type changes rebind the preview; the observer is tied to the fragment's lifecycle,
        // not the view's.
        viewModel.getPostType().observe(this, this::onPostChanged);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        binding = FragmentSubmitPreviewBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        // Both checkboxes are tinted with the app's theme color.
        CompoundButtonCompat.setButtonTintList(binding.optionCheckbox,
                ViewUtils.createTintList(binding.getRoot().getContext(),
                        VoiceStormApp.getThemeColor()));
        CompoundButtonCompat.setButtonTintList(binding.limitToggle,
                ViewUtils.createTintList(binding.getRoot().getContext(),
                        VoiceStormApp.getThemeColor()));

        // The media view must be attached before bindPost, which uses the returned id.
        mediaViewId = getHostActivity().attachMediaView(binding.postPreview, container);

        bindPost(viewModel.getPost(), mediaViewId);

        bindCategoryViews();
        bindTagViews();
        bindTargetViews();

        return binding.getRoot();
    }
}
