/*
 * Presents categories in a bottom sheet whose adapter is backed by the activity-scoped
 * CategoriesViewModel. The caller's Callback travels as a Parcelable argument and is read back
 * when the view is created. When the user picks a category, the callback receives the activity and
 * the category id, and the sheet closes. The confirm and cancel buttons forward to the view model
 * before dismissing, and cancelling the dialog itself also cancels the view model.
 */
package com.garlevio.android.voicestorm.submit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.databinding.CategorySheetBinding;
import com.garlevio.android.voicestorm.submit.adapter.CategoryAdapter;
import com.garlevio.android.voicestorm.submit.adapter.CategoryState;
import com.garlevio.android.voicestorm.submit.viewmodel.CategoriesViewModel;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CategoryPickerSheet extends BottomSheetDialogFragment
{
	public static final String SIMPLE_NAME_TAG = CategoryPickerSheet.class.getSimpleName() +
		".TAG";

	/**
	 * Bundle key under which newInstance stores the callback and onCreateView reads it back.
	 */
	private static String CALLBACK_ARG_KEY = "KEY_CALLBACK";

	private Callback callback;
	private CategoriesViewModel viewModel;
	private CategorySheetBinding binding;

	private void onCategoryChosen(String id)
	{
		callback.onResult(getActivity(), id);
		dismiss();
	}

	public static CategoryPickerSheet newInstance(Callback callback)
	{
		CategoryPickerSheet sheet = new CategoryPickerSheet();
		Bundle args = new Bundle();
		args.putParcelable(CALLBACK_ARG_KEY, callback);
		sheet.setArguments(args);
		return sheet;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs after super so the dialog and its window exist, then applies
		// R.style.DialogAnimation as the window animation.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	}

	@Override
	public void onCancel(@NonNull DialogInterface dialog)
	{
		super.onCancel(dialog);
		// Reached when the dialog is cancelled rather than closed by a button, so the view model
		// is cancelled on this path as well as through the cancel button.
		viewModel.cancel();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Scoped to the activity rather than the sheet, so this instance outlives the dismissed
		// sheet and is the same one other fragments of the activity obtain; load runs on every
		// creation.
		viewModel = ViewModelProviders.of(getActivity()).get(CategoriesViewModel.class);
		viewModel.load();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState)
	{

		// Read here, before onViewCreated installs the category listener that calls it.
		callback = getArguments().getParcelable(CALLBACK_ARG_KEY);
		binding = CategorySheetBinding.inflate(inflater, container, false);
		Dialog dialog = getDialog();
		// Once the dialog is shown, this looks up the dialog's design_bottom_sheet container and
		// forces it to the fully expanded state.
		dialog.setOnShowListener(dialog1 ->
		{
			BottomSheetDialog d = (BottomSheetDialog) dialog1;
			FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
			BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior
					.STATE_EXPANDED);
		});

		return binding.getRoot();
	}

	private void onConfirmClicked(View view)
	{
		viewModel.confirm();
		dismiss();
	}

	private void onCancelClicked(View view)
	{
		viewModel.cancel();
		dismiss();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		CategoryAdapter adapter = new CategoryAdapter(getContext(), viewModel);
		adapter.setDisplayState(CategoryState.Mode.BOTTOM_CATEGORY_STATE);
		adapter.setCategoryListener(id -> onCategoryChosen(id));
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
				RecyclerView.VERTICAL, false));
		binding.confirmButton.setBackgroundTintList(ViewUtils.createTintList(getContext(),
				VoiceStormApp.getAccentColor()));
		binding.confirmButton.setOnClickListener(view1 -> onConfirmClicked(view1));
		binding.cancelButton.setOnClickListener(view1 -> onCancelClicked(view1));
	}
}
