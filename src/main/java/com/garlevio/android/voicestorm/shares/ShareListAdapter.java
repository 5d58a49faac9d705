/*
 * Binds one row per item for a scheduled, shared or approved share list, choosing the data source
 * by the list type fixed in the constructor. Only the list matching that type is read. The caller
 * sets it through the matching setter and must notify the adapter after changing it. Every row
 * inflates the same share overview layout, and each holder passes the list type to its binding.
 * Shared and scheduled rows show the current user as the author, while approved rows show the
 * comment's creator.
 */
package com.garlevio.android.voicestorm.shares;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.databinding.ItemShareOverviewListBinding;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.type.DsApiPostComment;
import com.garlevio.dsapi.v1.type.DsApiPostCommentChannel;
import com.garlevio.dsapi.v1.type.DsApiPostSocialComment;
import com.garlevio.dsapi.v1.type.DsApiScheduledShare;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.List;

/**
 * An adapter that manages the display of listed shares (scheduled, shared and approved)
 */
public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ShareViewHolder> {
    private List<DsApiScheduledShare> scheduledShares;
    private List<DsApiPostComment> sharedComments;
    private List<DsApiPostSocialComment> approvedComments;

    private Context context;
    private ShareListType listType;

    public ShareListAdapter(Context context, ShareListType listType) {
        this.context = context;
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        switch (listType) {
            case SHARED:
                return sharedComments.size();
            case SCHEDULED:
                return scheduledShares.size();
            case APPROVED:
                // Approved is the only type that tolerates an unset list, which it counts as zero
                // rows.
                return approvedComments == null || approvedComments.size() == 0 ? 0 : approvedComments.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        if (listType == ShareListType.SHARED) {
            // get current user name to be displayed as commenter
            String currentUserName = DsApiHelper.getInstance(context).getSession().getCurrentUser().displayName;
            // get Channel name and channelId for this post
            DsApiPostComment shared = sharedComments.get(position);
            // Statistics are bound only for shared rows.
            holder.bindStatistics(shared);

            // The label comes from the first channel, so a shared comment needs at least one
            // channel; the providers come from all of its channels.
            holder.binding.shareAuthor.getRoot().bindPostHeader(shared.postUserId, currentUserName, ProviderUtils.getChannelLabel(shared.channels.get(0)), shared.comment, null, ProviderUtils.getChannelProviders(shared.channels));
            holder.binding.shareDate.setText(DateFormatter.formatDate(context, shared.createdDate.getTime()));
        } else if (listType == ShareListType.SCHEDULED) {
            String currentUserName = DsApiHelper.getInstance(context).getSession().getCurrentUser().displayName;
            DsApiScheduledShare shareGroup = scheduledShares.get(position);

            // The share's channel ids are resolved against the current user's channels, and an
            // empty result gives a null label instead of an error.
            List<DsApiUserChannel> channels = CurrentUser.getInstance().getChannelsByIds(shareGroup.userChannelIds);
            holder.binding.shareAuthor.getRoot().bindPostHeader(shareGroup.userId, currentUserName, channels.isEmpty() ? null : ProviderUtils.getUserChannelLabel(channels.get(0)), shareGroup.comment, null, ProviderUtils.getUserChannelProviders(channels));
        } else if (listType == ShareListType.APPROVED) {
            // get channel name and channelID for this comment
            DsApiPostSocialComment model = approvedComments.get(position);
            // A comment with no channels is still bound, with a null label, so the recycled holder
            // does not keep what it showed before.
            DsApiPostCommentChannel modelChannelNew = model.channels.size() > 0 ? model.channels.get(0) : null;
            // Only approved rows pass a profile image; the other types pass null.
            holder.binding.shareAuthor.getRoot().bindPostHeader(model.creator.id, model.creator.displayName, modelChannelNew == null ? null : ProviderUtils.getChannelLabel(modelChannelNew), model.comment, model.creator.profileImage, ProviderUtils.getChannelProviders(model.channels));
        }
    }

    @Override
    @NonNull
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToParent false, because RecyclerView attaches rows itself.
        ItemShareOverviewListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_share_overview_list, parent, false);
        return new ShareViewHolder(binding);
    }

    public void setSharedComments(List<DsApiPostComment> sharedComments) {
        this.sharedComments = sharedComments;
    }

    public void setScheduledShares(List<DsApiScheduledShare> scheduledShares) {
        this.scheduledShares = scheduledShares;
    }

    public void setApprovedComments(List<DsApiPostSocialComment> approvedComments) {
        this.approvedComments = approvedComments;
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {
        ItemShareOverviewListBinding binding;

        public ShareViewHolder(@NonNull ItemShareOverviewListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The type is set once per holder. The adapter's type never changes, so recycled
            // holders stay correct.
            binding.setListType(listType);
        }

        public void bindStatistics(DsApiPostComment share) {
            binding.shareStatistics.setStatistics(share.statistics);
        }
    }

}
