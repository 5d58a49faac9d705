package com.garlevio.android.voicestorm;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds styled text: spans are opened with {@link #pushSpan} (or {@link #pushWithFlags}) and
 * cover everything appended until the matching {@link #popSpan}. Spans still open when
 * {@link #build()} is called cover the text up to its end.
 */
public class SpannableBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private final Deque<OpenSpan> openSpans = new ArrayDeque<>();

    private static final class OpenSpan {
        final Object span;
        final int start;
        final int flags;

        OpenSpan(Object span, int start, int flags) {
            this.span = span;
            this.start = start;
            this.flags = flags;
        }
    }

    /** Appends the text (null appends nothing). */
    public SpannableBuilder append(@Nullable CharSequence value) {
        if (value != null) {
            text.append(value);
        }
        return this;
    }

    /** Opens a span over the text appended next. */
    public SpannableBuilder pushSpan(@NonNull Object span) {
        return pushWithFlags(span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Opens a span with these Spanned flags over the text appended next. */
    public SpannableBuilder pushWithFlags(@NonNull Object span, int flags) {
        openSpans.push(new OpenSpan(span, text.length(), flags));
        return this;
    }

    /** Closes the span opened last; it covers what was appended since it was opened. */
    public SpannableBuilder popSpan() {
        OpenSpan open = openSpans.poll();
        if (open != null) {
            apply(text, open);
        }
        return this;
    }

    /** Starts a new line unless the text is empty or already ends with one. */
    public SpannableBuilder beginLine() {
        int length = text.length();
        if (length > 0 && text.charAt(length - 1) != '\n') {
            text.append('\n');
        }
        return this;
    }

    /** Ends the current line. */
    public SpannableBuilder endLine() {
        text.append('\n');
        return this;
    }

    /** Drops the text and any open spans, to build again. */
    public SpannableBuilder clear() {
        text.clear();
        text.clearSpans();
        openSpans.clear();
        return this;
    }

    public int length() {
        return text.length();
    }

    /** The text built so far (a copy; the builder can go on). */
    @NonNull
    public CharSequence build() {
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        for (OpenSpan open : openSpans) {
            apply(result, open);
        }
        return result;
    }

    private static void apply(SpannableStringBuilder target, OpenSpan open) {
        int end = target.length();
        if (end > open.start) {
            target.setSpan(open.span, open.start, end, open.flags);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return text.toString();
    }
}
