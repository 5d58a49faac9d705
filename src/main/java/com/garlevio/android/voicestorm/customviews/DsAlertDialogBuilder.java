/*
 * Extends AlertDialog.Builder with an app theme, styled title and message views, and a
 * screen-capture flag on the dialog window. Each standard set* method overridden here forwards to
 * a matching with* method. Each with* method calls the superclass setter directly, so either
 * naming gives the same result and returns this instance. Titles and messages are wrapped in views
 * from ViewUtils and installed as the custom title and the content view, not set as plain text.
 * create() and show() add FLAG_SECURE to the window when DsApiSettings reports screenshot
 * protection enabled.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.DsApiSettings;

public class DsAlertDialogBuilder extends AlertDialog.Builder {
    /**
     * Applies R.style.AlertDialogTheme to every dialog built here, whatever context is passed.
     */
    public DsAlertDialogBuilder(Context context) {
        super(context, R.style.AlertDialogTheme);
    }

    @Override
    @NonNull
    public AlertDialog create() {
        // The flag is added to the created dialog, so it is in place before any show call. A null
        // window leaves the dialog unflagged.
        AlertDialog alertDialog = super.create();
        // Marks the dialog window secure when the setting requires it.
        if (DsApiSettings.getInstance().isScreenshotProtectionEnabled() && alertDialog.getWindow() != null) {
            alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        return alertDialog;
    }

    /**
     * Each with* method calls super.set* explicitly. An unqualified call would dispatch to the
     * override below, which calls back here and recurses without end.
     */
    public DsAlertDialogBuilder withAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        super.setAdapter(adapter, listener);
        return this;
    }

    public DsAlertDialogBuilder withCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * labelColumn names the cursor column whose values label the items; the listener receives the
     * clicked position.
     */
    public DsAlertDialogBuilder withCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        super.setCursor(cursor, listener, labelColumn);
        return this;
    }

    /**
     * Shares the custom title slot with withTitleRes and withTitleText, so whichever of them is
     * called last sets the title.
     */
    public DsAlertDialogBuilder withCustomTitle(@Nullable View view) {
        super.setCustomTitle(view);
        return this;
    }

    public DsAlertDialogBuilder withIconRes(int iconId) {
        super.setIcon(iconId);
        return this;
    }

    public DsAlertDialogBuilder withIconDrawable(@Nullable Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    /**
     * attrId is a theme attribute that resolves to a drawable through the dialog's theme, unlike
     * withIconRes, which takes a drawable id directly.
     */
    public DsAlertDialogBuilder withIconAttributeRes(int attrId) {
        super.setIconAttribute(attrId);
        return this;
    }

    /**
     * A string-array resource supplies the items, and the listener gets the clicked index.
     */
    public DsAlertDialogBuilder withItemsRes(int itemsId, DialogInterface.OnClickListener listener) {
        super.setItems(itemsId, listener);
        return this;
    }

    public DsAlertDialogBuilder withItemsArray(CharSequence[] items, DialogInterface.OnClickListener listener) {
        super.setItems(items, listener);
        return this;
    }

    // The message is shown through a styled view instead of the default message field.
    public DsAlertDialogBuilder withMessageRes(int messageResId) {
        // Context.getText keeps styling spans from the string resource, which getString would
        // drop.
        super.setView(ViewUtils.createMessageView(getContext(), getContext().getText(messageResId)));
        return this;
    }

    /**
     * The message becomes the dialog's content view. A later withViewRes or withViewContent
     * replaces it, and a message set after a custom view replaces that view.
     */
    public DsAlertDialogBuilder withMessageText(CharSequence message) {
        super.setView(ViewUtils.createMessageView(getContext(), message));
        return this;
    }

    /**
     * checkedItems gives each item's starting state and may be null for none checked. The listener
     * receives each toggle with its position and new state.
     */
    public DsAlertDialogBuilder withMultiChoiceRes(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        super.setMultiChoiceItems(itemsId, checkedItems, listener);
        return this;
    }

    /**
     * For each cursor row, isCheckedColumn is read for its starting checked state and labelColumn
     * for its label.
     */
    public DsAlertDialogBuilder withMultiChoiceCursor(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        super.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    public DsAlertDialogBuilder withMultiChoiceArray(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        super.setMultiChoiceItems(items, checkedItems, listener);
        return this;
    }

    /**
     * The button text is a string resource id. The listener receives the dialog and the
     * negative-button constant on click.
     */
    public DsAlertDialogBuilder withNegativeRes(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    public DsAlertDialogBuilder withNegativeText(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Sets only the icon; the text and listener stay as given to withNegativeRes or
     * withNegativeText.
     */
    public DsAlertDialogBuilder withNegativeIcon(Drawable icon) {
        super.setNegativeButtonIcon(icon);
        return this;
    }

    public DsAlertDialogBuilder withNeutralRes(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    public DsAlertDialogBuilder withNeutralText(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    public DsAlertDialogBuilder withNeutralIcon(Drawable icon) {
        super.setNeutralButtonIcon(icon);
        return this;
    }

    /**
     * Runs only when the dialog is cancelled, for example by back press while cancelable.
     * withDismissListener below runs on every dismissal, cancellations included.
     */
    public DsAlertDialogBuilder withCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        return this;
    }

    public DsAlertDialogBuilder withDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    /**
     * Reports item selection changes in a list dialog, separately from the click listener passed
     * with the items.
     */
    public DsAlertDialogBuilder withItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener);
        return this;

    }

    /**
     * Receives key events sent to the dialog before default handling; returning true consumes the
     * event.
     */
    public DsAlertDialogBuilder withKeyListener(DialogInterface.OnKeyListener listener) {
        super.setOnKeyListener(listener);
        return this;

    }

    /**
     * Each of the three button kinds holds one text and one listener, and a repeated call replaces
     * the earlier one.
     */
    public DsAlertDialogBuilder withPositiveRes(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    public DsAlertDialogBuilder withPositiveText(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    public DsAlertDialogBuilder withPositiveIcon(Drawable icon) {
        super.setPositiveButtonIcon(icon);
        return this;
    }

    /**
     * checkedItem is the position selected at start; -1 selects none.
     */
    public DsAlertDialogBuilder withSingleChoiceRes(final int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        super.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    public DsAlertDialogBuilder withSingleChoiceCursor(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
        super.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    /**
     * The adapter supplies both the rows and their views; checkedItem works as in
     * withSingleChoiceRes.
     */
    public DsAlertDialogBuilder withSingleChoiceAdapter(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        super.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;

    }

    public DsAlertDialogBuilder withSingleChoiceArray(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        super.setSingleChoiceItems(items, checkedItem, listener);
        return this;

    }

    // The title is shown through a styled custom title view.
    public DsAlertDialogBuilder withTitleRes(int titleId) {
        // getText keeps styling spans from the resource, as in withMessageRes.
        super.setCustomTitle(ViewUtils.createTitleView(getContext(), getContext().getText(titleId)));
        return this;
    }

    public DsAlertDialogBuilder withTitleText(CharSequence title) {
        super.setCustomTitle(ViewUtils.createTitleView(getContext(), title));
        return this;
    }

    /**
     * The layout is inflated when the dialog is created. It takes the same content slot as the
     * message view and withViewContent, so the last of these calls wins.
     */
    public DsAlertDialogBuilder withViewRes(int layoutId) {
        super.setView(layoutId);
        return this;
    }

    public DsAlertDialogBuilder withViewContent(View view) {
        super.setView(view);
        return this;
    }

    /**
     * The overrides below redirect standard setter calls to the with* methods, so code holding a
     * plain AlertDialog.Builder reference still gets the theme-styled title and message handling.
     * Each returns this instance typed as AlertDialog.Builder, so a chain continues through these
     * overrides but needs a cast to reach the with* methods.
     */
    @Override
    public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        return withAdapter(adapter, listener);
    }

    @Override
    public AlertDialog.Builder setCancelable(boolean cancelable) {
        return withCancelable(cancelable);
    }

    @Override
    public AlertDialog.Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        return withCursor(cursor, listener, labelColumn);
    }

    @Override
    public AlertDialog.Builder setCustomTitle(@Nullable View customTitleView) {
        return withCustomTitle(customTitleView);
    }

    @Override
    public AlertDialog.Builder setIcon(int iconId) {
        return withIconRes(iconId);
    }

    @Override
    public AlertDialog.Builder setIcon(@Nullable Drawable icon) {
        return withIconDrawable(icon);
    }

    @Override
    public AlertDialog.Builder setIconAttribute(int attrId) {
        return withIconAttributeRes(attrId);
    }

    @Override
    public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        return withItemsRes(itemsId, listener);
    }

    @Override
    public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        return withItemsArray(items, listener);
    }

    /**
     * setMessage and setTitle are the overrides that change behavior: plain text is replaced by
     * ViewUtils views in the content and custom-title slots.
     */
    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        return withMessageRes(messageId);
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return withMessageText(message);
    }

    @Override
    public AlertDialog.Builder setMultiChoiceItems(
            int itemsId, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
        return withMultiChoiceRes(itemsId, checkedItems, listener);
    }

    @Override
    public AlertDialog.Builder setMultiChoiceItems(
            Cursor cursor, String isCheckedColumn, String labelColumn,
            DialogInterface.OnMultiChoiceClickListener listener) {
        return withMultiChoiceCursor(cursor, isCheckedColumn, labelColumn, listener);
    }

    @Override
    public AlertDialog.Builder setMultiChoiceItems(
            CharSequence[] items, boolean[] checkedItems,
            DialogInterface.OnMultiChoiceClickListener listener) {
        return withMultiChoiceArray(items, checkedItems, listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return withNegativeRes(textId, listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return withNegativeText(text, listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButtonIcon(Drawable icon) {
        return withNegativeIcon(icon);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return withNeutralRes(textId, listener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return withNeutralText(text, listener);
    }

    @Override
    public AlertDialog.Builder setNeutralButtonIcon(Drawable icon) {
        return withNeutralIcon(icon);
    }

    @Override
    public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        return withCancelListener(listener);
    }

    @Override
    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        return withDismissListener(listener);
    }

    @Override
    public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        return withItemSelectedListener(listener);
    }

    @Override
    public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        return withKeyListener(listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return withPositiveRes(textId, listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return withPositiveText(text, listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButtonIcon(Drawable icon) {
        return withPositiveIcon(icon);
    }

    @Override
    public AlertDialog.Builder setSingleChoiceItems(
            final int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        return withSingleChoiceRes(itemsId, checkedItem, listener);
    }

    @Override
    public AlertDialog.Builder setSingleChoiceItems(
            Cursor cursor, int checkedItem,
            String labelColumn, DialogInterface.OnClickListener listener) {
        return withSingleChoiceCursor(cursor, checkedItem, labelColumn, listener);
    }

    @Override
    public AlertDialog.Builder setSingleChoiceItems(
            ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        return withSingleChoiceAdapter(adapter, checkedItem, listener);
    }

    @Override
    public AlertDialog.Builder setSingleChoiceItems(
            CharSequence[] items, int checkedItem,
            DialogInterface.OnClickListener listener) {
        return withSingleChoiceArray(items, checkedItem, listener);
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        return withTitleRes(titleId);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        return withTitleText(title);
    }

    /**
     * Routed back to super.setView through withViewRes; this same slot also holds any message view
     * from setMessage.
     */
    @Override
    public AlertDialog.Builder setView(int layoutResId) {
        return withViewRes(layoutResId);
    }

    @Override
    public AlertDialog.Builder setView(View view) {
        return withViewContent(view);
    }

    @Override
    public AlertDialog show() {
        // super.show() builds the dialog through the create() override above, so the flag is
        // normally already set. addFlags only sets bits, so repeating it leaves an existing flag
        // unchanged.
        AlertDialog alertDialog = super.show();
        if (DsApiSettings.getInstance().isScreenshotProtectionEnabled() && alertDialog.getWindow() != null) {
            alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        return alertDialog;
    }
}
