/*
 * Makes picked users, given as user records or type-ahead results, into mention spans keyed by a
 * numeric user id. Adding and removing both find chips through findMention, which scans the
 * editor's current spans. So addMention skips an id already shown, and removeMention can find the
 * chip to delete along with the separator after it. UserMention carries the id and name across
 * parcels and answers the mention library's display and suggestion queries.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.ui.MentionsEditText;

/**
 * Recipient field: the user types a name, and each picked user becomes a mention chip followed by
 * ", ". A chip replaces the word being typed, or is added at the end when nothing is being typed.
 */
public class RichUserEditorView extends MentionsEditText {
    private static final String SEPARATOR = ", ";

    /**
     * A picked user, shown by name.
     */
    public static class UserMention implements Mentionable {
        public static final Parcelable.Creator<UserMention> CREATOR = new Parcelable.Creator<UserMention>() {
            @Override
            public UserMention createFromParcel(Parcel in) {
                return new UserMention(in.readLong(), in.readString());
            }

            @Override
            public UserMention[] newArray(int size) {
                return new UserMention[size];
            }
        };

        private final long userId;
        private final String name;

        public UserMention(long userId, @Nullable String name) {
            this.userId = userId;
            this.name = name != null ? name : "";
        }

        public long getUserId() {
            return userId;
        }

        @NonNull
        @Override
        public String getTextForDisplayMode(@NonNull MentionDisplayMode mode) {
            switch (mode) {
                case FULL:
                    return name;
                case PARTIAL:
                    // Gives the first space-separated word, e.g. "Ann Lee" gives "Ann". A name of
                    // only spaces splits into no words, so the whole name is returned.
                    String[] words = name.split(" ");
                    return words.length > 0 ? words[0] : name;
                default:
                    return "";
            }
        }

        @NonNull
        @Override
        public MentionDeleteStyle getDeleteStyle() {
            return MentionDeleteStyle.FULL_DELETE;
        }

        @Override
        public int getSuggestibleId() {
            // Folds the 64-bit id into an int by XOR of its two halves. For example, id 5 gives 5,
            // and id 4294967296 gives 1 because its high half is 1 and its low half is 0. Distinct
            // ids can share a result.
            return (int) (userId ^ (userId >>> 32));
        }

        @Override
        public String getSuggestiblePrimaryText() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(userId);
            dest.writeString(name);
        }
    }

    public RichUserEditorView(Context context) {
        super(context);
        init();
    }

    public RichUserEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A comma, space or newline ends a word, so the ", " after each chip closes the query before
     * the next name. A query may span up to two words.
     */
    private void init() {
        // Names are typed without a leading '@'; a single letter already starts a query.
        setTokenizer(new WordTokenizer(new WordTokenizerConfig.Builder()
                .setExplicitChars("")
                .setThreshold(1)
                .setMaxNumKeywords(2)
                .setWordBreakChars(", \n")
                .build()));
    }

    public void addUser(@NonNull DsApiUser user) {
        addMention(new UserMention(user.id, user.displayName));
    }

    public void removeUser(@NonNull DsApiUser user) {
        removeMention(user.id);
    }

    /** Adds a picked search result; its id is the user id as text. */
    public void addResult(@NonNull DsApiTypeAheadResult result) {
        addMention(new UserMention(parseId(result.id), result.name));
    }

    public void removeResult(@NonNull DsApiTypeAheadResult result) {
        removeMention(parseId(result.id));
    }

    /**
     * Trims before parsing, so " 42 " gives 42, and null gives 0. Text that is not a long,
     * including digits too large for one, falls back to the string's hash, so the same text always
     * maps to the same id.
     */
    private static long parseId(@Nullable String id) {
        try {
            return id != null ? Long.parseLong(id.trim()) : 0L;
        } catch (NumberFormatException e) {
            return id.hashCode();
        }
    }

    private void addMention(UserMention mention) {
        if (findMention(mention.getUserId()) != null) {
            return;
        }
        Editable text = getEditableText();
        // getQueryTokenIfValid yields null when no word is being typed at the caret. The caret is
        // then forced to the end so the chip cannot land inside other text.
        if (getQueryTokenIfValid() == null) {
            Selection.setSelection(text, text.length());
            insertMentionWithoutToken(mention);
        } else {
            insertMention(mention);
        }
        // Read after the insertion, the selection end sits just past the new chip. For example, a
        // chip ending at 7 gets ", " at 7..9 and the caret at 9.
        int end = getSelectionEnd();
        text.insert(end, SEPARATOR);
        Selection.setSelection(text, end + SEPARATOR.length());
    }

    private void removeMention(long userId) {
        MentionSpan span = findMention(userId);
        if (span == null) {
            return;
        }
        Editable text = getEditableText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        // Takes the separator along only when it directly follows the chip and fits in the text.
        // In "Ann Lee, Bo" with the chip at 0..7, this deletes 0..9; a chip at the very end
        // deletes just itself.
        if (end + SEPARATOR.length() <= text.length()
                && SEPARATOR.contentEquals(text.subSequence(end, end + SEPARATOR.length()))) {
            end += SEPARATOR.length();
        }
        // Start and end are read before removeSpan because a detached span reports -1 for both.
        text.removeSpan(span);
        text.delete(start, end);
    }

    @Nullable
    private MentionSpan findMention(long userId) {
        // A linear scan that returns the first UserMention with this id. Spans of other
        // Mentionable types are skipped, and null means the id is not shown.
        for (MentionSpan span : getMentionsText().getMentionSpans()) {
            Mentionable mention = span.getMention();
            if (mention instanceof UserMention && ((UserMention) mention).getUserId() == userId) {
                return span;
            }
        }
        return null;
    }
}
