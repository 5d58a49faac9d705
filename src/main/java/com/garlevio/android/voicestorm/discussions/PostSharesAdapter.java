/*
 * Shows a summary row at position 0 and one row per sharer after it, so every user index is the
 * position minus one. setShareSummary refreshes only row 0. setUsers replaces the sharers and
 * addUsers appends a page; both raise the total to at least the count they are given. Ids are
 * stable: -1 for the summary and the userId for each sharer.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.databinding.ItemUserBinding;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Row 0 sums up the post's shares (and the member's own); the rows after it are the sharers (the member's own row activated). */
public class PostSharesAdapter extends BaseRecyclerAdapter {
    private static final int SUMMARY = 0;
    private static final int USER = 1;

    private final long userId;
    private final Context context;
    private final List<DsApiUserOverview> users = new ArrayList<>();
    /**
     * setShareSummary can set any value, but addUsers can only raise it.
     */
    private int totalShares;
    private int userShares;
    private Date lastShareDate;

    public PostSharesAdapter(long userId, Context context) {
        this.userId = userId;
        this.context = context;
        setHasStableIds(true);
    }

    public void setShareSummary(int totalShares, int userShares, Date lastShareDate) {
        this.totalShares = totalShares;
        this.userShares = userShares;
        this.lastShareDate = lastShareDate;
        // Only the summary row depends on these values, so only row 0 is rebound.
        notifyItemChanged(0);
    }

    public void setUsers(List<DsApiUserOverview> list, int total) {
        users.clear();
        addUsers(list, total);
    }

    public void addUsers(List<DsApiUserOverview> list, int total) {
        // A null page adds no users, but the total is still updated and the list refreshed.
        if (list != null) {
            users.addAll(list);
        }
        // Example: the summary says 5 and a page reports 3, so 5 stays. If the page reports 8, the
        // total becomes 8.
        totalShares = Math.max(totalShares, total);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the summary, which is shown even with no sharers.
        return users.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : users.get(position - 1).userId;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? SUMMARY : USER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SUMMARY) {
            // The summary is a plain multi-line TextView, so the member's own line can sit under
            // the total.
            TextView text = new ViewUtils.PreviewTextViewFactory(context).setTextSize(14).create();
            text.setSingleLine(false);
            return new RecyclerView.ViewHolder(text) { };
        }
        ItemUserBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_user, parent, false);
        return new UserHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof UserHolder) {
            DsApiUserOverview user = users.get(position - 1);
            ItemUserBinding binding = ((UserHolder) holder).binding;
            binding.setName(ApiResponses.getDisplayName(context, user));
            binding.setImages(user.profilePictureImages);
            binding.setUserId(user.userId);
            binding.executePendingBindings();
            // Marks the signed-in member's own row through the activated state.
            holder.itemView.setActivated(user.userId == userId);
        } else {
            // The plural is chosen by totalShares. The second line is added only when the member
            // has shared and a last share date is known.
            String summary = context.getResources().getQuantityString(R.plurals.post_shares_summary, totalShares, totalShares);
            if (userShares > 0 && lastShareDate != null) {
                summary += "\n" + context.getResources().getQuantityString(R.plurals.post_shares_summary_user,
                        userShares, userShares, DateFormatter.formatDate(context, lastShareDate));
            }
            ((TextView) holder.itemView).setText(summary);
        }
    }

    private static class UserHolder extends RecyclerView.ViewHolder {
        final ItemUserBinding binding;

        UserHolder(ItemUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
