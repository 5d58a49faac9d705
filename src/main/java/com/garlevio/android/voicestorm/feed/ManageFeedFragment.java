package com.garlevio.android.voicestorm.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.Caches;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.customviews.SubscriptionButton;
import com.garlevio.android.voicestorm.databinding.BaseFragmentManageFeedSubscriptionsBinding;
import com.garlevio.android.voicestorm.databinding.BaseItemParentCategoryBinding;
import com.garlevio.android.voicestorm.databinding.BaseItemSubCategoryBinding;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.v1.type.DsApiCategories;
import com.garlevio.dsapi.v1.type.DsApiCategory;

import kotlin.Unit;

/**
 * The community's categories, parents with their sub-categories, each with its subscription button.
 * A tap follows or unfollows as the category header of a feed does (FeedFragment): unfollowing asks
 * first, and the member's categories that the answer carries become the feed's.
 */
public class ManageFeedFragment extends ActivityFragment {
    private BaseFragmentManageFeedSubscriptionsBinding binding;
    private FeedViewModel feedViewModel;

    /**
     * The view model is scoped to this fragment, so it goes away with it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BaseFragmentManageFeedSubscriptionsBinding.inflate(inflater, container, false);
        feedViewModel = new ViewModelProvider(this).get(FeedViewModel.class);
        // Parent 0: the community's top categories, with their sub-categories.
        new ViewModelProvider(this).get(CategoriesViewModel.class).loadCategoryFeed(CurrentUser.getInstance().getUserId(), 0,
                this::onCategoriesLoaded, this::onError);
        return binding.getRoot();
    }

    /**
     * The answer can come after the view is gone, and then nothing is built. With no categories
     * the list stays empty. Each parent row is attached to the list, and its children to that
     * row's own sub-category list.
     */
    private Unit onCategoriesLoaded(DsApiCategories categories) {
        if (getView() == null || categories.categories == null) {
            return null;
        }
        LayoutInflater inflater = getLayoutInflater();
        for (DsApiCategory parent : categories.categories) {
            BaseItemParentCategoryBinding item = BaseItemParentCategoryBinding.inflate(inflater, binding.categoryList, true);
            bindCategory(item.categoryName, item.subscriptionButton, parent);
            if (parent.childCategories != null) {
                for (DsApiCategory child : parent.childCategories) {
                    BaseItemSubCategoryBinding sub = BaseItemSubCategoryBinding.inflate(inflater, item.subCategories, true);
                    bindCategory(sub.categoryName, sub.subscriptionButton, child);
                }
            }
        }
        return null;
    }

    private void bindCategory(TextView name, SubscriptionButton button, DsApiCategory category) {
        name.setText(category.name);
        button.setIsSubscribed(category.isSubscribed);
        // As on the header, a forced or hidden category offers no button.
        button.setVisibility((category.isForced || category.isHidden) ? View.GONE : View.VISIBLE);
        // The id is taken now, so each button acts on the category it was bound to.
        button.setOnClickListener(view -> onSubscriptionClicked(button, category.id));
    }

    /**
     * The button flips as soon as the request is sent, without waiting for the answer. Unfollowing
     * flips it only once the member confirms; cancelling leaves everything as it was.
     */
    private void onSubscriptionClicked(SubscriptionButton button, long categoryId) {
        if (button.isSubscribed()) {
            DsAlertDialogBuilder builder = new DsAlertDialogBuilder(getContext());
            builder.withTitleRes(R.string.unsubscribe_alert_title);
            builder.withMessageRes(R.string.unsubscribe_alert_message);
            builder.withPositiveRes(R.string.unsubscribe_alert_positive_button, (dialog, which) -> {
                feedViewModel.setCategoryId(categoryId);
                feedViewModel.fetchCategory(this::onSubscriptionsChanged, this::onError);
                button.toggle();
            });
            builder.withNegativeRes(R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } else {
            feedViewModel.setCategoryId(categoryId);
            feedViewModel.fetchCategoriesByIds(this::onSubscriptionsChanged, this::onError);
            button.toggle();
        }
    }

    /**
     * The answer replaces the stored categories and the landing default. The feed reads them from
     * here, so nothing else has to be told.
     */
    private Unit onSubscriptionsChanged(DsApiCategories updated) {
        PostRepository.storeCategories(updated.categories, updated.landingPageDefaultCategory);
        // The answer is the member's categories: back on the feed, its spinner is made of them.
        Caches.setCachedCategories(updated);
        return null;
    }

    /**
     * Every failure goes to the host's error handling.
     */
    private Unit onError(DsApiError error) {
        handleErrorsInHost(true, null, null, error);
        return null;
    }
}
