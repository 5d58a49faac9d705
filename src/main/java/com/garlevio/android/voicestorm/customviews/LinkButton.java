/*
 * Text view styled as a link. It uses the active color unless the layout sets textColor,
 * underlines its whole text while pressed, and drops the underline one long-animation delay after
 * release.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bain.elevate.R;

public class LinkButton extends AppCompatTextView {
	public LinkButton(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		boolean applyDefaultColor = true;
		// Matches by attribute name only, so a textColor from any namespace keeps its own color.
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if ("textColor".equals(attrs.getAttributeName(i))) {
				applyDefaultColor = false;
			}
		}

		if (applyDefaultColor) {
			setTextColor(ContextCompat.getColor(getContext(), R.color.active));
		}
	}

	private void setUnderline(boolean underline) {
		CharSequence text = getText();
		if (text != null) {
			if (underline) {
				SpannableString content = SpannableString.valueOf(text);
				// The underline covers the full current text.
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				setText(content);
			} else {
				SpannableString content = SpannableString.valueOf(text);
				// Removes every underline span, including any the text already had before the
				// press.
				UnderlineSpan[] spans = content.getSpans(0, content.length(), UnderlineSpan.class);
				if (spans != null) {
					for (UnderlineSpan span : spans) {
						content.removeSpan(span);
					}
				}
				setText(content);
			}
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {
			setUnderline(true);
		} else {
			// The underline stays for the platform's long animation time after release.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					setUnderline(false);
				}
			}, getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
		}
	}
}
