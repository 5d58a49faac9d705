/*
 * Shows the message input bar for the new-message screen: a text field, a send action and an
 * optional attached post. It reports to a MessageBarListener set by the host and uses that
 * listener to decide whether sending is allowed. A chosen post is kept as the tag of
 * attachPostButton, and canSend reads it from there together with the typed text. When the view is
 * created it reads the post id from the activity-scoped NewMessageViewModel, or else from its
 * arguments, and attaches that post again through onChoosePost.
 */
package com.garlevio.android.voicestorm.messaging;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.databinding.MessageBarBinding;
import com.garlevio.android.voicestorm.postpicker.PostPickerFragment;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.v1.type.DsApiPost;

public class MessageBarFragment extends ActivityFragment implements PostPickerFragment.PostPickerListener, TextView.OnEditorActionListener, TextWatcher {
    public static final String        TAG                       = MessageBarFragment.class.getName();

    /**
     * These observables are handed to the layout through binding.setFragment(this). sendEnabled is
     * recomputed by updateSendEnabled, but setEnabledState can also write it directly.
     */
    public ObservableBoolean          sendEnabled               = new ObservableBoolean(false);
    public ObservableBoolean          inputEnabled              = new ObservableBoolean(true);
    public ObservableBoolean          postingAllowed            = new ObservableBoolean(true);
    public ObservableInt              recipientCount            = new ObservableInt(0);

    private MessageBarBinding         binding;
    private MessageBarListener        listener;

    /**
     * Uses the trimmed length, so a field holding only spaces counts as empty and cannot enable
     * sending on its own.
     */
    private boolean hasText() {
        Editable text = binding.messageEditText.getText();
        return text != null && TextUtils.getTrimmedLength(text) > 0;
    }

    /**
     * The tag is cleared before updateSendEnabled so that canSend no longer sees a post. Passing
     * null to the listener lets the host clear its stored post id. The layout animation is armed
     * before the visibility change so that the hiding is animated.
     */
    private void onClearPostClicked(View v) {
        binding.attachPostButton.setTag(null);
        listener.onPostSelected(null);
        ViewUtils.animateLayoutChanges((ViewGroup) binding.getRoot());
        binding.attachedPostLayout.setVisibility(View.GONE);
        updateSendEnabled();
    }

    public static MessageBarFragment newInstance() {
        return new MessageBarFragment();
    }

    /**
     * The argument key written here is the same one onViewCreated reads back. It is only consulted
     * when the view model has no query.
     */
    public static MessageBarFragment newInstanceWithPostId(String postId) {
        MessageBarFragment fragment = MessageBarFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("com.garlevio.android.voicestorm.PostId", postId);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateSendEnabled() {
        sendEnabled.set(canSend());
    }

    /**
     * Passes this fragment as the picker's listener, so the picker's result comes back through
     * onChoosePost.
     */
    public void openPostPicker(View v) {
        getHostActivity().getSupportFragmentManager().beginTransaction()
                         .setCustomAnimations(R.anim.slide_up_enter, R.anim.slide_up_exit, R.anim.slide_down_enter,
                                              R.anim.slide_down_exit)
                         .add(R.id.container, PostPickerFragment.newInstance(this), PostPickerFragment.TAG)
                         .addToBackStack(PostPickerFragment.TAG)
                         .addToBackStack(null)
                         .commit();
    }

    /**
     * Checks canSend again because the IME send action also arrives here, not just the enabled
     * button. The raw text is sent without trimming.
     */
    public void onSendClicked(View v) {
        if (canSend()) {
            listener.onSendMessage(binding.messageEditText.getText().toString());
        }
    }

    /**
     * Does nothing until the view exists. Clearing the post works by simulating a click on
     * removePostButton, whose click listener onChoosePost installs.
     */
    public void clearInput() {
        if (binding != null) {
            binding.messageEditText.setText(null);
            binding.removePostButton.performClick();
        }
    }

    public void setEventListener(MessageBarListener listener) {
        this.listener = listener;
    }

    /**
     * Writes sendEnabled without consulting canSend. The next updateSendEnabled, for example on a
     * keystroke, replaces this value.
     */
    public void setEnabledState(boolean enabled) {
        sendEnabled.set(enabled);
        inputEnabled.set(enabled);
    }

    public void setPostingAllowed(boolean allowed) {
        postingAllowed.set(allowed);
    }

    /**
     * The picker fragment is removed whatever the result. A post is attached only when the result
     * is RESULT_OK and the post is non-null, so a cancelled pick leaves any earlier attachment in
     * place.
     */
    @CallbackKeep
    @Override
    public void onChoosePost(int resultCode, DsApiPost dsApiPost) {
        Fragment prev = getFragmentManager().findFragmentByTag(PostPickerFragment.TAG);
        if (null != prev) {
            getFragmentManager().beginTransaction().remove(prev).commit();
        }
        if (Activity.RESULT_OK == resultCode && null != dsApiPost) {
            ViewUtils.animateLayoutChanges((ViewGroup) binding.getRoot());
            binding.attachedPostLayout.setVisibility(View.VISIBLE);
            binding.attachedPostTitle.setText(dsApiPost.title);
            // Storing the post as the button tag is what makes canSend accept a send with no text.
            binding.attachPostButton.setTag(dsApiPost);
            listener.onPostSelected(dsApiPost);
            updateSendEnabled();
            binding.removePostButton.setOnClickListener(this::onClearPostClicked);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fragment before the listeners are attached, so the layout's observables are
        // live from the first frame.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message_bar, container, false);
        binding.setFragment(this);
        binding.sendButton.setTextColor(ViewUtils.createTintList(getContext(),
                VoiceStormApp.getAccentColor()));
        binding.attachPostButton
                .setImageTintList(ViewUtils.createTintList(getContext(), VoiceStormApp.getAccentColor()));
        binding.messageEditText.setOnEditorActionListener(this);
        binding.messageEditText.addTextChangedListener(this);
        return binding.getRoot();
    }

    /**
     * Only IME_ACTION_SEND is consumed. Returning false for any other action lets the text view
     * apply its default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = true;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                onSendClicked(v);
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Recomputes sendEnabled on every edit, so the button follows the text as the user types.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSendEnabled();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the host activity, so it is the same instance that
        // NewMessageFragment writes the post id into.
        NewMessageViewModel viewModel = ViewModelProviders.of(getHostActivity()).get(NewMessageViewModel.class);
        String q = viewModel.getQuery();
        if (TextUtils.isEmpty(q) && null != getArguments()) {
            q = getArguments().getString("com.garlevio.android.voicestorm.PostId");
        }
        if (!TextUtils.isEmpty(q)) {
            // If no post is found for the id, onChoosePost is called with RESULT_CANCELED, which
            // only removes any open picker.
            DsApiPost post = PostRepository.findPost(q);
            onChoosePost(null != post ? Activity.RESULT_OK : Activity.RESULT_CANCELED, post);
        }
    }

    /**
     * Returns false while no listener is set. For example, if the listener allows sending and a
     * post is attached, an empty field still returns true. If no post is attached and the field
     * holds only spaces, it returns false.
     */
    public boolean canSend() {
        return listener != null && listener.canSend() && (binding.attachPostButton.getTag() instanceof DsApiPost || hasText());
    }

    /**
     * The host supplies its own send condition here (NewMessageFragment requires at least one
     * recipient). It also receives the raw message text and every change of the attached post.
     */
    interface MessageBarListener {
        boolean canSend();

        void onSendMessage(@NonNull String message);
        void onPostSelected(@Nullable DsApiPost post);
    }
}
