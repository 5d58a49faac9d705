/*
 * Holds the post being written in a view model: the DsApiPost itself, its type, toggles for data
 * binding, the picked media and the draft. Category, tag and target picks live in the singleton
 * caches. This class reads them to build preview texts, to merge the two category selections into
 * one LiveData, and to check whether the picked categories are over the alert limit. Each media
 * change recomputes extended mode, which lets a post with media leave its body empty.
 */
package com.garlevio.android.voicestorm.submit.viewmodel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.media.MediaSource;
import com.garlevio.android.voicestorm.submit.cache.CategoryPermissionCache;
import com.garlevio.android.voicestorm.submit.cache.ImageSelectionCache;
import com.garlevio.android.voicestorm.submit.cache.ManagedCategoryCache;
import com.garlevio.android.voicestorm.submit.cache.PermissionCache;
import com.garlevio.android.voicestorm.submit.cache.TagCache;
import com.garlevio.android.voicestorm.submit.cache.TargetPermissionCache;
import com.garlevio.dsapi.v1.type.DsApiCategoryPermissions;
import com.garlevio.dsapi.v1.type.DsApiCategorySelectOverview;
import com.garlevio.dsapi.v1.type.DsApiCategorySubCount;
import com.garlevio.dsapi.v1.type.DsApiCategorySubCounts;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostImport;
import com.garlevio.dsapi.v1.type.DsApiTargetDefPermissions;
import com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The post being written, shared by every screen of the submit flow (scoped to the activity). */
public class SubmitFormState extends ViewModel {
    public static final int TITLE_MAX_LENGTH = 200;
    /** More members than this under the picked categories makes an alert to them a large one. */
    static final long LARGE_CATEGORY_LIMIT = 50;

    /** Whether the picked categories reach more subcategories than an alert should go to. */
    public static class CategoryCounts {
        public boolean overLimit;
    }

    /**
     * Replaced rather than changed in place each time the counts are worked out again.
     */
    public CategoryCounts categoryCounts = new CategoryCounts();

    /**
     * A new post starts as an Article; postType mirrors post.postType and stays in step only when
     * the type is set through setPostType.
     */
    private DsApiPost post = newPost();
    private final MutableLiveData<String> postType = new MutableLiveData<>(post.postType);
    private final ObservableBoolean alertUser = new ObservableBoolean();
    private final ObservableBoolean videoPostingEnabled = new ObservableBoolean();
    private final ObservableBoolean videoPostingVisible = new ObservableBoolean();
    private final ObservableBoolean extendedMode = new ObservableBoolean();
    private final ObservableField<DsApiPostImport> draft = new ObservableField<>();
    private final List<Uri> photos = new ArrayList<>();
    private Uri clipUri;
    private MediaSource mediaSource;
    private DsApiCategorySubCounts subCounts;
    private final MediatorLiveData<Set<Long>> categorySelection = new MediatorLiveData<>();

    /**
     * A change to either cache's selection republishes the union of both; as with any
     * MediatorLiveData, the sources are followed only while categorySelection has an active
     * observer.
     */
    public SubmitFormState() {
        categorySelection.addSource(CategoryPermissionCache.getInstance().getSelection(), ids -> categorySelection.setValue(getSelectedCategoryIds()));
        categorySelection.addSource(ManagedCategoryCache.getInstance().getSelection(), ids -> categorySelection.setValue(getSelectedCategoryIds()));
    }

    private static DsApiPost newPost() {
        DsApiPost post = new DsApiPost();
        post.postType = DsApiEnums.ArticleTypeEnum.Article.name();
        return post;
    }

    public DsApiPost getPost() {
        return post;
    }

    public LiveData<String> getPostType() {
        return postType;
    }

    public void setPostType(DsApiEnums.ArticleTypeEnum type) {
        post.postType = type.name();
        // Writes the post first, so observers reading getPost see the new type.
        postType.setValue(post.postType);
    }

    public ObservableBoolean getAlertUser() {
        return alertUser;
    }

    public ObservableBoolean getVideoPostingEnabled() {
        return videoPostingEnabled;
    }

    public ObservableBoolean getVideoPostingVisible() {
        return videoPostingVisible;
    }

    /** On when the post carries media: the body may then be left empty. */
    public ObservableBoolean getExtendedMode() {
        return extendedMode;
    }

    public ObservableField<DsApiPostImport> getDraft() {
        return draft;
    }

    // ---- media

    public List<Uri> getPhotos() {
        return photos;
    }

    public void addPhoto(Uri uri) {
        photos.add(uri);
        updateMedia();
    }

    public Uri[] getStorylinePhotoUris() {
        // Returns a new array, so the caller can't change the photo list through it.
        return photos.toArray(new Uri[0]);
    }

    /** The post's lead image: the first photo picked. */
    public Uri getImageUri() {
        return photos.isEmpty() ? null : photos.get(0);
    }

    /** The file attached to the post. */
    public Uri getClipUri() {
        return clipUri;
    }

    public void setClipUri(Uri uri) {
        clipUri = uri;
        updateMedia();
    }

    /** The post's video. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(MediaSource source) {
        mediaSource = source;
        // The video posting toggle is shown only while there is a video.
        videoPostingVisible.set(source != null);
        updateMedia();
    }

    public void clearMedia() {
        photos.clear();
        clipUri = null;
        // Goes through setMediaSource so that video visibility and extended mode are updated too;
        // extended mode stays on if ImageSelectionCache still holds images.
        setMediaSource(null);
    }

    public boolean hasMedia() {
        // The attached file alone doesn't count as media; photos, a video, or images in
        // ImageSelectionCache do.
        return !photos.isEmpty() || mediaSource != null || !ImageSelectionCache.getInstance().getImageUris().isEmpty();
    }

    public void updateMedia() {
        // Called after each media change, so extended mode follows hasMedia.
        extendedMode.set(hasMedia());
    }

    // ---- validity

    public boolean isTitleValid() {
        // Length is checked on the untrimmed title: a title of only spaces fails, and so does one
        // of 201 characters even if trimming would shorten it.
        return !TextUtils.isEmpty(post.title) && !post.title.trim().isEmpty() && post.title.length() <= TITLE_MAX_LENGTH;
    }

    public boolean isBodyValid() {
        return !TextUtils.isEmpty(post.content) && !post.content.trim().isEmpty();
    }

    /** A title, and a body unless the post carries media. */
    public boolean isContentValid() {
        // A post titled Hi with an empty body and one photo is valid; the same post without the
        // photo is not.
        return isTitleValid() && (isBodyValid() || hasMedia());
    }

    // ---- categories (manager flow)

    public LiveData<Set<Long>> getCategorySelection() {
        return categorySelection;
    }

    public Set<Long> getSelectedCategoryIds() {
        // Open picks come first, then managed ones; an id picked in both appears once.
        Set<Long> ids = new LinkedHashSet<>(CategoryPermissionCache.getInstance().getSelectedIds());
        ids.addAll(ManagedCategoryCache.getInstance().getSelectedIds());
        return ids;
    }

    public CharSequence getCategoriesText(Context context) {
        List<String> names = new ArrayList<>();
        Set<Long> ids = getSelectedCategoryIds();
        // Categories are walked in tree order, open configuration first; a name already listed
        // isn't added again, so two categories with one name show once.
        for (PermissionCache<DsApiCategoryPermissions> cache : Arrays.asList(CategoryPermissionCache.getInstance(), ManagedCategoryCache.getInstance())) {
            DsApiCategoryPermissions permissions = cache.getPermissions();
            if (permissions != null) {
                addNames(permissions.categories, ids, names);
            }
        }
        return context.getString(R.string.submit_preview_categories, join(context, names));
    }

    private static void addNames(List<DsApiCategorySelectOverview> categories, Set<Long> ids, List<String> into) {
        if (categories != null) {
            for (DsApiCategorySelectOverview category : categories) {
                if (ids.contains(category.id) && !into.contains(category.name)) {
                    into.add(category.name);
                }
                addNames(category.childCategories, ids, into);
            }
        }
    }

    public void setCategorySubCounts(DsApiCategorySubCounts counts) {
        // Stores the counts and at once works out the limit again for the current picks.
        subCounts = counts;
        updateCategorySelection();
    }

    /** Works out again whether the picked categories are over the limit. */
    public void updateCategorySelection() {
        long total = 0;
        boolean warn = false;
        if (subCounts != null && subCounts.counts != null) {
            for (Long id : getSelectedCategoryIds()) {
                // Ids with no count are skipped; any count flagging a large category forces the
                // warning.
                DsApiCategorySubCount count = subCounts.counts.get(id);
                if (count != null) {
                    total += count.total;
                    warn |= count.showLargeCategoryWarning;
                }
            }
        }
        categoryCounts = new CategoryCounts();
        // Picked categories with totals of 30 and 25 give 55, which is over 50, so overLimit is
        // set even with no flag.
        categoryCounts.overLimit = warn || total > LARGE_CATEGORY_LIMIT;
    }

    /** The limit toggle: whether the members of the picked categories are alerted. */
    public void onLimitChecked(CompoundButton button, boolean checked) {
        // The signature matches CompoundButton.OnCheckedChangeListener, so a layout can bind the
        // toggle straight to this method.
        alertUser.set(checked);
    }

    // ---- tags and targets

    public CharSequence formatTagsSummary(Context context, Collection<String> tagNames) {
        return join(context, tagNames);
    }

    public CharSequence getTagsText(Context context) {
        // Tag names are listed in the order they were picked, as the selection keeps them, not in
        // display order.
        return context.getString(R.string.submit_preview_tags, formatTagsSummary(context, TagCache.getInstance().getSelection()));
    }

    public LiveData<Set<Long>> getTargetSelection() {
        return TargetPermissionCache.getInstance().getSelection();
    }

    public CharSequence getTargetsText(Context context) {
        List<String> names = new ArrayList<>();
        // Names follow the order of the definitions and their targets, not the order of picking;
        // definitions with no targets add nothing.
        List<DsApiTargetDefPermissions> definitions = TargetPermissionCache.getInstance().getPermissions();
        Set<Long> ids = TargetPermissionCache.getInstance().getSelectedIds();
        if (definitions != null) {
            for (DsApiTargetDefPermissions definition : definitions) {
                if (definition.targets != null) {
                    for (DsApiTargetInfoOverview target : definition.targets) {
                        if (ids.contains(target.id)) {
                            names.add(target.name);
                        }
                    }
                }
            }
        }
        return context.getString(R.string.submit_preview_targets, join(context, names));
    }

    private static String join(Context context, Collection<String> names) {
        // A null or empty collection gives the none string; otherwise the names are joined with a
        // comma and a space.
        return names == null || names.isEmpty() ? context.getString(R.string.submit_selection_none) : TextUtils.join(", ", names);
    }

    /** Forgets the post, for the next one. */
    public void clear() {
        // Only this object's state is reset; the picks held in the caches stay.
        post = newPost();
        postType.setValue(post.postType);
        alertUser.set(false);
        videoPostingEnabled.set(false);
        draft.set(null);
        subCounts = null;
        categoryCounts = new CategoryCounts();
        // Also recomputes extended mode and hides the video toggle.
        clearMedia();
    }
}
