/*
 * Hosts a debug screen where a user picks a server environment and views formatted log text.
 * DebugActivity adds one DebugFragment. The fragment binds to DebugViewModel, lists one clickable
 * row per environment, and rebuilds that list when the view model reports a selection change.
 * Pressing submit subscribes to the view model's count and text LiveData, and each text value
 * opens or refreshes a TextDebugFragment stacked on top. Saving applies the view model's settings
 * and finishes the activity with a result code.
 */
package com.garlevio.android.voicestorm.debug;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.BaseEditFragment;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.databinding.FragmentDebugBinding;
import com.garlevio.android.voicestorm.databinding.FragmentTextDebugBinding;
import com.garlevio.android.voicestorm.util.ViewUtils;

public class DebugActivity extends HelperActivity {

    public DebugActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = DebugFragment.FRAGMENT_TAG;
        // Looking the fragment up by tag first means a recreated activity reuses the DebugFragment
        // the fragment manager restored instead of adding a second one.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new DebugFragment();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, fragment, tag)
                    .commit();
        }
    }

    /**
     * Edit screen over DebugViewModel. One click listener serves both the environment rows and the
     * base class's views, and they are told apart by each view's tag.
     */
    public static class DebugFragment extends BaseEditFragment {
        public static final String FRAGMENT_TAG = DebugFragment.class.getName();
        /**
         * Assigned in onCreateView, so both binding and viewModel are null before the first view
         * is created.
         */
        FragmentDebugBinding binding;
        DebugViewModel viewModel;
        /**
         * Non-null only between onCreateView and onDestroyView.
         */
        private Observable.OnPropertyChangedCallback propertyChangedCallback;

        /**
         * Clearing first keeps repeated calls from duplicating rows. Each row carries its
         * ServerEnvironment as its tag for onClick. Only the row whose object is identical to the
         * selected one gets the accent colour. Row order is the iteration order of the view
         * model's collection.
         */
        private void populateEnvironments() {
            binding.environmentContainer.removeAllViews();
            for(ServerEnvironment serverEnvironment: viewModel.getEnvironments()) {
                TextView textView = ViewUtils.createTextView(getHostActivity(), serverEnvironment.suffix);
                textView.setOnClickListener(this);
                textView.setTag(serverEnvironment);
                if (serverEnvironment == viewModel.getSelectedEnvironment()) {
                    textView.setTextColor(VoiceStormApp.getAccentColor());
                }
                binding.environmentContainer.addView(textView);
            }
        }

        /**
         * Submit only resubscribes. Calling getTextLiveData inside observeViewModel is what queues
         * a new formatting pass, so each press produces fresh text.
         */
        private void onSubmitClick(View view) {
            observeViewModel();
        }

        /**
         * Shows the count posted during the view model's formatting pass as decimal text.
         */
        private void showCount(Integer integer) {
            binding.countText.setText(Integer.toString(integer));
        }

        /**
         * The first value adds a TextDebugFragment with a back stack entry, so back returns to
         * this screen. Later values reuse that fragment, found by its tag.
         */
        private void showTextDebug(CharSequence s) {
            FragmentManager fragmentManager = getFragmentManager();
            String tag = TextDebugFragment.FRAGMENT_TAG;
            BundleBuilder bundleBuilder = BundleBuilder.create();
            bundleBuilder.putCharSequence(TextDebugFragment.ARG_TEXT, s);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new TextDebugFragment();
                // Arguments are set before the commit runs, so onCreateView sees the text.
                fragment.setArguments(bundleBuilder.build());
                fragmentManager
                        .beginTransaction()
                        .add(R.id.container, fragment, tag)
                        .addToBackStack(null)
                        .commit();
            } else {
                // An existing fragment keeps its arguments bundle; update it and rebuild the view.
                fragment.getArguments().putCharSequence(TextDebugFragment.ARG_TEXT, s);
                // Detaching and attaching in one transaction makes onCreateView run again without
                // adding a fragment or a back stack entry.
                fragmentManager
                        .beginTransaction()
                        .detach(fragment)
                        .attach(fragment)
                        .commit();
            }
        }

        /**
         * Removing this fragment's observers first keeps repeated submits from stacking observers,
         * so each value is handled once.
         */
        private void observeViewModel() {
            viewModel.getCountLiveData().removeObservers(this);
            // The count LiveData was created just above, before this call queues the formatting
            // pass, so that pass sees it and also posts counts.
            LiveData<CharSequence> textLiveData = viewModel.getTextLiveData();
            textLiveData.removeObservers(this);
            viewModel.getCountLiveData().observe(this, this::showCount);
            textLiveData.observe(this, this::showTextDebug);
        }

        @Override
        public boolean hasUnsavedChanges() {
            // Reports no pending edits, whatever has been selected.
            return false;
        }

        @Override
        public void discardChanges() {
            // The cancelled result tells the caller that no settings were applied.
            getHostActivity().setResult(Activity.RESULT_CANCELED);
            getHostActivity().finish();
        }

        @Override
        public void saveChanges() {
            boolean didApply = viewModel.applyConfiguration();
            // The result code follows what applyConfiguration returns: RESULT_OK for true.
            getHostActivity().setResult(didApply ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            getHostActivity().finish();
        }

        /**
         * Only the selected-environment id rebuilds the rows, which recolours the new selection.
         * Other property ids have no effect here.
         */
        public void onViewModelChanged(Observable observable, int i) {
            switch (i) {
                // binding id of the selected environment property
                case 73:
                    populateEnvironments();
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // A tag holding a ServerEnvironment marks an environment row. Selecting one makes the
            // view model notify, which rebuilds the rows through onViewModelChanged.
            Object o = v.getTag();
            if (o instanceof ServerEnvironment) {
                viewModel.selectEnvironment((ServerEnvironment) o);
            } else {
                super.onClick(v);
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            // Scoping the view model to this fragment returns the same instance when the view is
            // recreated, so the selection survives.
            viewModel = ViewModelProviders.of(this).get(DebugViewModel.class);
            binding = FragmentDebugBinding.inflate(getLayoutInflater(), container, false);
            binding.setViewModel(viewModel);
            // This needs binding and viewModel, which are assigned just above.
            populateEnvironments();
            binding.submitButton.setOnClickListener(this::onSubmitClick);
            binding.applyButton.setEnabled(false);
            // The callback is registered on every onCreateView and removed in onDestroyView, so a
            // recreated view does not leave an old callback on the same view model.
            propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    onViewModelChanged(observable, i);
                }
            };
            viewModel.addOnPropertyChangedCallback(propertyChangedCallback);
            return binding.getRoot();
        }

        @Override
        public void onDestroyView() {
            // The null check makes a second call, or a call with no callback registered, do
            // nothing.
            if (propertyChangedCallback != null) {
                viewModel.removeOnPropertyChangedCallback(propertyChangedCallback);
                propertyChangedCallback = null;
            }
            super.onDestroyView();
        }
    }

    /**
     * Shows one CharSequence from its arguments in a horizontally scrolling text view kept
     * scrolled to the bottom, and adds a Copy item to the options menu.
     */
    public static class TextDebugFragment extends ActivityFragment {
        public static final String FRAGMENT_TAG = TextDebugFragment.class.getName() + ".FRAGMENT_TAG";
        protected static final String ARG_TEXT = "TEXT";
        private static final int MENU_ITEM_COPY = 2345;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without this flag, onCreateOptionsMenu is not called for this fragment.
            setHasOptionsMenu(true);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            menu.add(Menu.NONE, MENU_ITEM_COPY, Menu.NONE, "Copy");
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            // With missing arguments or empty text, no view is returned, so the fragment stays
            // attached but shows nothing.
            if (arguments == null || arguments.isEmpty()) {
                return null;
            }
            CharSequence text = arguments.getCharSequence(ARG_TEXT);
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            FragmentTextDebugBinding binding = FragmentTextDebugBinding.inflate(inflater, container, false);
            binding.textView.setText(text);
            // Long lines stay on one line and scroll sideways instead of wrapping.
            binding.textView.setHorizontallyScrolling(true);
            // Runs after every layout pass, including the one after the text changes.
            binding.textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Log.d("TextDebugFragment", "onLayoutChange: v: " + v + ", left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom + ", oldLeft: " + oldLeft + ", oldTop: " + oldTop + ", oldRight: " + oldRight + ", oldBottom: " + oldBottom);
                    int scrollViewHeight = binding.scrollView.getHeight();
                    int textViewHeight = binding.textView.getHeight();
                    Log.d("TextDebugFragment", "onLayoutChange: " + scrollViewHeight + "/" + textViewHeight);
                    // When the text is taller than the scroll view, it scrolls so the last line is
                    // at the bottom. For example, a 2000 px text in an 800 px scroll view scrolls
                    // to y = 1200.
                    if(scrollViewHeight < textViewHeight) {
                        binding.scrollView.scrollTo(0, textViewHeight - scrollViewHeight);
                    }
                }
            });
            return binding.getRoot();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Copy is logged. Every item, Copy included, then goes to the superclass, whose result
            // is returned.
            switch (item.getItemId()) {
                case MENU_ITEM_COPY:
                    Log.d("DebugTextFragment", "onOptionsItemSelected: Copy: " + item);
                    break;
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
