/*
 * Concrete binding that wires the divisions header's click to a SelectDivisionsFragment and marks
 * the divisions view editable. Setting the fragment, directly or through setVariable with id 29,
 * sets dirty bit 1, while invalidateAll sets bit 2. executeBindings reads and clears the flags
 * under lock, then applies only the work those bits select. One BroadcastClickListener is created
 * lazily and retargeted on each rebind.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlevio.android.voicestorm.ChannelImageLoader;
import com.garlevio.android.voicestorm.broadcast.SelectDivisionsFragment;
import com.garlevio.android.voicestorm.customviews.DivisionsView;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public class SelectedDivisionsBinding extends AbstractSelectedDivisionsBinding {

	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	private static final SparseIntArray idToIndex;

	static {
		includedLayouts = null;
		idToIndex = new SparseIntArray();
		// Only the selected_divisions view is found by id, in slot 3. Slots 1 and 2 come from
		// layout tags and slot 0 is the root, making four slots.
		idToIndex.put(com.bain.elevate.R.id.selected_divisions, 3);
	}

	// views
	@NonNull
	private final LinearLayout selectedDivisionsContainer;
	private SelectedDivisionsBinding.BroadcastClickListener clickListener;

	public SelectedDivisionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, idToIndex));
	}

	private SelectedDivisionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (DsTextView) bindings[1], (DivisionsView) bindings[2], (DsTextView) bindings[3]
		);
		this.selectedDivisionsContainer = (LinearLayout) bindings[0];
		this.selectedDivisionsContainer.setTag(null);
		this.divisionsHeader.setTag(null);
		this.divisionsView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Setting bit 2 alone still makes the next pass reattach the click listener and
			// reapply the editable flag, because both checks include bit 2.
			pendingFlags = 2;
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
		if (29 == variableId) {
			setBroadcast((SelectDivisionsFragment) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setBroadcast(@Nullable SelectDivisionsFragment Broadcast) {
		this.mBroadcast = Broadcast;
		synchronized (this) {
			pendingFlags |= 1;
		}
		notifyPropertyChanged(29);
		super.requestRebind();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = pendingFlags;
			pendingFlags = 0;
		}
		SelectDivisionsFragment fragment = mBroadcast;
		BroadcastClickListener fragmentOpenDivisionsAndroidViewViewOnClickListener = null;
		// Example: after construction the flags are 2, so with no fragment set the listener stays
		// null and the header gets a null listener. After setBroadcast alone the flags are 1, so
		// the listener is updated but setDivisionsEditable does not run again.
		if ((dirtyFlags & 0x3L) != 0 && fragment != null) {
			if (clickListener == null) {
				clickListener = new BroadcastClickListener();
			}
			fragmentOpenDivisionsAndroidViewViewOnClickListener = clickListener.withBroadcast(fragment);
		}
		if ((dirtyFlags & 0x3L) != 0) {
			this.divisionsHeader.setOnClickListener(fragmentOpenDivisionsAndroidViewViewOnClickListener);
		}
		if ((dirtyFlags & 0x2L) != 0) {
			ChannelImageLoader.setDivisionsEditable(this.divisionsView, true);
		}
	}

	// Listener Stub Implementations
	public static class BroadcastClickListener implements View.OnClickListener {
		private SelectDivisionsFragment broadcast;

		public BroadcastClickListener withBroadcast(SelectDivisionsFragment broadcast) {
			this.broadcast = broadcast;
			// Returns null for a null fragment, so the header is left without a click listener
			// instead of holding one with no target.
			return (broadcast == null) ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			this.broadcast.openDivisions(arg0);
		}
	}
	// dirty flag
	private long pendingFlags = -1;
}
