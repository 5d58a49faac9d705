/*
 * Row that shows a creator's details and a published date through a data-binding layout. The two
 * setters hand their values straight to the binding, and the static formatDate turns a date into
 * display text. In the layout editor preview no binding is made; a placeholder label with an icon
 * is shown instead.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.databinding.CreatorViewBinding;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Date;

public class CreatorView extends LinearLayout {
    private CreatorViewBinding binding;

    public CreatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * format published date
     * @param date - published date
     * @return formatted date
     */
    public static CharSequence formatDate(Date date) {
        // A null date yields an empty string; formatting uses the application instance as context,
        // so no view is needed.
        return date != null ? DateFormatter.formatDate(VoiceStormApp.getInstance(), date.getTime()) : "";
    }

    /**
     * set published date
     * @param date - published date
     */
    public void setDate(Date date) {
        // The binding stays null in the layout editor preview, so this and setUserOverview only
        // work at runtime.
        binding.setDate(date);
    }

    /**
     * set creator's information
     * @param author - creator
     */
    public void setUserOverview(DsApiUserOverview author) {
        binding.setUserOverview(author);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Outside the layout editor, the binding layout is inflated and attached to this view. In
        // preview, a single text with the class name and a drawable stands in.
        if (!isInEditMode()) {
            binding = CreatorViewBinding.inflate(inflater, this, true);

        } else {
            ViewUtils.PreviewTextViewFactory factory = new ViewUtils.PreviewTextViewFactory(getContext());
            TextView textView = factory.create();
            textView.setText(CreatorView.class.getSimpleName());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setCompoundDrawablePadding(15);
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.channel_drupal), null, null, null);

            addView(textView);
        }
    }

}
