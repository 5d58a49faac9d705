/*
 * RecyclerView adapter for three list kinds (SHARED, SCHEDULED, APPROVED), chosen once in the
 * constructor by ShareListType. Only the data list matching that type is read when counting and
 * binding rows. An empty list yields a single placeholder row with a type-specific message. Each
 * data row holds a nested RecyclerView with its own ShareListAdapter for comments or scheduled
 * shares. Every nested list shares one view pool. Taps are forwarded to a SharesListener, and
 * nothing happens while no listener is set.
 */
package com.garlevio.android.voicestorm.shares;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.ListDividerDecoration;
import com.garlevio.android.voicestorm.databinding.ItemShareOverviewBinding;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostComment;
import com.garlevio.dsapi.v1.type.DsApiPostComments;
import com.garlevio.dsapi.v1.type.DsApiScheduledShare;
import com.garlevio.dsapi.v1.type.DsApiScheduledShares;

import java.util.List;

/**
 * show a table of shared, scheduled or approved posts
 */
public class SharesAdapter extends BaseRecyclerAdapter {


  public interface SharesListener {

    void openReplyComposer(String postId, DsApiEnums.ProviderReactionTypeEnum reactionType);

    void openPostFull(String postId, DsApiEnums.ProviderReactionTypeEnum reactionType);

    void onScheduleView(DsApiScheduledShares share);

    void onScheduleEdit(DsApiScheduledShares share);
  }


  /**
   * Each list backs one ShareListType: comments for SHARED, scheduledShares for SCHEDULED, posts
   * for APPROVED. labels optionally overrides row titles by position.
   */
  private List<DsApiPostComments> comments;
  private List<DsApiPost> posts;
  private List<String> labels;
  private List<DsApiScheduledShares> scheduledShares;
  private SharesListener listener;
  private ShareListType type;
  /**
   * Shared by all three setters, so the most recent setter call decides whether the placeholder
   * row is shown, whichever list it set. Each setter calls isEmpty() on its argument, so none
   * accepts null.
   */
  private boolean isEmpty;
  private Context context;
  /**
   * One pool for the adapter, handed to every row's nested list, so comment views scrolled out in
   * one row can be reused in another.
   */
  private RecyclerView.RecycledViewPool recycledViewPool;

  public SharesAdapter(Context context, ShareListType type) {
    this.context = context;
    this.type = type;
    this.recycledViewPool = new RecyclerView.RecycledViewPool();
  }


  /**
   * Opens the composer with no reaction type. Like the other handlers, it ignores the tap when no
   * listener has been set.
   */
  private void onPostShare(DsApiPost post, View view) {
    if (listener != null) {
      listener.openReplyComposer(post.postId, null);
    }
  }

  private void onCommentReact(DsApiPostComment comment, View view) {
    if (listener != null) {
      listener.openPostFull(comment.postId, null);
    }
  }

  private void onCommentDetails(DsApiPostComment comment, View view) {
    if (listener != null) {
      listener.openPostFull(comment.postId, null);
    }
  }

  private void onCommentShare(DsApiPostComment comment, View view) {
    if (listener != null) {
      listener.openReplyComposer(comment.postId, null);
    }
  }

  private void onScheduleView(DsApiScheduledShares share, View view) {
    if (listener != null) {
      listener.onScheduleView(share);
    }
  }

  private void onScheduleEdit(DsApiScheduledShares share, View view) {
    if (listener != null) {
      listener.onScheduleEdit(share);
    }
  }

  private void onPostReact(DsApiPost post, View view) {
    if (listener != null) {
      listener.openPostFull(post.postId, null);
    }
  }

  public void setPosts(List<DsApiPost> posts) {
    this.posts = posts;
    this.isEmpty = posts.isEmpty();
  }


  public void setComments(List<DsApiPostComments> comments) {
    this.comments = comments;
    this.isEmpty = comments.isEmpty();
  }


  /**
   * Labels are matched to rows by position, so they must be ordered like the active list. A
   * shorter list leaves later rows with their own titles.
   */
  public void setLabels(List<String> labels) {
    this.labels = labels;
  }

  public void setScheduledShares(List<DsApiScheduledShares> shares) {
    this.scheduledShares = shares;
    this.isEmpty = shares.isEmpty();
  }

  public void setListener(SharesListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    // With isEmpty set the count is 1, the placeholder. Otherwise it is the active list's size, or
    // 0 while that list is unset. For example, SHARED with three comment groups gives 3, and an
    // empty comments list gives 1.
    if (type == ShareListType.SHARED) {
      return isEmpty ? 1 : (comments == null ? 0 : comments.size());
    }else if(type == ShareListType.SCHEDULED){
      return isEmpty ? 1 : (scheduledShares == null ? 0 : scheduledShares.size());
    } else if (type == ShareListType.APPROVED) {
      return isEmpty ? 1 : (posts == null ? 0 : posts.size());
    }
    return 0;
  }

  @Override
  public int getItemViewType(int position) {
    // View type 301 marks the placeholder row and 302 marks a data row. onCreateViewHolder must
    // accept exactly these two values.
    if (isEmpty && position == 0) {
      return 301;
    }
    return 302;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    if (holder instanceof EmptyViewHolder) {
      int emptyResource = 0;
      switch (type) {
        case SHARED:
          emptyResource = R.string.shares_shares_empty;
          break;
        case APPROVED:
          emptyResource = R.string.submitted_post_empty;
          break;
        case SCHEDULED:
          emptyResource = R.string.shares_scheduled_empty;
          break;
      }
      // Stops the placeholder from receiving text when the type matches none of the cases.
      if (emptyResource == 0) return;
      EmptyViewHolder empty = (EmptyViewHolder) holder;
      empty.setText(context.getResources().getString(emptyResource));
    } else if (holder instanceof PostViewHolder) {
      if (type == ShareListType.SHARED) {
        // Each SHARED row is one post's group of the user's comments. The first comment supplies
        // the post id used by all three click targets, and the whole group feeds the nested list.
        DsApiPostComment comment = comments.get(position).comments.get(0);
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        postViewHolder.bindComments(comments.get(position).comments);
        postViewHolder.binding.titleView.setOnClickListener(v -> onCommentReact(comment, v));
        postViewHolder.binding.commentsList.setOnClickListener(v -> onCommentDetails(comment, v));
        postViewHolder.binding.shareButton.setOnClickListener(v -> onCommentShare(comment, v));
      }
      if (type == ShareListType.SCHEDULED) {
        DsApiScheduledShares share = scheduledShares.get(position);
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        postViewHolder.bindScheduledShares(scheduledShares.get(position).shares);
        // The row date is the first scheduled share's nextShareDate, so a group with several
        // schedules shows only that first one.
        postViewHolder.binding.dateText.setText(DateFormatter.formatDate(context, share.shares.get(0).nextShareDate));
        postViewHolder.binding.viewScheduleButton.setOnClickListener( v -> onScheduleView(share, v));
        postViewHolder.binding.editScheduleButton.setOnClickListener( v-> onScheduleEdit(share, v));
      }
      if (type == ShareListType.APPROVED) {
        DsApiPost post = posts.get(position);
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        postViewHolder.bindPost(post);
        postViewHolder.binding.titleView.setOnClickListener(v -> onPostReact(post, v));
        postViewHolder.binding.shareButton.setOnClickListener(v -> onPostShare(post, v));
      }
      // Runs after the type-specific binding, so a label replaces whatever title was set above.
      // For APPROVED this includes post.title from bindPost. The size check skips rows that have
      // no matching label.
      if (labels != null && labels.size() > position) {
        ((PostViewHolder) holder).binding.titleView.setText(labels.get(position));
      }

    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case 301:
        TextView emptyView = ViewUtils.createTextView(context, "");
        return new EmptyViewHolder(emptyView);
      case 302:
        ItemShareOverviewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_share_overview, parent, false);
        return new PostViewHolder(binding);
      default:
        // Any view type other than the two from getItemViewType is a programming error and fails
        // fast.
        throw new RuntimeException("No match for " + viewType);
    }
  }


  class EmptyViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;

    public EmptyViewHolder(TextView itemView) {
      super(itemView);
      textView = itemView;
      // Placeholder text is 12sp in primary gray, with 20dp left and 18dp top padding converted to
      // pixels for this context.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_gray));
      textView.setPadding(DimensionUtils.dpToPx(context, 20f),
              DimensionUtils.dpToPx(context, 18f), 0, 0);

    }

    public void setText(CharSequence text) {
      textView.setText(text);
    }
  }

  class PostViewHolder extends RecyclerView.ViewHolder {

    ItemShareOverviewBinding binding;
    ShareListAdapter commentsAdapter;
    RecyclerView.LayoutManager layoutManager;
    ListDividerDecoration decoration;

    /**
     * Each data row builds its own nested adapter, layout manager and divider once, at creation.
     * Binding later only swaps the nested adapter's data and notifies it.
     */
    public PostViewHolder(ItemShareOverviewBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      commentsAdapter = new ShareListAdapter(context, type);
      layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
      decoration = new ListDividerDecoration(DimensionUtils.dpToPx(context, 1f), ContextCompat.getColor(context, R.color.divider));
      // APPROVED rows also draw a divider above the first nested item; every type draws one after
      // the last.
      if(type == ShareListType.APPROVED) {
        decoration.setShowFirstDivider(true);
      }
      decoration.setShowLastDivider(true);
      binding.commentsList.setRecycledViewPool(recycledViewPool);
      binding.commentsList.setAdapter(commentsAdapter);
      binding.commentsList.setLayoutManager(layoutManager);
      binding.commentsList.addItemDecoration(decoration);
      // Passes the list type into the data-binding layout so it can adapt the row to it.
      binding.setShareListType(type);
    }

    public void bindPost(DsApiPost post) {
      binding.statisticsView.setStatistics(post.statistics);
      binding.titleView.setText(post.title);
      binding.dateText.setText(DateFormatter.formatDate(context, post.publishDate));
      // The share button is shown only for shareable posts. Its label and checked state then
      // reflect whether the user has already shared the post.
      if (post.userShareable) {
        binding.shareButton.setVisibility(View.VISIBLE);
      } else {
        binding.shareButton.setVisibility(View.GONE);
      }
      if (post.isSharedByUser) {
        binding.shareButton.setText(R.string.post_share_again);
        binding.shareButton.setChecked(true);
      } else {
        binding.shareButton.setText(R.string.post_share);
        binding.shareButton.setChecked(false);
      }
      commentsAdapter.setApprovedComments(post.socialComments);
      commentsAdapter.notifyDataSetChanged();
    }

    public void bindScheduledShares(List<DsApiScheduledShare> shares) {
      commentsAdapter.setScheduledShares(shares);
      commentsAdapter.notifyDataSetChanged();
    }

    /**
     * Rows in this mode are posts the user has already shared, so the button is always checked and
     * labelled for sharing again.
     */
    public void bindComments(List<DsApiPostComment> comments) {
      binding.shareButton.setChecked(true);
      binding.shareButton.setText(R.string.post_share_again);
      commentsAdapter.setSharedComments(comments);
      commentsAdapter.notifyDataSetChanged();
    }
  }
}
