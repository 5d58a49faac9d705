package com.garlevio.android.voicestorm.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.databinding.ChannelsBinding;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.List;

/**
 * Picks the channels a post is shared to. The choice goes back as the result
 * (BUNDLE_SELECTED_CHANNEL_IDS, and all channels offered as BUNDLE_CONNECTED_CHANNEL_IDS).
 */
public class ChannelsActivity extends HelperActivity {
    @Override
    protected int getTitleResource() {
        return R.string.title_activity_channels;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // The fragment manager restores the fragment after recreation; adding it again would show
        // two copies.
        if (savedInstanceState == null) {
            ChannelsFragment fragment = new ChannelsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public static class ChannelsFragment extends BaseChannelFragment {
        private ChannelsBinding binding;
        private Channel state;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            binding = ChannelsBinding.inflate(inflater, container, false);
            // After recreation the saved choice wins over the one the caller passed in.
            long[] selected = savedInstanceState != null ? savedInstanceState.getLongArray("BUNDLE_SELECTED_CHANNEL_IDS")
                    : getBundle().getLongArray("BUNDLE_SELECTED_CHANNEL_IDS");
            state = new Channel(loadChannels(), selected);
            // A click listener, not a checked-change one, so setting the box from code in
            // showChannels does not select or clear every channel.
            binding.checkBox.setOnClickListener(v -> {
                state.setAllSelected(binding.checkBox.isChecked());
                showChannels();
            });
            // Only the types this share screen allows are offered for connecting. The request code
            // 2 must match the one checked in onActivityResult.
            binding.actionButton.setOnClickListener(v -> startActivityForResult(ActivityNavigator.createIntent(getContext(),
                    ActivityNavigator.Destination.AddChannel, BundleBuilder.create()
                            .putStringArrayList("BUNDLE_CHANNEL_TYPES", getBundle().getStringArrayList("BUNDLE_CHANNEL_TYPES")).build(), null), 2));
            showChannels();
            return binding.getRoot();
        }

        private List<DsApiUserChannel> loadChannels() {
            DsApiPost post = PostRepository.getPost(getBundle().getString("com.garlevio.android.voicestorm.PostId"));
            boolean reaction = getBundle().getSerializable("com.garlevio.android.voicestorm.ReactionType") instanceof DsApiEnums.ProviderReactionTypeEnum;
            return ChannelFilter.getAvailableChannels(post, reaction, null);
        }

        @Override
        protected void loadInitialState() {
            // The choice is kept across the reload, so ids chosen before the new channel was
            // listed now show as checked.
            state = state.withChannels(loadChannels());
            showChannels();
        }

        private void showChannels() {
            binding.setChannel(state);
            binding.channelsContainer.removeAllViews();
            for (DsApiUserChannel channel : state.getChannels()) {
                CheckBox row = new CheckBox(getContext());
                row.setText(getString(R.string.channel_row_label, ProviderUtils.getUserChannelLabel(channel), channel.providerDisplayName));
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, ProviderUtils.getIconRes(getContext(), channel.provider, true), 0);
                // The row is checked before its listener is attached, so building the list does
                // not fire a change for every row.
                row.setChecked(state.isSelected(channel));
                row.setOnCheckedChangeListener((box, checked) -> {
                    state.setSelected(channel, checked);
                    binding.checkBox.setChecked(state.isAllSelected());
                    // The result is set on every change, so leaving the screen in any way returns
                    // the current choice.
                    publishResult();
                });
                binding.channelsContainer.addView(row);
            }
            boolean empty = state.getChannels().isEmpty();
            binding.getRoot().findViewById(R.id.empty_frame).setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.checkBox.setVisibility(empty ? View.GONE : View.VISIBLE);
            binding.checkBox.setChecked(state.isAllSelected());
            // The result is set after every rebuild as well, including an empty one; the caller
            // always gets both id arrays.
            publishResult();
        }

        private void publishResult() {
            Intent data = new Intent();
            data.putExtra("BUNDLE_SELECTED_CHANNEL_IDS", state.getSelectedIds());
            data.putExtra("BUNDLE_CONNECTED_CHANNEL_IDS", ProviderUtils.toIds(state.getChannels()));
            requireActivity().setResult(Activity.RESULT_OK, data);
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putLongArray("BUNDLE_SELECTED_CHANNEL_IDS", state.getSelectedIds());
        }

        /** A channel was connected: it is chosen too, once the user is loaded again. */
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            long[] added = data != null ? data.getLongArrayExtra("BUNDLE_CHANNELS_ADDED") : null;
            // The new ids are chosen at once, before the user is loaded again, so they are checked
            // as soon as they are listed.
            if (requestCode == 2 && resultCode == Activity.RESULT_OK && added != null && added.length > 0) {
                for (long id : added) {
                    state.addSelected(id);
                }
                // A result from another request, a cancel or an empty id list goes to the default
                // handling.
                handleAddChannelResult(true, null, added[0]);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
