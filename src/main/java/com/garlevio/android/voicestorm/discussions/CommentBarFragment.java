/*
 * Drives the comment-entry bar under a post: it creates new comments, replies and edits, and turns
 * "@" queries into mention suggestions. The post id and parent comment id come from the fragment
 * arguments and seed a single draft comment object. replyToComment and editComment change that
 * draft and the mode, and submitting queues a create or edit job tagged with TAG. PostRepository
 * comment observables report back through onCommentUpdated, onCommentRemoved and
 * onCommentSaveError, and these reset the bar or re-enable submit. The fragment registers on the
 * observable for (postId, parentCommentId) in onCreateView and on any thread observables it adds
 * later, and onDestroyView unregisters all of them.
 */
package com.garlevio.android.voicestorm.discussions;

import android.os.Bundle;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.birbit.android.jobqueue.TagConstraint;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.databinding.FragmentCommentBarBinding;
import com.garlevio.android.voicestorm.search.CreateCommentJob;
import com.garlevio.android.voicestorm.search.EditCommentJob;
import com.garlevio.android.voicestorm.search.MentionTypeAheadJob;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.OnSuggestionsVisibilityChangeListener;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CommentBarFragment extends ActivityFragment
		implements PostRepository.CommentsListener, OnSuggestionsVisibilityChangeListener,
		QueryTokenReceiver, TextWatcher, MentionsEditText.MentionWatcher {
	/**
	 * Found in the host activity's layout, not in this fragment's own view. Its height is set to
	 * the editor height on text changes and when suggestions show or hide, so the bar grows with
	 * the editor.
	 */
	ViewGroup commentBarContainer;

	/**
	 * Picks the submit label from the current mode, and any unknown mode value gets the new-post
	 * label.
	 */
	private void updateSubmitButtonText() {
		switch (mode) {
			case MODE_NONE:
			default:
				binding.commentEditor.setSubmitButtonText(getString(R.string.discussion_comment_new_post));
				break;
			case MODE_EDIT_COMMENT:
				binding.commentEditor.setSubmitButtonText(getString(R.string.discussion_comment_update));
				break;
			case MODE_REPLY_COMMENT:
				binding.commentEditor.setSubmitButtonText(getString(R.string.discussion_comment_reply));
				break;
		}
	}

	/**
	 * Does nothing when no host activity is attached, which can happen by the time the delayed
	 * post from scheduleShowKeyboard runs.
	 */
	private void showKeyboard2() {
		if (getHostActivity() != null) getHostActivity().showKeyboard(null);
	}

	/**
	 * The argument keys written here are read again in onCreateView, setMode and onDestroyView, so
	 * all of them must stay identical.
	 */
	public static CommentBarFragment newInstance(String postId, long parentCommentId) {
		CommentBarFragment fragment = new CommentBarFragment();
		BundleBuilder builder = BundleBuilder.create();
		builder.putString("com.garlevio.android.voicestorm.PostId", postId);
		builder.putLong("com.garlevio.android.voicestorm.ParentCommentId", parentCommentId);
		fragment.setArguments(builder.build());
		return fragment;
	}

	private void onSubmitClicked(View submitBtn) {
		// Submit is disabled before the job is queued so that repeated taps cannot queue duplicate
		// jobs. onCommentSaveError re-enables it after a failure, and typing or a reset updates it
		// again.
		binding.commentEditor.setSubmitEnabled(false);
		comment.commentText = binding.commentEditor.getText().toString();
		// The draft carries two texts: the raw editor text and the form with encoded mentions from
		// buildCommentText.
		comment.commentTextWithEntities = buildCommentText();
		switch (mode) {
			// A reply and a new comment both use CreateCommentJob. They differ only in the
			// parentCommentId that replyToComment put into the draft.
			case MODE_REPLY_COMMENT:
			case MODE_NONE:
				// Request codes 4561 (create) and 4562 (edit) must match the cases in
				// onCommentSaveError. The TAG lets onStop cancel these jobs.
				VoiceStormApp.getInstance()
						.getMessagingManager()
						.addJobInBackground(new CreateCommentJob(getContext(),
								4561, comment,
								TAG));
				break;
			case MODE_EDIT_COMMENT:
				VoiceStormApp.getInstance()
						.getMessagingManager()
						.addJobInBackground(new EditCommentJob(getContext(), 4562, comment,
								TAG));
				break;
			default:
		}
	}

	/**
	 * The author mention that replyToComment inserts. onMentionDeleted compares against it, so
	 * deleting that span ends reply mode.
	 */
	MyMention mention;

	/**
	 * Observables registered by replyToComment and editComment in addition to the one from
	 * onCreateView. Each appears once because registration is guarded by isRegistered, and
	 * onDestroyView unregisters and clears the list.
	 */
	private final List<PostRepository.CommentsObservable> threadObservables = new ArrayList<>();

	private void scheduleShowKeyboard() {
		// postDelayed takes milliseconds, so the keyboard opens after the anim_time integer
		// resource in ms.
		binding.commentEditor.postDelayed(
				this::showKeyboard2,
				getResources().getInteger(R.integer.anim_time));
	}

	/**
	 * Runs through the callback made from its name in onQueryReceived, so the name must match that
	 * string.
	 */
	@CallbackKeep
	@SuppressWarnings("unused")
	private void onTypeAheadResults(QueryToken queryToken,
									List<DsApiTypeAheadResult> result) {
		List<MyMention> mentions = new ArrayList<>();
		for (DsApiTypeAheadResult r : result) {
			try {
				// Type-ahead ids arrive as strings. An id of "42" becomes 42L, while a non-numeric
				// id makes Long.valueOf throw, and that result is dropped.
				MyMention mention = new MyMention(Long.valueOf(r.id), r.name, r.images);
				mentions.add(mention);
			} catch (NumberFormatException e) {
				// results without a numeric id are skipped
			}
		}
		SuggestionsResult data = new SuggestionsResult(queryToken, mentions);
		// The bucket name is the one onQueryReceived promised, so the editor accepts these
		// suggestions for that query.
		binding.commentEditor.showSuggestions(data, TYPE_A);
	}

	@Override
	public void onCommentRemoved(DsApiDiscussionComment removedComment, int requestCode) {
		long parentComment = removedComment.parentCommentId;
		// Resets only for a removal in the same post whose parent is the draft's parent (for
		// example, a reply under parent 10 while the draft targets 10) or is the draft's own
		// commentId.
		if (parentComment == comment.parentCommentId || parentComment == comment.commentId) {
			if (DimensionUtils.areEqual(removedComment.postId, comment.postId)) {
				setMode(MODE_NONE);
				binding.commentEditor.setText("");
				binding.commentEditor.setSubmitEnabled(false);
			}
		}
	}

	@Override
	public void onSuggestionsDisplayed() {
		// While suggestions are shown, the container takes the editor height and the editor is
		// expanded to make room for the list.
		ViewGroup.LayoutParams layoutParams = commentBarContainer.getLayoutParams();
		layoutParams.height = binding.commentEditor.getEditorHeight();
		commentBarContainer.setLayoutParams(layoutParams);
		binding.commentEditor.setToolbarVisible(false);
		binding.commentEditor.expandEditor();
	}

	@Override
	public void onSuggestionsHidden() {
		ViewGroup.LayoutParams layoutParams = commentBarContainer.getLayoutParams();
		layoutParams.height = binding.commentEditor.getEditorHeight();
		commentBarContainer.setLayoutParams(layoutParams);
		binding.commentEditor.setToolbarVisible(false);
	}

	@Override
	public void onMentionAdded(@NonNull Mentionable suggestion, @NonNull String text, int start, int end) {

	}

	@Override
	public void onMentionPartiallyDeleted(@NonNull Mentionable suggestion, @NonNull String text, int start, int end) {

	}

	public void onMentionsCleared() {

	}

	@Override
	public void onMentionDeleted(@NonNull Mentionable suggestion, @NonNull String text, int start, int end) {
		// Only the reply-target mention matters here. Deleting any other mention leaves the mode
		// unchanged, and when mention is null the equals check is false.
		if (suggestion.equals(mention)) {
			mention = null;
			setMode(MODE_NONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Once expanded, the editor keeps its size, and only a collapsed editor makes the
		// container follow its height line by line.
		if (!binding.commentEditor.isExpanded()) {
			ViewGroup.LayoutParams layoutParams = commentBarContainer.getLayoutParams();
			layoutParams.height = binding.commentEditor.getEditorHeight();
			commentBarContainer.setLayoutParams(layoutParams);
		}
		// Submit follows emptiness, so setText("") during a reset also disables it.
		binding.commentEditor.setSubmitEnabled(!TextUtils.isEmpty(binding.commentEditor.getText()));
	}

	/**
	 * Returns the editor text with each mention written as "@[User:id:name]".
	 */
	public String buildCommentText() {
		SpannableStringBuilder text = binding.commentEditor.getText();
		// Spans are handled in the order getMentionSpans returns them. The text between one
		// accepted span and the next is copied unchanged.
		MentionSpan mentions[] = binding.commentEditor.getMentionSpans();
		// The extra 12 characters per mention only size the builder up front, and it still grows
		// if needed.
		StringBuilder out = new StringBuilder(text.length() + mentions.length * 12);
		int prevSpanEndPos = 0;
		for (MentionSpan span : mentions) {
			MyMention mentioned = (MyMention) span.getMention();
			long userId = mentioned.getId();
			int start = text.getSpanStart(span);
			int end = text.getSpanEnd(span);
			// A span is skipped when its id is not positive, it does not start with '@', or it has
			// no display text. prevSpanEndPos does not move past a skipped span, so its original
			// text is copied with the next gap.
			if (0 < userId) {
				char c = text.charAt(start);
				if (c != '@') continue;
				int displayStart = start + 1;  // advance past the '@'
				if (displayStart >= end) continue;
				CharSequence display = text.subSequence(displayStart, end);
				String displayText = display.toString();
				if (TextUtils.isEmpty(displayText)) continue;

				// ':', '[' and ']' would break the "@[User:id:name]" delimiters, so a name like
				// "A:B [x]" becomes "A.B (x)".
				displayText = displayText.replace(':', '.');
				displayText = displayText.replace('[', '(');
				displayText = displayText.replace(']', ')');

				// Locale.US keeps %d in ASCII digits whatever the device locale. For example,
				// "@Ann hi" with span 0..4 and id 7 becomes "@[User:7:Ann] hi".
				String formattedMention = String.format(Locale.US,
						"@[User:%d:%s]", userId, displayText);

				display = text.subSequence(prevSpanEndPos, start);
				out.append(display.toString());
				out.append(formattedMention);
				prevSpanEndPos = end;
			}
		}
		// Appends everything after the last accepted span, or the whole text when no span was
		// accepted.
		out.append(text.subSequence(prevSpanEndPos, text.length()).toString());
		return out.toString();
	}

	@Override
	public void onCommentUpdated(DsApiDiscussionComment comment, int requestCode, String errorMessage) {
		// The parameter hides the field, so this.comment is the draft. A matching parent and post,
		// which includes the comment just submitted, clears the bar and returns it to MODE_NONE.
		if (this.comment.parentCommentId == comment.parentCommentId) {
			if (DimensionUtils.areEqual(comment.postId, this.comment.postId)) {
				setMode(MODE_NONE);
				binding.commentEditor.setText("");
				binding.commentEditor.setSubmitEnabled(false);
			}
		}
	}

	@Override
	public void onCommentSaveError(DsApiResponse response, int requestCode) {
		// The codes match those queued in onSubmitClicked. Re-enabling submit lets the user retry
		// with the text still in the editor, and other codes are ignored.
		switch (requestCode) {
			case 4561:
				binding.commentEditor.setSubmitEnabled(true);
				handleErrorsInHost(true, getString(R.string.add_discussion_comment_error),
						null, response.error);
				break;
			case 4562:
				binding.commentEditor.setSubmitEnabled(true);
				handleErrorsInHost(true, getString(R.string.edit_discussion_comment_error),
						null, response.error);
				break;
			default:
				break;
		}
	}

	@Override
	public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
		// The result comes back asynchronously through onTypeAheadResults.
		VoiceStormApp.getInstance().getMessagingManager()
				.addJobInBackground(new MentionTypeAheadJob(getContext(), TYPE_A, queryToken,
						callback("onTypeAheadResults")));
		// Returning TYPE_A tells the editor that suggestions for this token will arrive in that
		// one bucket.
		return Collections.singletonList(TYPE_A);
	}

	FragmentCommentBarBinding binding;

	@Override
	public void onTypeAheadUpdated(String query, Long startMarker, int requestId, List<DsApiDiscussionComment> typeAheadResults) {

	}

	public void editComment(DsApiDiscussionComment commentOne) {
		setMode(MODE_EDIT_COMMENT);
		comment.postId = commentOne.postId;
		comment.commentId = commentOne.commentId;
		comment.parentCommentId = commentOne.parentCommentId;
		// A root comment's thread is already covered by the bar's own observable. For a reply, the
		// thread observable for its parent is registered too, so updates and removals there reach
		// the bar.
		if (!ApiResponses.isRootComment(commentOne)) {
			PostRepository.CommentsObservable commentsObservable = PostRepository.getCommentsObservable(commentOne.postId, comment.parentCommentId);
			if (!commentsObservable.isRegistered(this)) {
				commentsObservable.registerObserver(this);
				threadObservables.add(commentsObservable);
			}
		}
		// The stored entity text is turned back into mention spans, so buildCommentText can encode
		// them again on submit.
		binding.commentEditor.setText(CommentViewBinder.linkMentions(mentionSpanConfig, commentOne.commentTextWithEntities));
		binding.commentEditor.setSubmitEnabled(true);
		binding.commentEditor.enterEditMode();
		scheduleShowKeyboard();
	}

	public void replyToComment(DsApiDiscussionComment commentOne) {
		setMode(MODE_REPLY_COMMENT);
		comment.postId = commentOne.postId;
		// A reply always attaches to the root of its thread. Replying to root 10 sets the parent
		// to 10, and replying to reply 11 under root 10 also sets it to 10.
		if (ApiResponses.isRootComment(commentOne))
			comment.parentCommentId = commentOne.commentId;
		else
			comment.parentCommentId = commentOne.parentCommentId;
		PostRepository.CommentsObservable commentsObservable = PostRepository.getCommentsObservable(commentOne.postId, comment.parentCommentId);
		if (!commentsObservable.isRegistered(this)) {
			commentsObservable.registerObserver(this);
			threadObservables.add(commentsObservable);
		}

		mention = new MyMention(commentOne.creatorInfo.userId, ApiResponses.getDisplayName(getContext(), commentOne.creatorInfo));
		// Clearing the text first disables submit through afterTextChanged, so the mention is
		// added afterwards and submit is re-enabled explicitly.
		binding.commentEditor.setText("");
		binding.commentEditor.addMention(mention, mentionSpanConfig);
		binding.commentEditor.setSubmitEnabled(true);
		binding.commentEditor.enterEditMode();
		scheduleShowKeyboard();
	}

	public void focusEditor() {
		binding.commentEditor.requestFocus();
	}

	public void setMode(int newMode) {
		// MODE_NONE always runs its reset, even when the mode is already MODE_NONE. Other modes
		// apply only when they differ from the current one.
		if (newMode == MODE_NONE || newMode != mode) {
			this.mode = newMode;
			updateSubmitButtonText();
			if (this.mode == MODE_NONE) {
				// parentCommentId goes back to the value from the arguments. onDestroyView
				// then looks up the stream for that parent.
				comment.parentCommentId = getArguments().getLong("com.garlevio.android.voicestorm.ParentCommentId");
				// This branch needs the arguments and a host activity, because it hides the
				// keyboard through the host.
				binding.commentEditor.reset();
				binding.commentEditor.clearFocus();
				getHostActivity().hideKeyboard(null);
			}
		}
	}

	public static final int MODE_NONE = 0;
	public static final int MODE_REPLY_COMMENT = 1;
	public static final int MODE_EDIT_COMMENT = 2;
	/**
	 * The name of the suggestion bucket, used by both onQueryReceived and onTypeAheadResults.
	 */
	public static final String TYPE_A = "postTypeAhead";
	public static final String FRAGMENT_TAG = CommentBarFragment.class.getName() + ".FRAGMENT_TAG";
	/**
	 * The tag for queued create and edit jobs and for cancelling them in onStop.
	 */
	public static final String TAG = CommentBarFragment.class.getSimpleName() + ".TAG";
	public static final String BUNDLE_COMMENT_TYPE = TAG + ".BUNDLE_COMMENT_TYPE";
	/**
	 * Built in onCreateView and shared by addMention and linkMentions, so inserted and restored
	 * mentions look the same.
	 */
	MentionSpanConfig mentionSpanConfig;
	/**
	 * The draft that submit mutates in place and passes to the jobs. It holds postId,
	 * parentCommentId, commentId when editing, and both text forms.
	 */
	DsApiDiscussionComment comment;
	int mode;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_comment_bar, container, false);

		// The host activity must contain a view with this id before this runs, because the layout
		// handlers use it without a null check.
		commentBarContainer = getActivity().findViewById(R.id.comment_bar_container);
		Bundle args = getArguments();
		String postId = args.getString("com.garlevio.android.voicestorm.PostId");
		long parentCommentId = getArguments().getLong("com.garlevio.android.voicestorm.ParentCommentId");
		comment = new DsApiDiscussionComment();
		comment.postId = postId;
		comment.parentCommentId = parentCommentId;
		updateSubmitButtonText();
		// The editor is limited to 4 lines of text.
		binding.commentEditor.setTextLineLimit(4);
		binding.commentEditor.addTextWatcher(this);
		binding.commentEditor.setToolbarVisible(false);
		binding.commentEditor.setSubmitEnabled(false);
		binding.commentEditor.setQueryTokenReceiver(this);
		binding.commentEditor.addMentionWatcher(this);
		binding.commentEditor.setTokenizer(new MentionTokenizer());
		binding.commentEditor.setOnRichEditorActionListener(this);
		binding.commentEditor.setSubmitButtonTextColor(VoiceStormApp.getAccentColor());
		// The assignment inside the call also stores the config in the field for later mention
		// insertion.
		binding.commentEditor.setMentionSpanConfig(mentionSpanConfig = new MentionSpanConfig.Builder()
				.setMentionTextColor(VoiceStormApp.getAccentColor())
				.build());
		binding.commentEditor.setSubmitButtonClickListener(this::onSubmitClicked);
		// This registration is undone in onDestroyView through the same argument-based key.
		PostRepository.getCommentsObservable(postId, parentCommentId).registerObserver(this);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// Uses the argument parent id, not the draft's parent, because the draft's parent may have
		// changed since onCreateView.
		PostRepository.getCommentsObservable(comment.postId, getArguments().getLong("com.garlevio.android.voicestorm.ParentCommentId")).unregisterObserver(this);
		// After a reply, the draft may still point at another thread, so that observable is also
		// removed if it was registered.
		PostRepository.CommentsObservable commentsObservable = PostRepository.getCommentsObservable(comment.postId, comment.parentCommentId);
		if (commentsObservable.isRegistered(this))
			commentsObservable.unregisterObserver(this);
		for (PostRepository.CommentsObservable threadObservable : threadObservables) {
			if (threadObservable.isRegistered(this))
				threadObservable.unregisterObserver(this);
		}
		threadObservables.clear();
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels jobs tagged TAG, including any pending create or edit job, whenever the fragment
		// stops.
		VoiceStormApp.getInstance().getMessagingManager().cancelJobsInBackground(null, TagConstraint.ANY, TAG);
	}
}
