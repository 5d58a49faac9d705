/*
 * Binds the survey questions screen. It maps eight views out of the inflated layout into the base
 * binding, shows the left arrow only once past the first question, and sends taps on that arrow to
 * the fragment's goToPreviousQuestion. Each setter stores its value, sets one bit in mDirtyFlags,
 * notifies the property and requests a rebind. executeBindings later reads and clears those bits
 * under the same lock and updates only the views tied to set bits. The view model is read only
 * when the arrow is tapped, so changing it alters no view directly.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.listeners.ClickListener;
import com.garlevio.android.voicestorm.survey.SurveyQuestionsFragment;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;

public class FragmentSurveyQuestionsBinding extends SurveyQuestionsBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots 0 and 1, the root and the left
    // arrow, are not listed here; the constructor clears their tags after mapping.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.survey_scroll_container, 2);
    sViewsWithIds.put(R.id.survey_scroll_horizontal, 3);
    sViewsWithIds.put(R.id.survey_question_list, 4);
    sViewsWithIds.put(R.id.survey_view_pager, 5);
    sViewsWithIds.put(R.id.survey_button_next, 6);
    sViewsWithIds.put(R.id.survey_arrow_right, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  @Nullable
  private final View.OnClickListener mCallback1;
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentSurveyQuestionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the six ids above plus slots 0 and 1, which the private constructor casts to
    // the view types the base class expects.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentSurveyQuestionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[7]
      , (com.garlevio.android.voicestorm.customviews.DsButton) bindings[6]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.RelativeLayout) bindings[2]
      , (android.widget.HorizontalScrollView) bindings[3]
      , (com.garlevio.android.voicestorm.survey.NoSwipingViewPager) bindings[5]
      );
    // Slot 0 is the root LinearLayout, kept here because the base class takes no parameter for it.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.surveyArrowLeft.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    // Sets only the full-refresh bit, so the first executeBindings both sets the arrow's
    // visibility and attaches its click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 passes both the 0x9 visibility test and the 0x8 listener test in executeBindings, so
      // one pass redraws everything this class binds.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids fall through to false so a caller can tell this layout has no such variable. The
    // questionIndex id goes to setPosition and the fragment id goes to setViewModel.
    if (BR.questionIndex == variableId) {
      // Unboxes the value, so whatever is passed for questionIndex must be an Integer.
      setPosition((int) variable);
    }
    else if (BR.survey == variableId) {
      setSurvey((com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers) variable);
    }
    else if (BR.fragment == variableId) {
      setViewModel((com.garlevio.android.voicestorm.survey.SurveyQuestionsFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPosition(int position) {
    this.position = position;
    synchronized(this) {
      // Bit 0x1 is inside the 0x9 mask, so the next pass recomputes the arrow's visibility.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.questionIndex);
    super.requestRebind();
  }

  @Override
  public void setSurvey(@Nullable DsApiSurveyWithAnswers survey) {
    this.survey = survey;
    synchronized(this) {
      // Bit 0x2 is tested nowhere in executeBindings, so a new survey is stored and announced but
      // changes no view here.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.survey);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable SurveyQuestionsFragment viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x4 is also never tested; onItemClicked reads the field directly when the arrow is
      // tapped.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never marks this binding dirty.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means a setter that runs during the view updates sets
      // fresh bits for the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int position = this.position;
    DsApiSurveyWithAnswers survey = this.survey;
    SurveyQuestionsFragment viewModel = this.viewModel;
    boolean positionGreaterThanZero = false;
    // Mask 0x9 means position changed or a full refresh is pending. For example, flags 0x1 with
    // position 0 give INVISIBLE, and position 3 gives VISIBLE.
    if ((dirtyFlags & 0x9L) != 0) {
        // read position > 0
        positionGreaterThanZero = position > 0;
    }
    // batch finished
    if ((dirtyFlags & 0x9L) != 0) {
        // INVISIBLE keeps the arrow's space in the layout, so neighbouring views do not move when
        // it appears.
        this.surveyArrowLeft.setVisibility(positionGreaterThanZero ? View.VISIBLE : View.INVISIBLE);
    }
    // batch finished
    if ((dirtyFlags & 0x8L) != 0) {
      // Attached only on a full refresh, since mCallback1 is final and never changes between
      // passes.
      this.surveyArrowLeft.setOnClickListener(mCallback1);
    }
  }

  // callback impls
  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      // Case 1 matches the id given to mCallback1 in the constructor.
      case 1: {
        int position = this.position;
        DsApiSurveyWithAnswers survey = this.survey;
        SurveyQuestionsFragment viewModel = this.viewModel;
        // With no view model set, a tap on the arrow does nothing.
        if (viewModel != null) {
          viewModel.goToPreviousQuestion();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): position
    flag 1 (0x2L): survey
    flag 2 (0x4L): viewModel
    flag 3 (0x8L): null
  flag mapping end*/
  //end
}
