/*
 * Concrete binding for the login web view layout. It maps seven views into an array and hands six
 * of them to its FragmentDsWebBinding superclass. It has no variables, so its dirty-flag cycle is
 * short: invalidateAll sets one bit and requests a rebind, and executeBindings clears that bit
 * without touching any view.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlevio.android.voicestorm.customlayouts.ProgressLayout;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public class LoginWebViewBinding extends FragmentDsWebBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(com.bain.elevate.R.id.close, 1);
		sViewsWithIds.put(com.bain.elevate.R.id.pad_lock, 2);
		sViewsWithIds.put(com.bain.elevate.R.id.address_bar, 3);
		sViewsWithIds.put(com.bain.elevate.R.id.progress_bar_horizontal, 4);
		sViewsWithIds.put(com.bain.elevate.R.id.login_web_progress, 5);
		sViewsWithIds.put(com.bain.elevate.R.id.login_web_view, 6);
	}

	// views
	@NonNull
	private final LinearLayout rootLayout;

	public LoginWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private LoginWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Casts go by slot, not by order: slot 3 is the address bar text, 1 the close button, 5
		// the progress layout, 6 the web view, 2 the pad lock image and 4 the horizontal progress
		// bar, matching the id table above.
		super(bindingComponent, root, 0
				, (DsTextView) bindings[3], (ImageButton) bindings[1], (ProgressLayout) bindings[5], (WebView) bindings[6],
				(ImageView) bindings[2], (ProgressBar) bindings[4]
		);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			pendingFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (pendingFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			pendingFlags = 0;
		}
	}

	// dirty flag
	private long pendingFlags = -1;
}
