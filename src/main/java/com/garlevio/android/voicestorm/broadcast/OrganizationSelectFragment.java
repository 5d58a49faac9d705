/*
 * Offers the audience choices for a broadcast and routes each tap to the next compose step.
 * Building the view starts a background fetch of report counts for the current user, or for the
 * manager held in scheduleId. On success, the counts are stored and the option list is rebuilt on
 * the main thread. populateOptions chooses between the own-organization list, whose extra entries
 * depend on permissions and the divisions setting, and the manager list, which adds a bold label
 * naming the manager. onItemClick maps each option's string id either to a search type passed to
 * openRecipientsStep or to a fragment pushed on the back stack.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.databinding.OrganizationSelectBinding;
import com.garlevio.android.voicestorm.threading.MainThreadRunner;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUserOrgReportCounts;

import org.parceler.Parcels;

public class OrganizationSelectFragment extends ActivityFragment implements AdapterView.OnItemClickListener {
	public static final String TAG = OrganizationSelectFragment.class.getName();
	private static final String BUNDLE_MANAGER_ID = TAG + ".BUNDLE_MANAGER_ID";

	OrganizationSelectBinding binding;
	/**
	 * Null until a fetch succeeds. populateOptions reads its counts, so it is only called once
	 * this is set.
	 */
	DsApiUserOrgReportCounts reportCounts;
	BroadcastComposeHelper.PostBroadcastParams postParams;

	public static OrganizationSelectFragment newInstance(BroadcastComposeHelper.PostBroadcastParams postParams) {
		OrganizationSelectFragment instance = new OrganizationSelectFragment();
		BundleBuilder builder = BundleBuilder.create();
		builder.putParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS, Parcels.wrap(postParams));
		instance.setArguments(builder.build());
		return instance;
	}

	/**
	 * Stores the enum's name in customMessage; for example, DirectReports becomes "DirectReports".
	 * It then opens the recipients step with false. The group paths in onItemClick null
	 * customMessage instead.
	 */
	private void selectSearchType(DsApiEnums.OrganizationalSearchTypeEnum searchType) {
		postParams.customMessage = searchType.name();
		BroadcastComposeHelper.openRecipientsStep(getHostActivity(), false, postParams);
	}

	private void populateOptions() {
		SelectOptionAdapter selectOptionAdapter = new SelectOptionAdapter(getHostActivity());
		// A scheduleId of zero or less means no manager was chosen, so the options describe the
		// current user's own reports. ManagerSelectFragment stores the selected manager's id here.
		if (postParams.scheduleId <= 0) {
			// Each option carries a string resource and a count. onItemClick switches on the row
			// id against these same string resources.
			selectOptionAdapter.add(new SelectOptionAdapter.SelectOption(R.string.broadcast_select_direct_reports, reportCounts.directReports));
			selectOptionAdapter.add(new SelectOptionAdapter.SelectOption(R.string.broadcast_select_extended_reports, reportCounts.extendedReports));
			selectOptionAdapter.add(new SelectOptionAdapter.SelectOption(R.string.broadcast_select_organization, reportCounts.fullOrganization));

			binding.selectedManager.setVisibility(View.GONE);

			CurrentUser currentUser = CurrentUser.getInstance();

			// Group and hierarchy options appear only with editBroadcast. The hierarchy option
			// also needs communitySettings.
			if (currentUser.getPermissions().editBroadcast) {

				// With divisions enabled, the group entry leads to SelectDivisionsFragment;
				// otherwise it goes straight to RecipientSelectFragment.
				if (DsApiSettings.getInstance().getCommunitySettings().enableDivisions) {
					selectOptionAdapter.addOption(R.string.broadcast_select_divisions_groups_members);
				} else {
					selectOptionAdapter.addOption(R.string.broadcast_select_groups_members);
				}

				if (currentUser.getPermissions().communitySettings) {
					selectOptionAdapter.addOption(R.string.broadcast_select_organizational_hierarchy);
				}
			}
		} else {
			selectOptionAdapter.add(new SelectOptionAdapter.SelectOption(R.string.broadcast_select_manager_direct_reports, reportCounts.directReports));
			selectOptionAdapter.add(new SelectOptionAdapter.SelectOption(R.string.broadcast_select_manager_extended_reports, reportCounts.extendedReports));
			selectOptionAdapter.add(new SelectOptionAdapter.SelectOption(R.string.broadcast_select_manager_organization, reportCounts.fullOrganization));

			binding.selectedManager.setVisibility(View.VISIBLE);
			// The prefix and the following space are bold. popSpan closes the bold span before the
			// name is appended in normal weight.
			SpannableBuilder managerLabel = new SpannableBuilder();
			managerLabel.pushSpan(new StyleSpan(Typeface.BOLD));
			managerLabel.append(getString(R.string.broadcast_selected_organization_organizational_manager_prefix));
			managerLabel.append(" ");
			managerLabel.popSpan();
			// Looks the name up by the id as a string, matching the entry ManagerSelectFragment
			// cached before opening this screen.
			managerLabel.append(PostRepository.findUserById(String.valueOf(postParams.scheduleId)).name);
			binding.selectedManager.setText(managerLabel.build());
		}
		// A new adapter is built on each call, so a later call replaces the list rather than
		// adding to it.
		binding.optionsList.setAdapter(selectOptionAdapter);
		binding.optionsList.setOnItemClickListener(this);
	}

	/**
	 * Also the retry target named in showError. If counts from an earlier fetch are held, the list
	 * is drawn from them at once and redrawn when the new fetch lands.
	 */
	@CallbackKeep
	private void fetchRecipientsCountForSelectionOptions() {
		if (reportCounts != null) {
			populateOptions();
		}

		VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiUserOrgReportCounts>() {
			@Override
			public DsApiResponse<DsApiUserOrgReportCounts> execute() {
				// Uses the chosen manager when scheduleId is positive, else the signed-in user.
				long userId = postParams.scheduleId <= 0 ? CurrentUser.getInstance().getUserId() : postParams.scheduleId;
				return ApiCalls.getUserOrgReportCounts(userId);
			}

			@Override
			protected void onFailure() {
				// Error handling is posted to the main thread. Its retry callback reruns this
				// whole method.
				MainThreadRunner.getInstance().execute(() -> showError());
			}

			private void showError() {
				handleErrorsInHost(true, null, callback("fetchRecipientsCountForSelectionOptions"), getResponse().error);
			}

			@Override
			protected void onSuccess() {
				// Stored before the post, so populateOptions sees the new counts when it runs on
				// the main thread.
				OrganizationSelectFragment.this.reportCounts = getResponse().result;
				MainThreadRunner.getInstance().execute(() -> refreshOptions());
			}

			private void refreshOptions() {
				// The fragment may have been removed before the reply arrives. isAdded skips the
				// rebuild in that case.
				if (isAdded()) {
					populateOptions();
				}
			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		postParams = Parcels.unwrap(getBundle().getParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS));
		// With no arguments, a new parameter object is used, so the later steps always receive an
		// object.
		if (postParams == null) {
			postParams = new BroadcastComposeHelper.PostBroadcastParams();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = OrganizationSelectBinding.inflate(inflater, container, false);
		getActivity().setTitle(R.string.title_fragment_broadcast_select_organization);

		// Runs on every view creation, so counts are fetched again when the screen returns from
		// the back stack.
		fetchRecipientsCountForSelectionOptions();
		return binding.getRoot();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id is a string resource id. The manager and own-organization variant of each
		// report option map to the same search type.
		switch ((int) id) {
			case R.string.broadcast_select_manager_direct_reports:
			case R.string.broadcast_select_direct_reports:
				selectSearchType(DsApiEnums.OrganizationalSearchTypeEnum.DirectReports);
			break;
			case R.string.broadcast_select_manager_extended_reports:
			case R.string.broadcast_select_extended_reports:
				selectSearchType(DsApiEnums.OrganizationalSearchTypeEnum.ExtendedReports);
			break;
			case R.string.broadcast_select_manager_organization:
			case R.string.broadcast_select_organization:
				selectSearchType(DsApiEnums.OrganizationalSearchTypeEnum.FullOrganization);
			break;
			case R.string.broadcast_select_groups_members: {
				// Cleared so a search type from an earlier tap is not carried into the group path.
				postParams.customMessage = null;
				String fragmentTag = RecipientSelectFragment.TAG;
				getFragmentManager().beginTransaction()
						.setCustomAnimations(
								R.anim.slide_left_enter,
								R.anim.slide_left_exit,
								R.anim.slide_right_enter,
								R.anim.slide_right_exit
						)
						.replace(R.id.container, RecipientSelectFragment.newInstance(postParams))
						.addToBackStack(fragmentTag)
						.commit();
				break;
			}
			case R.string.broadcast_select_divisions_groups_members: {
				// Same clearing as the plain group path, before division selection.
				postParams.customMessage = null;
				String fragmentTag = SelectDivisionsFragment.TAG;
				getFragmentManager().beginTransaction()
						.setCustomAnimations(
								R.anim.slide_left_enter,
								R.anim.slide_left_exit,
								R.anim.slide_right_enter,
								R.anim.slide_right_exit
						)
						.replace(R.id.container, SelectDivisionsFragment.newInstance(postParams))
						.addToBackStack(fragmentTag)
						.commit();
				break;
			}
			// ManagerSelectFragment then pushes a new instance of this screen, carrying the chosen
			// manager's id in scheduleId.
			case R.string.broadcast_select_organizational_hierarchy: {
				String fragmentTag = ManagerSelectFragment.TAG;
				getFragmentManager().beginTransaction()
						.setCustomAnimations(
								R.anim.slide_left_enter,
								R.anim.slide_left_exit,
								R.anim.slide_right_enter,
								R.anim.slide_right_exit
						)
						.replace(R.id.container, ManagerSelectFragment.newInstance(postParams))
						.addToBackStack(fragmentTag)
						.commit();
				break;
			}
		}
	}
}
