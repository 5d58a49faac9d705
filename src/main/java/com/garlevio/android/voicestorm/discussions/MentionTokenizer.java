/*
 * Implements Spyglass's Tokenizer so the mention editor can find an '@' token around the cursor.
 * findTokenStart scans back to the nearest '@', stopping at a word break or at the end of an
 * earlier MentionSpan. findTokenEnd scans forward to a word break, bounded by the next
 * MentionSpan.
 */
package com.garlevio.android.voicestorm.discussions;

import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.garlevio.android.voicestorm.util.ViewUtils;

import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

/**
 * Tokenizer for '@' mentions that stops at word breaks and never reaches into an existing mention span.
 */
public class MentionTokenizer implements Tokenizer {

	@Override
	public boolean isValidMention(@NonNull Spanned text, int selectionStart, int selectionEnd) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}

		if (text.length() < selectionEnd) {
			return false;
		}

		// Needs at least two characters, so "@a" passes and "@" alone fails.
		if (2 > selectionEnd - selectionStart){
			return false;
		}

		char mentionChar = text.charAt(selectionStart);
		return isExplicitChar(mentionChar);
	}

	@Override
	public boolean isWordBreakingChar(char c) {
		// The breaks are period, space, newline and carriage return.
		return (". \n\r".indexOf(c) != -1);
	}

	@Override
	public int findTokenEnd(@NonNull Spanned text, int cursorLocation) {
		int mentionStartIndex = mentionStartIndex(text, cursorLocation);

		// For "@bob here" with the cursor at 2, the loop reaches the space at 4 and returns 4.
		// With no break before the bound, the cursor itself is returned.
		for (int i = cursorLocation; i < mentionStartIndex; i++) {
			char c = text.charAt(i);
			if (c != '@' && isWordBreakingChar(c)) {
				return i;
			}
		}

		return cursorLocation;
	}

	@Override
	public int findTokenStart(@NonNull Spanned text, int cursorLocation) {
		int mentionEndIndex = mentionEndIndex(text, cursorLocation);

		// For "hi @bo" with the cursor at 6, the scan returns 3. For "hi bo" it meets the space
		// first and returns the cursor, which means there is no token.
		for (int i = cursorLocation - 1; i >= mentionEndIndex; i--) {
			char c = text.charAt(i);

			if (c == '@') {
				return i;
			} else if (isWordBreakingChar(c)) {
				return cursorLocation;
			}
		}

		return cursorLocation;
	}

	@Override
	public boolean isExplicitChar(char c) {
		return c == '@';
	}

	@Override
	public Spanned terminateToken(@NonNull Spanned text) {
		// No terminator is appended; the text is returned unchanged.
		return text;
	}

	// Start of the first mention span at or after start, or the text length if there is none.
	public static int mentionStartIndex(CharSequence text, int start) {
		int mentionStartIndex = text.length();

		if (text instanceof Spanned) {
			Spanned spannedText = (Spanned) text;

			MentionSpan[] mentionSpans = ViewUtils.getSpans(spannedText, start, text.length(), MentionSpan.class);

			if (mentionSpans.length > 0) {
				mentionStartIndex = spannedText.getSpanStart(mentionSpans[0]);
			}
		}

		return mentionStartIndex;
	}

	// End of the last mention span before end, or 0 if there is none.
	public static int mentionEndIndex(CharSequence text, int end) {
		int mentionEndIndex = 0;

		if (text instanceof Spanned) {
			Spanned spannedText = (Spanned) text;

			MentionSpan[] mentionSpans = ViewUtils.getSpans(spannedText, 0, end, MentionSpan.class);

			if (mentionSpans.length > 0) {
				mentionEndIndex = spannedText.getSpanEnd(mentionSpans[mentionSpans.length - 1]);
			}
		}

		return mentionEndIndex;
	}
}
