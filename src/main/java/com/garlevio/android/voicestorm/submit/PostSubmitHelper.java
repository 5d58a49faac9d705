package com.garlevio.android.voicestorm.submit;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.submit.cache.SubmitSessionCache;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiCategorySubCounts;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiManageUserPostConfig;

import java.util.List;

/** The community's rules for submitting and the loads that the submit screens share. */
public final class PostSubmitHelper {
    private PostSubmitHelper() {}

    /** Supplies a screen when it is shown for the first time. */
    public interface Provider<T> {
        T get();
    }

    /** Whether members may, must or can't put their posts in categories (null: may). */
    public static DsApiEnums.AllowOrRequireEnum getCategoriesRequirement() {
        // Read from the community settings each time.
        return DsApiSettings.getInstance().getCommunitySettings().getAllowUsersToCategorizePosts();
    }

    /** Whether members may, must or can't tag their posts (null: may). */
    public static DsApiEnums.AllowOrRequireEnum getTagsRequirement() {
        return DsApiSettings.getInstance().getCommunitySettings().getAllowUsersToTagPosts();
    }

    /** The action that ends the member's flow: the post goes for review. */
    @IdRes
    public static int getNextMenuId() {
        return R.id.menu_submit_submit;
    }

    /** The action that ends the manager's flow: the post is published. */
    @IdRes
    public static int getSubmitMenuId() {
        return R.id.menu_manager_submit_post;
    }

    private static boolean publishes() {
        // The post is published only when the user may edit posts and the community allows
        // managers to create content on mobile. Otherwise it goes for review.
        return CurrentUser.getInstance().getPermissions().editPost
            && DsApiSettings.getInstance().getCommunitySettings().enableMobileManagerContentCreation;
    }

    public static String getSuccessTitle() {
        // Uses the app context because no context is passed in.
        return VoiceStormApp.getAppContext().getString(publishes() ? R.string.submit_success_published_title
            : R.string.submit_success_title);
    }

    public static String getSuccessMessage(Context context) {
        return context.getString(publishes() ? R.string.submit_success_published_message : R.string.submit_success_message);
    }

    /**
     * Loads the manager's post configuration into the session caches, then calls success on the
     * activity, or failure with the error.
     */
    public static void loadUserPostConfig(long userId, HelperActivity activity, Callback success, Callback failure) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiManageUserPostConfig>() {
            @Override
            public DsApiResponse<DsApiManageUserPostConfig> execute() {
                return ApiCalls.getManageUserPostConfig(userId);
            }

            @Override
            protected void onSuccess() {
                // The config is stored before success runs, so the callback can read it.
                SubmitSessionCache.setConfig(getResult());
                success.onResult(activity);
            }

            @Override
            protected void onFailure() {
                failure.onResult(activity, response.error);
            }
        });
    }

    /**
     * Loads how many subcategories the categories have into the form, which warns when a post
     * limited to them reaches too many; then calls success or failure when given.
     */
    public static void loadCategorySubCounts(List<Long> categoryIds, HelperActivity activity, Callback success, Callback failure) {
        // Scoped to the activity and fetched on the calling thread before the job starts.
        SubmitFormState form = ViewModelProviders.of(activity).get(SubmitFormState.class);
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiCategorySubCounts>() {
            @Override
            public DsApiResponse<DsApiCategorySubCounts> execute() {
                // Uses the current user's id, not an id passed in.
                return ApiCalls.getCategorySubCounts(CurrentUser.getInstance().getUserId(), categoryIds);
            }

            @Override
            protected void onSuccess() {
                form.setCategorySubCounts(getResult());
                // Here both callbacks are optional, unlike in loadUserPostConfig.
                if (success != null) {
                    success.onResult(activity);
                }
            }

            @Override
            protected void onFailure() {
                if (failure != null) {
                    failure.onResult(activity, response.error);
                }
            }
        });
    }
}
