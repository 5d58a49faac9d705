package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.OnSuggestionsVisibilityChangeListener;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The comment editor of a discussion: a mention-aware text field with a submit button, a list of
 * mention suggestions over it, and a toolbar that starts a mention. Collapsed, the field grows up
 * to its line limit; expanded (while suggestions show, or when editing) it grows freely.
 */
public class CommentEditorView extends LinearLayout implements SuggestionsVisibilityManager {
    private final ListView suggestionsList;
    private final ArrayAdapter<Suggestible> suggestionsAdapter;
    private final View toolbar;
    private final MentionsEditText editText;
    private final Button submitButton;
    @Nullable
    private OnSuggestionsVisibilityChangeListener actionListener;
    /**
     * Integer.MAX_VALUE means no line limit until setTextLineLimit is called.
     */
    private int textLineLimit = Integer.MAX_VALUE;
    private boolean expanded;
    private boolean displayingSuggestions;

    public CommentEditorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_comment_editor, this, true);
        suggestionsList = findViewById(R.id.comment_editor_suggestions);
        toolbar = findViewById(R.id.comment_editor_toolbar);
        editText = findViewById(R.id.comment_editor_text);
        submitButton = findViewById(R.id.comment_editor_submit);

        // The default ArrayAdapter row shows toString(), so each row is given the suggestion's
        // primary text instead.
        suggestionsAdapter = new ArrayAdapter<Suggestible>(context, android.R.layout.simple_list_item_1) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getSuggestiblePrimaryText());
                return row;
            }
        };
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList.setOnItemClickListener((parent, view, position, id) -> {
            Suggestible suggestion = suggestionsAdapter.getItem(position);
            // Only Mentionable suggestions are inserted, but tapping any row hides the list.
            if (suggestion instanceof Mentionable) {
                editText.insertMention((Mentionable) suggestion);
            }
            displaySuggestions(false);
        });
        findViewById(R.id.comment_editor_mention_button).setOnClickListener(v -> startMention());
        // Through this, the text field shows and hides the suggestions list and asks whether it is
        // showing.
        editText.setSuggestionsVisibilityManager(this);
    }

    /** Types an "@" at the cursor, which starts a mention query. */
    private void startMention() {
        Editable text = editText.getText();
        // getSelectionStart() is -1 without a selection; that is treated as the start of the text.
        int cursor = Math.max(0, editText.getSelectionStart());
        // A space goes before the "@" when the previous character isn't whitespace, so the mention
        // doesn't join the word before it: "hi" becomes "hi @".
        String prefix = cursor > 0 && !Character.isWhitespace(text.charAt(cursor - 1)) ? " @" : "@";
        text.insert(cursor, prefix);
        editText.requestFocus();
    }

    public void setSubmitButtonText(CharSequence text) {
        submitButton.setText(text);
    }

    public void setSubmitButtonTextColor(@ColorInt int color) {
        submitButton.setTextColor(color);
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    public void setSubmitButtonClickListener(OnClickListener listener) {
        submitButton.setOnClickListener(listener);
    }

    /** The text with its mention spans. */
    public MentionsEditable getText() {
        return editText.getMentionsText();
    }

    /** Replaces the text (mention spans in it are kept) and puts the cursor at its end. */
    public void setText(CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /** The mentions in the text, in the order they appear. */
    public MentionSpan[] getMentionSpans() {
        MentionsEditable text = getText();
        MentionSpan[] spans = text.getMentionSpans().toArray(new MentionSpan[0]);
        // Sorted by start offset so the array follows the text.
        Arrays.sort(spans, (a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
        return spans;
    }

    /** Most lines the field shows before it scrolls, while collapsed. */
    public void setTextLineLimit(int lines) {
        textLineLimit = lines;
        // While expanded the limit is only stored; reset() applies it.
        if (!expanded) {
            editText.setMaxLines(lines);
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setQueryTokenReceiver(QueryTokenReceiver receiver) {
        editText.setQueryTokenReceiver(receiver);
    }

    public void addMentionWatcher(MentionsEditText.MentionWatcher watcher) {
        editText.addMentionWatcher(watcher);
    }

    public void setTokenizer(Tokenizer tokenizer) {
        editText.setTokenizer(tokenizer);
    }

    public void setMentionSpanConfig(MentionSpanConfig config) {
        editText.setMentionSpanConfig(config);
    }

    /** Told when the suggestions list shows and hides. */
    public void setOnRichEditorActionListener(@Nullable OnSuggestionsVisibilityChangeListener listener) {
        actionListener = listener;
    }

    /**
     * Shows the suggestions for a query; results for a query the user has typed past are dropped.
     */
    public void showSuggestions(SuggestionsResult result, String bucket) {
        QueryToken token = result.getQueryToken();
        String current = editText.getCurrentTokenString();
        // A result for a token other than the one at the cursor is stale and dropped; when either
        // token is null the result is shown.
        if (token != null && current != null && !current.equals(token.getTokenString())) {
            return;
        }
        List<Suggestible> suggestions = new ArrayList<>(result.getSuggestions());
        suggestionsAdapter.clear();
        suggestionsAdapter.addAll(suggestions);
        // An empty result hides the list.
        displaySuggestions(!suggestions.isEmpty());
    }

    @Override
    public void displaySuggestions(boolean display) {
        // Repeated calls with the same value do nothing, so the listener hears each change once.
        if (display == displayingSuggestions) {
            return;
        }
        displayingSuggestions = display;
        suggestionsList.setVisibility(display ? VISIBLE : GONE);
        // Showing expands the editor, but hiding does not collapse it; only reset() collapses.
        if (display) {
            expandEditor();
        }
        if (actionListener != null) {
            if (display) {
                actionListener.onSuggestionsDisplayed();
            } else {
                actionListener.onSuggestionsHidden();
            }
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        return displayingSuggestions;
    }

    public void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Lets the field grow past its line limit. */
    public void expandEditor() {
        expanded = true;
        editText.setMaxLines(Integer.MAX_VALUE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** The height the editor needs at its current width, suggestions and toolbar included. */
    public int getEditorHeight() {
        // Before layout the width is 0; the parent's width is used, and without one the width is
        // left unspecified.
        int width = getWidth() > 0 ? getWidth()
                : (getParent() instanceof View ? ((View) getParent()).getWidth() : 0);
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // With an unspecified height this measures the full content height; the next layout pass
        // measures again with the real specs.
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /** For writing a reply or editing: expands the field and puts the cursor at the end. */
    public void enterEditMode() {
        expandEditor();
        editText.requestFocus();
        editText.setSelection(editText.length());
    }

    /** Adds a mention at the end of the text, followed by a space. */
    public void addMention(Mentionable mention, MentionSpanConfig config) {
        // The config is set before inserting so the new span uses it.
        editText.setMentionSpanConfig(config);
        editText.setSelection(editText.length());
        // The cursor is moved to the end first, since the mention goes in at the cursor without
        // replacing a typed query.
        editText.insertMentionWithoutToken(mention);
        // The trailing space keeps further typing out of the mention.
        editText.getText().append(' ');
        editText.setSelection(editText.length());
    }

    /** Back to an empty, collapsed editor without suggestions. */
    public void reset() {
        editText.setText("");
        displaySuggestions(false);
        suggestionsAdapter.clear();
        expanded = false;
        // Restores the line limit that expandEditor lifted.
        editText.setMaxLines(textLineLimit);
    }
}
