/*
 * Shows a bottom sheet listing the non-empty suggestion strings passed in its arguments, opened
 * fully expanded. Depending on two flags, each row can hand its text and list index back to a
 * parcelable Callback, and can offer a copy-to-clipboard button. showSuggestions packs the
 * arguments under string keys that onCreateView reads back, so the keys in both places must stay
 * identical. Picking a suggestion, copying one or pressing close all dismiss the sheet.
 */
package com.garlevio.android.voicestorm.sharepost;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.databinding.TextSuggestionItemBinding;
import com.garlevio.android.voicestorm.databinding.TextSuggestionsBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

/**
 * BottomSheet dialog showing text suggestions that can be picked as the message
 * or copied to the clipboard.
 */
public class TextSuggestionsBottomSheet extends BottomSheetDialogFragment {

  /**
   * Tag under which showSuggestions adds the sheet to the FragmentManager; it is derived from the
   * class name, so a lookup with findFragmentByTag can locate the shown instance.
   */
  public static final String FRAGMENT_TAG = TextSuggestionsBottomSheet.class.getName() + ".FRAGMENT_TAG";

  @Override
  public void onDetach() {
    super.onDetach();
    Log.d("TextSuggestionsBottomFragment", "onDetach: ");
  }

  /**
   * Reached only from rows bound while the callback was non-null, so the call here does not see a
   * null callback. It passes the hosting activity, the text and the original list index, then
   * closes the sheet.
   */
  private void onSuggestionClick(@Nullable Callback callback, @NonNull String text, int position, View view) {
    callback.onResult(getActivity(), text, position);
    dismissAllowingStateLoss();
  }

  /**
   * Copies the text through the share-post helper and confirms with a short toast. Dismissing
   * while allowing state loss lets the sheet close even if the host state has already been saved.
   */
  private void onCopyClick(@NonNull String text, View view) {
    SharePostTaskFragment.copyTextToClipboard(getContext(), text);
    Toast.makeText(getContext(), R.string.copy_text_suggestion_toast, Toast.LENGTH_SHORT).show();
    dismissAllowingStateLoss();
  }

  /**
   * The close button only dismisses; no callback is invoked, so the caller gets no result.
   */
  private void onCloseClick(View view) {
    dismissAllowingStateLoss();
  }

  /**
   * Builds one row and appends it to root. The row is tappable only when replaceMessage is set and
   * a callback exists; otherwise it is drawn in black with its listener and clickability removed.
   */
  protected void bindSuggestion(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                boolean replaceMessage, boolean copyToClipboard,
                                @NonNull String text, final int position, @Nullable Callback callback) {
    // attachToParent is true, so each inflated row is added to the container in call order.
    TextSuggestionItemBinding binding = TextSuggestionItemBinding.inflate(inflater, root, true);
    binding.suggestionText.setText(text);
    if (replaceMessage && callback != null) {
      binding.suggestionText.setTextColor(VoiceStormApp.getAccentColor());
      binding.suggestionText.setOnClickListener(v -> onSuggestionClick(callback, text, position, v));
    } else {
      binding.suggestionText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
      binding.suggestionText.setOnClickListener(null);
      binding.suggestionText.setClickable(false);
    }
    // The copy button is removed from layout (GONE) rather than hidden, so rows without it take no
    // space for it.
    if (copyToClipboard) {
      binding.copyButton.setVisibility(View.VISIBLE);
      binding.copyButton.setOnClickListener(v -> onCopyClick(text, v));
    } else {
      binding.copyButton.setVisibility(View.GONE);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args == null) {
      return null;
    }
    TextSuggestionsBinding binding = TextSuggestionsBinding.inflate(inflater, container, false);
    binding.closeButton.setOnClickListener(this::onCloseClick);
    List<String> suggestions = args.getStringArrayList("BUNDLE_TEXT_SUGGESTIONS");
    if (suggestions == null || suggestions.isEmpty()) {
      return null;
    }
    boolean replaceMessage = args.getBoolean("BUNDLE_REPLACE_MESSAGE");
    boolean copyToClipboard = args.getBoolean("BUNDLE_COPY_TO_CLIPBOARD");
    Callback callback = args.getParcelable("com.garlevio.android.voicestorm.Callback");
    // Empty strings are skipped, but i remains the index in the original list. For example, ["a",
    // "", "c"] gives rows "a" with index 0 and "c" with index 2, so a callback can map the index
    // back to the caller's list.
    for (int i = 0; i < suggestions.size(); i++) {
      String text = suggestions.get(i);
      if (!TextUtils.isEmpty(text)) {
        bindSuggestion(inflater, binding.suggestionsContainer, replaceMessage, copyToClipboard, text, i, callback);
      }
    }
    // The listener is attached before the dialog appears. On show, it finds the material bottom
    // sheet container and forces it to STATE_EXPANDED, so every suggestion is visible at once
    // instead of at the peek height.
    getDialog().setOnShowListener(dialogInterface -> {
      BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet));
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    });
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("TextSuggestionsBottomFragment", "onResume: ");
  }

  /**
   * The callback is stored in the arguments as a Parcelable, so it travels with the fragment's
   * saved arguments. The suggestions list and both flags are read back in onCreateView under the
   * same keys.
   */
  public static void showSuggestions(FragmentManager fragmentManager,
                                     List<String> suggestions,
                                     boolean replaceMessage,
                                     boolean copyToClipboard,
                                     @Nullable Callback callback) {
    BundleBuilder builder = BundleBuilder.create();
    builder.putStringArrayList("BUNDLE_TEXT_SUGGESTIONS", suggestions);
    builder.putBoolean("BUNDLE_REPLACE_MESSAGE", replaceMessage);
    builder.putBoolean("BUNDLE_COPY_TO_CLIPBOARD", copyToClipboard);
    builder.putParcelable("com.garlevio.android.voicestorm.Callback", callback);
    Bundle args = builder.build();
    TextSuggestionsBottomSheet textSuggestionsBottomSheet = new TextSuggestionsBottomSheet();
    textSuggestionsBottomSheet.setArguments(args);
    textSuggestionsBottomSheet.show(fragmentManager, FRAGMENT_TAG);
  }
}
