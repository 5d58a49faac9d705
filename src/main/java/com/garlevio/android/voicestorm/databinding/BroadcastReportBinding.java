/*
 * Binds a broadcast report layout to four variables (broadcast details, a BroadcastDetailFragment
 * listener, a date and a user) and pushes their values into view fields held by the superclass and
 * by this class. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and touches only the views
 * whose masks overlap them. Bit 0x10 means a full refresh and is part of every mask, so
 * invalidateAll redraws everything. The documents and stats buttons report clicks through two
 * ClickListener objects to onItemClicked, which forwards them to the current listener.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlevio.android.voicestorm.ChannelImageLoader;
import com.garlevio.android.voicestorm.listeners.ClickListener;
import com.garlevio.android.voicestorm.broadcast.BroadcastDetailFragment;
import com.garlevio.android.voicestorm.customviews.DocumentsView;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.dsapi.v1.type.DsApiBroadcastDetails;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipients;
import com.garlevio.dsapi.v1.type.DsApiDivision;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Date;
import java.util.List;

/**
 * Implements ClickCallback so that the two ClickListener objects built in the constructor can call
 * back into onItemClicked with their source ids.
 */
public class BroadcastReportBinding extends BroadcastDetailBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expressions to fixed slots in the array that
     * mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.bain.elevate.R.id.broadcast_attachment, 10);
        sViewsWithIds.put(com.bain.elevate.R.id.broadcast_report_scroll, 11);
        sViewsWithIds.put(com.bain.elevate.R.id.broadcast_creator_container, 12);
        sViewsWithIds.put(com.bain.elevate.R.id.broadcast_creator_image, 13);
        sViewsWithIds.put(com.bain.elevate.R.id.documents_view, 14);
        sViewsWithIds.put(com.bain.elevate.R.id.broadcast_stats, 15);
        sViewsWithIds.put(com.bain.elevate.R.id.stats_navigator, 16);
        sViewsWithIds.put(com.bain.elevate.R.id.documents_progress, 17);
    }
    // views
    @NonNull
    private final LinearLayout mContainer;
    @NonNull
    private final DsTextView mHeadline;
    @NonNull
    private final DsTextView mCustomMessage;

    /**
     * Bit meanings are 0x1 broadcast, 0x2 listener, 0x4 date, 0x8 user and 0x10 full refresh. Bits
     * 0x20 and 0x40 are set only on the local copy inside executeBindings. The value starts as -1,
     * with all bits set, until the constructor's invalidateAll replaces it with 0x10. Every read
     * and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public BroadcastReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the number of view slots; indices 10 to 17 come from sViewsWithIds, the rest from
        // tagged views in the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type for the superclass. Slot 10 is the root of an included
     * layout, so it is wrapped with BroadcastViewBinding.bind, or passed as null when the slot is
     * empty.
     */
    private BroadcastReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DsTextView) bindings[8]
            , bindings[10] != null ? BroadcastViewBinding.bind((View) bindings[10]) : null /* broadcast_attachment */
            , (LinearLayout) bindings[12] /* broadcast_creator_container */
            , (DsTextView) bindings[7]
            , (ImageView) bindings[13] /* broadcast_creator_image */
            , (DsTextView) bindings[3]
            , (LinearLayout) bindings[9]
            , (DsTextView) bindings[4]
            , (ImageView) bindings[2]
            , (SwipeRefreshLayout) bindings[0]
            , (NestedScrollView) bindings[11] /* broadcast_report_scroll */
            , (LinearLayout) bindings[15] /* broadcast_stats */
            , (DocumentsView) bindings[14] /* documents_view */
            , (LinearLayout) bindings[16] /* stats_navigator */
            , (android.widget.ProgressBar) bindings[17] /* documents_progress */
        );
        // Clears the tags that mapBindings used to find these views, so the views no longer carry
        // those markers.
        this.documentsButton.setTag(null);
        this.dateText.setTag(null);
        this.senderName.setTag(null);
        this.statsButton.setTag(null);
        this.recipientsText.setTag(null);
        this.priorityIcon.setTag(null);
        this.swipeContainer.setTag(null);
        this.mContainer = (LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        this.mHeadline = (DsTextView) bindings[5];
        this.mHeadline.setTag(null);
        this.mCustomMessage = (DsTextView) bindings[6];
        this.mCustomMessage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        // Runs last, after every view field is assigned, so the first binding pass can safely
        // touch all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10, yet every mask tested in executeBindings (0x11, 0x12, 0x13,
                // 0x14, 0x18) contains 0x10, so the next pass runs every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setBroadcast((DsApiBroadcastDetails) variable);
        }
        else if (29 == variableId) {
            setListener((BroadcastDetailFragment) variable);
        }
        else if (18 == variableId) {
            setDate((Date) variable);
        }
        else if (72 == variableId) {
            setUser((DsApiUserOverview) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBroadcast(@Nullable DsApiBroadcastDetails broadcast) {
        this.broadcast = broadcast;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable BroadcastDetailFragment listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable Date date) {
        this.date = date;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable DsApiUserOverview user) {
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DsApiBroadcastDetails broadcast = this.broadcast;
        BroadcastDetailFragment listener = this.listener;
        Date date = this.date;
        DsApiUserOverview user = this.user;

        boolean broadcastDivisionsNotNull = false;
        List<DsApiDivision> broadcastDivisions = null;
        DsApiEnums.UserNotificationPriorityEnum broadcastPriority = null;
        String userDisplayName = null;
        CharSequence formattedDate = null;
        String broadcastCustomMessageTranslated = null;
        String broadcastHeadlineTranslated = null;
        DsApiBroadcastRecipients broadcastRecipients = null;
        String buildRecipientText = null;
        boolean dateNotNull = false;
        DsApiUserOverview broadcastRecipientsOrgHierarchyManager = null;
        String broadcastRecipientsOrgHierarchyManagerDisplayName = null;
        DsApiEnums.OrganizationalSearchTypeEnum broadcastRecipientsOrgHierarchyType = null;

        // Mask 0x13 is broadcast, listener or full. The recipient text needs both the broadcast
        // data and the listener that formats it, so this block runs when either one changes.
        if ((dirtyFlags & 0x13L) != 0) {
            if (broadcast != null) {
                // read broadcast.divisions
                broadcastDivisions = broadcast.divisions;
                // read broadcast.recipients
                broadcastRecipients = broadcast.recipients;
            }
            // Mask 0x11 means the broadcast itself changed. The result of the divisions null check
            // is recorded in the local flags: 0x40 if divisions exist, 0x20 if not. Only the
            // visibility decision below reads these bits.
            if((dirtyFlags & 0x11L) != 0) {
                if(broadcastDivisions != null) {
                    // read broadcast.divisions != null
                    broadcastDivisionsNotNull = broadcastDivisions != null;
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(broadcastDivisionsNotNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }


            if (broadcastRecipients != null) {
                // read broadcast.recipients.orgHierarchyManager
                broadcastRecipientsOrgHierarchyManager = broadcastRecipients.orgHierarchyManager;
                broadcastRecipientsOrgHierarchyType = broadcastRecipients.getOrgHierarchyType();
            }
            if (broadcastRecipientsOrgHierarchyManager != null) {
                // read broadcast.recipients.orgHierarchyManager.displayName
                broadcastRecipientsOrgHierarchyManagerDisplayName = broadcastRecipientsOrgHierarchyManager.displayName;
            }
            // With no listener, buildRecipientText stays null and recipientsText later receives
            // null text. A broadcast without recipients still reaches buildRecipientText, with a
            // null manager name and a null type.
            if (listener != null) {
                buildRecipientText = listener.buildRecipientText(broadcastDivisions, broadcastRecipientsOrgHierarchyManagerDisplayName, broadcastRecipientsOrgHierarchyType);
            }

            if((dirtyFlags & 0x11L) != 0) {
                String broadcastCustomMessage = null;
                String broadcastHeadline = null;
                if(broadcast != null) {
                    // read broadcast.priority
                    broadcastPriority = broadcast.getPriority();
                    // read broadcast.customMessage
                    broadcastCustomMessage = broadcast.customMessage;
                    // read broadcast.headline
                    broadcastHeadline = broadcast.headline;
                }
                // translateKey is called even when broadcast is null, and then it receives null
                // for both strings.
                broadcastCustomMessageTranslated = BroadcastDetailFragment.translateKey(broadcastCustomMessage);
                broadcastHeadlineTranslated = BroadcastDetailFragment.translateKey(broadcastHeadline);
            }

        }
        // Mask 0x14 is date or full. formatDate is called even for a null date, while dateNotNull
        // separately decides whether dateText is shown.
        if ((dirtyFlags & 0x14L) != 0) {
            // read date != null
            dateNotNull = date != null;
            formattedDate = BroadcastDetailFragment.formatDate(date);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if (user != null) {
                // read user.displayName
                userDisplayName = user.displayName;
            }
        }
        // recipientsText is visible when divisions exist, or when they are absent but a hierarchy
        // manager is set. Example: divisions null and manager present sets 0x20, so the view is
        // shown; both null hides it. Because this depends on 0x11, a change to the listener alone
        // leaves visibility as it was.
        boolean broadcastRecipientOrgHierarchyManagerDirtyFlagForView = false;

        if ((dirtyFlags & 0x11L) != 0) {
            if (broadcastDivisionsNotNull) {
                broadcastRecipientOrgHierarchyManagerDirtyFlagForView = true;
            } else {
                // read broadcast.recipients.orgHierarchyManager != null
                broadcastRecipientOrgHierarchyManagerDirtyFlagForView = (dirtyFlags & 0x20L) != 0 && broadcastRecipientsOrgHierarchyManager != null;
            }
        }
        // Attached only on a full refresh, because the two callbacks are final and onItemClicked
        // reads this.listener at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.documentsButton.setOnClickListener(mCallback1);
            this.statsButton.setOnClickListener(mCallback2);
        }

        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, formattedDate);
            ChannelImageLoader.setVisible(this.dateText, dateNotNull);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.senderName, userDisplayName);
            ChannelImageLoader.setVisibleIfPresent(this.senderName, userDisplayName);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            ChannelImageLoader.setVisible(this.recipientsText, broadcastRecipientOrgHierarchyManagerDirtyFlagForView);
            BroadcastDetailFragment.bindPriorityIcon(this.priorityIcon, broadcastPriority);
            BroadcastDetailFragment.bindHtml(this.mHeadline, broadcastHeadlineTranslated);
            ChannelImageLoader.setVisibleIfPresent(this.mHeadline, broadcastHeadlineTranslated);
            BroadcastDetailFragment.bindHtml(this.mCustomMessage, broadcastCustomMessageTranslated);
            ChannelImageLoader.setVisibleIfPresent(this.mCustomMessage, broadcastCustomMessageTranslated);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.recipientsText, buildRecipientText);
        }
        // Mask 0x12 is listener or full. setOnRefreshListener takes a
        // SwipeRefreshLayout.OnRefreshListener, so the fragment passed here serves as the
        // pull-to-refresh handler, and null removes it.
        if ((dirtyFlags & 0x12L) != 0) {

            this.swipeContainer.setOnRefreshListener(listener);
        }
    }

    @Override
    public final void onItemClicked(int sourceId, View view) {

        switch(sourceId) {
            case 1: {
                // documents button
                BroadcastDetailFragment listener = this.listener;
                boolean listenerNotNull = false;
                DsApiBroadcastDetails broadcast = this.broadcast;



                listenerNotNull = (listener) != (null);
                if (listenerNotNull) {

                    listener.showDocuments(broadcast);
                }
                break;
            }
            case 2: {
                // stats button
                BroadcastDetailFragment listener = this.listener;
                boolean listenerNotNull = false;



                listenerNotNull = (listener) != (null);
                if (listenerNotNull) {

                    listener.openReportStats();
                }
                break;
            }
        }
    }
    // Listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
