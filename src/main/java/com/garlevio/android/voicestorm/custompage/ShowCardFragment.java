/*
 * Renders the adaptive card that the previous screen put in PostRepository, and handles the card's
 * actions. An OpenUrl action opens its link. A ShowCard action stores the nested card in
 * PostRepository and navigates to this same destination, so each level of nested card opens as a
 * new screen. When no card is stored or rendering gives no view, a fallback text shows instead.
 */
package com.garlevio.android.voicestorm.custompage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.databinding.ShowCardBinding;
import com.garlevio.android.voicestorm.util.CustomTabHelper;

import io.adaptivecards.objectmodel.AdaptiveCard;
import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.OpenUrlAction;
import io.adaptivecards.objectmodel.ShowCardAction;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

/**
 * The card of a ShowCard action of a custom page (handed over through PostRepository); its own
 * actions open links and further cards.
 */
public class ShowCardFragment extends ActivityFragment implements ICardActionHandler {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ShowCardBinding binding = ShowCardBinding.inflate(inflater, container, false);
        // The card is read once, when the view is created.
        AdaptiveCard card = PostRepository.getShowCard();
        View cardView = null;
        if (card != null) {
            AdaptiveCardRenderer.loadHostConfig(getContext());
            cardView = AdaptiveCardRenderer.createCardView(getActivity(), card, this);
        }
        if (cardView != null) {
            // Either the card or the fallback text shows, never both.
            binding.mCardContainer.addView(cardView);
            binding.mCardText.setVisibility(View.GONE);
        } else {
            binding.mCardText.setText(R.string.invalid_adaptive_cards_json_label);
            binding.mCardText.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }

    @Override
    public void onAction(BaseActionElement action, RenderedAdaptiveCard card) {
        // Actions can arrive typed as the base class, so dynamic_cast is tried when instanceof
        // fails; a null result means another kind of action.
        OpenUrlAction openUrl = action instanceof OpenUrlAction ? (OpenUrlAction) action : OpenUrlAction.dynamic_cast(action);
        if (openUrl != null) {
            CustomTabHelper.openUrl(openUrl.GetUrl());
            return;
        }
        ShowCardAction showCard = action instanceof ShowCardAction ? (ShowCardAction) action : ShowCardAction.dynamic_cast(action);
        if (showCard != null) {
            // The nested card is stored before navigating, because the new screen reads it from
            // PostRepository in onCreateView.
            PostRepository.setShowCard(showCard.GetCard());
            ActivityNavigator.navigate(getContext(), ActivityNavigator.Destination.ShowCard);
        }
    }

    @Override
    public void onMediaPlay(BaseCardElement element, RenderedAdaptiveCard card) {
    }

    @Override
    public void onMediaStop(BaseCardElement element, RenderedAdaptiveCard card) {
    }
}
