/*
 * Typed handles on the views of survey_question_layout: the question text, a container for answer
 * options, a free-form EditText, and a NoInitialValueSeekBar with a separate TextView beside it.
 * The class binds no variables and only exposes these five views. Instances come from the inflate
 * overloads or from bind on a view already inflated from that layout.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

/**
 * Binding for survey_question_layout: one page of the survey pager. The pager finds a page by
 * its tag and takes its binding from the root.
 */
public abstract class QuestionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView questionText;
    @NonNull
    public final android.widget.LinearLayout optionsContainer;
    @NonNull
    public final android.widget.EditText freeFormText;
    @NonNull
    public final com.garlevio.android.voicestorm.survey.NoInitialValueSeekBar seekBar;
    @NonNull
    public final android.widget.TextView seekValue;

    /**
     * questionText and seekValue are both TextView, so a caller that swaps those arguments still
     * compiles. The order is question text, options, free form, seek bar, then seek value.
     */
    protected QuestionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView questionText,
            android.widget.LinearLayout optionsContainer, android.widget.EditText freeFormText,
            com.garlevio.android.voicestorm.survey.NoInitialValueSeekBar seekBar, android.widget.TextView seekValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.questionText = questionText;
        this.optionsContainer = optionsContainer;
        this.freeFormText = freeFormText;
        this.seekBar = seekBar;
        this.seekValue = seekValue;
    }

    @NonNull
    public static QuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil.getDefaultComponent(), which may be null when no default
        // component has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static QuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot false only supplies LayoutParams, and the page is
        // returned unattached.
        return ViewDataBinding.<QuestionBinding>inflateInternal(inflater, R.layout.survey_question_layout, root, attachToRoot, component);
    }

    @NonNull
    public static QuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, layout attributes of the page root that need parent LayoutParams are
        // dropped.
        return ViewDataBinding.<QuestionBinding>inflateInternal(inflater, R.layout.survey_question_layout, null, false, component);
    }

    public static QuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuestionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from survey_question_layout.
        return (QuestionBinding)bind(component, view, R.layout.survey_question_layout);
    }
}
