/*
 * Shows one piece of text in a fragment, taken either from a CharSequence or from a string
 * resource id passed through the fragment arguments. Each factory method stores one of the two
 * values under its own key. onCreate reads both keys back, and onCreateView prefers the text over
 * the resource id.
 */
package com.garlevio.android.voicestorm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bain.elevate.R;

public class MessageFragment extends Fragment {
    private CharSequence message;
    private int messageResId;

    public static MessageFragment newInstanceWithResId(int resId) {
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.garlevio.android.voicestorm.ResId", resId);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    public static MessageFragment newInstanceWithMessage(CharSequence charSequence) {
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("com.garlevio.android.voicestorm.Message", charSequence);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.message = arguments.getCharSequence("com.garlevio.android.voicestorm.Message");
            // getInt returns 0 when the key is absent, so a fragment built with a message has a
            // resource id of 0 here.
            this.messageResId = arguments.getInt("com.garlevio.android.voicestorm.ResId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        TextView textView;
        View inflate = layoutInflater.inflate(R.layout.fragment_text_view, viewGroup, false);
        TextView messageView = (TextView) inflate.findViewById(R.id.text_view_message);
        CharSequence charSequence = this.message;
        // A non-null message wins. Otherwise the resource id is used only when it is non-zero, and
        // with neither set the layout's own text stays.
        if (charSequence != null) {
            textView = messageView;
            messageView.setText(charSequence);
        } else {
            textView = messageView;
            int resId = this.messageResId;
            if (resId != 0) {
                textView.setText(resId);
            }
        }
        return inflate;
    }
}
