package com.garlevio.android.voicestorm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlevio.dsapi.session.DsApiSettings;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet whose window is marked secure (no screenshots or recordings) when the community
 * asks for screenshot protection, like the app's dialogs.
 */
public class SecureBottomSheetFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The flag is decided once, when the dialog is built, so a setting changed later only
        // applies to sheets opened after that. A dialog without a window is left unflagged.
        if (window != null && DsApiSettings.getInstance().isScreenshotProtectionEnabled()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        return dialog;
    }
}
