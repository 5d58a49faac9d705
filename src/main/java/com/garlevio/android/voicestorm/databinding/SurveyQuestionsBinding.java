/*
 * Binds the survey questions screen, with a pager of questions, a horizontal progress strip, and
 * arrows and a button for moving between questions. The constructor copies seven located views
 * into public final fields whose names differ from the parameter names. A concrete subclass stores
 * position, survey and viewModel through the abstract setters, and the getters read back the
 * stored position and survey. inflate inflates R.layout.fragment_survey_questions.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsButton;
import com.garlevio.android.voicestorm.survey.NoSwipingViewPager;
import com.garlevio.android.voicestorm.survey.SurveyQuestionsFragment;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;

public abstract class SurveyQuestionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView surveyArrowLeft;

  @NonNull
  public final ImageView surveyArrowRight;

  @NonNull
  public final DsButton surveyButtonNext;

  @NonNull
  public final LinearLayout surveyQuestionList;

  @NonNull
  public final RelativeLayout surveyScrollContainer;

  @NonNull
  public final HorizontalScrollView surveyScrollHorizontal;

  @NonNull
  public final NoSwipingViewPager surveyViewPager;

  /**
   * An int, so it reads 0 until setPosition stores a value.
   */
  @Bindable
  protected int position;

  @Bindable
  protected DsApiSurveyWithAnswers survey;

  @Bindable
  protected SurveyQuestionsFragment viewModel;

  /**
   * The parameter names differ from the field names, and the mapping is fixed by the assignments
   * below. For example, previousArrow becomes surveyArrowLeft and progressRow becomes
   * surveyQuestionList.
   */
  protected SurveyQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView previousArrow, ImageView nextArrow, DsButton submitButton, LinearLayout progressRow,
      RelativeLayout navigation, HorizontalScrollView tabScroll, NoSwipingViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surveyArrowLeft = previousArrow;
    this.surveyArrowRight = nextArrow;
    this.surveyButtonNext = submitButton;
    this.surveyQuestionList = progressRow;
    this.surveyScrollContainer = navigation;
    this.surveyScrollHorizontal = tabScroll;
    // NoSwipingViewPager is kept under its own type, so callers can use its API without a cast.
    this.surveyViewPager = viewPager;
  }

  public abstract void setPosition(int position);

  public abstract void setSurvey(@Nullable DsApiSurveyWithAnswers survey);

  public abstract void setViewModel(@Nullable SurveyQuestionsFragment viewModel);

  public int getPosition() {
    // Returns whatever the subclass last stored; it does not read the pager's current page.
    return position;
  }

  @Nullable
  public DsApiSurveyWithAnswers getSurvey() {
    // Null until setSurvey is called with a non-null survey.
    return survey;
  }

  @NonNull
  public static SurveyQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SurveyQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_survey_questions and returns the subclass registered for that layout.
    return ViewDataBinding.<SurveyQuestionsBinding>inflateInternal(inflater, R.layout.fragment_survey_questions, root, attachToRoot, component);
  }
}
