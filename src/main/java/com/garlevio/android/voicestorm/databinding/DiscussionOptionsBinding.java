/*
 * Base binding type for the discussion options layout. It exposes three API check boxes and a
 * header view as public fields, so callers can reach them without looking up ids. Being abstract,
 * it is created through a subclass that passes the layout's views to the protected constructor.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlevio.android.voicestorm.customviews.DiscussionHeaderView;
import com.garlevio.android.voicestorm.customviews.DsApiCheckBox;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class DiscussionOptionsBinding extends ViewDataBinding {

    @NonNull
    public final DsApiCheckBox mFirstCheckBox;
    @NonNull
    public final DsApiCheckBox mSecondCheckBox;
    @NonNull
    public final DsApiCheckBox mThirdCheckBox;
    @NonNull
    public final DiscussionHeaderView mHeaderView;

    protected DiscussionOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DsTextView option1Tooltip, LinearLayout option1Layout, View option2Divider,
            View option3Divider, LinearLayout option1Indicator, LinearLayout option2Indicator,
            DsApiCheckBox firstCheckBox, DsApiCheckBox secondCheckBox,
            LinearLayout videoQuestionLayout, DsApiCheckBox thirdCheckBox,
            LinearLayout questionText, DsTextView optionsInfo, DiscussionHeaderView headerView,
            DsTextView infoText) {
        // Only the first, second and third check boxes and the header view are kept as fields.
        // _localFieldCount goes to the superclass unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.mFirstCheckBox = firstCheckBox;
        this.mSecondCheckBox = secondCheckBox;
        this.mThirdCheckBox = thirdCheckBox;
        this.mHeaderView = headerView;
    }

}
