package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.databinding.AbstractSelectedDivisionsBinding;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDivision;
import com.garlevio.dsapi.v1.type.DsApiDivisions;
import com.garlevio.dsapi.v1.type.DsApiUserPermissionsInfo;

import org.parceler.Parcels;

import java.util.List;

/**
 * First step of a broadcast in a community with divisions: the divisions it goes to, then the
 * groups and members within them.
 */
public class SelectDivisionsFragment extends ActivityFragment {
    public static final String TAG = SelectDivisionsFragment.class.getName() + "TAG";

    AbstractSelectedDivisionsBinding binding;
    BroadcastComposeHelper.PostBroadcastParams postParams;
    MenuItem nextMenuItem;

    /**
     * The params travel in the arguments as a Parceler wrapper, and onCreate reads them back under
     * the same key.
     */
    public static SelectDivisionsFragment newInstance(@NonNull BroadcastComposeHelper.PostBroadcastParams postParams) {
        SelectDivisionsFragment instance = new SelectDivisionsFragment();
        instance.setArguments(BundleBuilder.create()
                .putParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS, Parcels.wrap(postParams)).build());
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The params are read from the arguments on every create, so a recreated fragment starts
        // from what newInstance was given.
        postParams = BroadcastComposeHelper.PostBroadcastParams.copyOf(
                Parcels.unwrap(getBundle().getParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS)));
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AbstractSelectedDivisionsBinding.inflate(inflater, container, false);
        binding.setBroadcast(this);
        getActivity().setTitle(R.string.title_fragment_broadcast_select_divisions);
        // Any change rebuilds divisionIds from the view. The listener's canSave and errorMessage
        // are not used here.
        binding.divisionsView.setSelectionListener((canSave, errorMessage) -> onSelectionChanged());
        fetchDivisions();
        return binding.getRoot();
    }

    @CallbackKeep
    private void fetchDivisions() {
        // The callback names onDivisions as a string, so that method must keep this name.
        BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).getUserPermissions(callback("onDivisions"));
    }

    @CallbackKeep
    private void onDivisions(DsApiResponse<DsApiUserPermissionsInfo> permissions, DsApiResponse<DsApiDivisions> divisions) {
        // A null divisions response counts as failure, and the error then comes from the
        // permissions response. The retry callback re-runs fetchDivisions.
        if (divisions != null && ApiResponses.isSuccess(divisions)) {
            PostRepository.cacheDivisions(divisions.result.divisions);
            binding.divisionsView.setDivisions(divisions.result);
            // The selection is applied after the list is set, from ids already in postParams, so
            // earlier choices show as selected.
            binding.divisionsView.setSelectedDivisions(PostRepository.getDivisions(postParams.divisionIds));
            // This syncs divisionIds and the summary with what the view actually accepted.
            onSelectionChanged();
        } else {
            handleErrorsInHost(true, null, callback("fetchDivisions"), divisions != null ? divisions.error : permissions.error);
        }
    }

    /** The header shows or hides the list of divisions. */
    public void openDivisions(View view) {
        binding.divisionsView.setVisibility(binding.divisionsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void onSelectionChanged() {
        List<DsApiDivision> selected = binding.divisionsView.getSelectedDivisions();
        // Ids are rebuilt from scratch. An empty selection leaves divisionIds empty, and the
        // summary then reads as all divisions.
        postParams.divisionIds.clear();
        for (DsApiDivision division : selected) {
            postParams.divisionIds.add(division.divisionId);
        }
        binding.selectedDivisions.setText(selected.isEmpty() ? getString(R.string.broadcast_select_all_divisions)
                : BroadcastComposeHelper.appendDivisionSummary(getContext(), new SpannableBuilder(), selected).build());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The string resource id doubles as the menu item id, which onOptionsItemSelected checks.
        nextMenuItem = menu.add(0, R.string.broadcast_compose_next, 1, R.string.broadcast_compose_next);
        nextMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getHostActivity().refreshToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.string.broadcast_compose_next) {
            return super.onOptionsItemSelected(item);
        }
        // Next replaces this step with recipient selection on the back stack, so back returns
        // here. postParams carries the current divisionIds.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit, R.anim.slide_right_enter, R.anim.slide_right_exit)
                .replace(R.id.container, RecipientSelectFragment.newInstance(postParams))
                .addToBackStack(RecipientSelectFragment.TAG)
                .commit();
        return true;
    }
}
