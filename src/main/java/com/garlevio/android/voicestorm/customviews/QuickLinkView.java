package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.bumptech.glide.Glide;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.analytics.CustomLinkClicked;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.custompage.CustomPageActivity;
import com.garlevio.android.voicestorm.custompage.CustomPageSheetActivity;
import com.garlevio.android.voicestorm.util.CustomTabHelper;
import com.garlevio.android.voicestorm.util.LinkRouter;
import com.garlevio.dsapi.v1.type.DsApiCustomLink;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import java.util.List;

/**
 * A horizontally scrolling row of quick links (icon and name). Each link view carries its
 * DsApiCustomLink as tag and reports taps to the link click listener.
 */
public class QuickLinkView extends HorizontalScrollView {

    /**
     * Told when a link is tapped; the view's tag is the link.
     */
    public interface LinkClickListener {
        void onQuickLinkClicked(View view);
    }

    private LinearLayout linksLayout;
    @Nullable
    private LinkClickListener linkClickListener;

    public QuickLinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A row of icons needs no scroll bar; it still scrolls.
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null when the layout has no such child. getLinksLayout() then creates one.
        linksLayout = findViewById(R.id.quick_links_parent);
    }

    /**
     * Creates the row in code when inflation supplied none. The row becomes the scroll view's one
     * child, and later calls reuse it.
     */
    private LinearLayout getLinksLayout() {
        if (linksLayout == null) {
            linksLayout = new LinearLayout(getContext());
            linksLayout.setId(R.id.quick_links_parent);
            linksLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(linksLayout);
        }
        return linksLayout;
    }

    public void setLinkClickListener(@Nullable LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    /**
     * Shows one item per link in their sort order; null or empty hides the row.
     */
    public void setLinks(@Nullable List<DsApiCustomLink> links) {
        LinearLayout layout = getLinksLayout();
        // Old items are removed before the null check, so an empty list also clears the row.
        layout.removeAllViews();
        if (links == null || links.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (DsApiCustomLink link : links) {
            View item = inflater.inflate(R.layout.item_quick_link, layout, false);
            TextView name = item.findViewById(R.id.quick_link_name);
            ImageView image = item.findViewById(R.id.quick_link_image);
            name.setText(link.name);
            if (!TextUtils.isEmpty(link.image)) {
                // The placeholder shows while the image loads. A link without an image keeps the
                // same icon.
                Glide.with(this).load(link.image).placeholder(R.drawable.ic_quick_link).into(image);
            } else {
                image.setImageResource(R.drawable.ic_quick_link);
            }
            // The listener receives only the view, so the link has to travel as its tag.
            item.setTag(link);
            item.setOnClickListener(v -> {
                if (linkClickListener != null) {
                    linkClickListener.onQuickLinkClicked(v);
                }
            });
            layout.addView(item);
        }
    }

    /**
     * Reports the click and opens the link: a custom page in the app (as a sheet when the link is
     * shown as one), an app route, or else the web page in a custom tab.
     *
     * @param location where the link was shown, for the analytics event
     */
    public static void openLink(Context context, DsApiCustomLink link, DsApiEnums.CustomLinkTypeEnum location) {
        // The click is reported before anything opens. It is reported even when the link has
        // neither page nor URL and nothing opens.
        EventBus.INSTANCE.dispatchEvent(new CustomLinkClicked(link.id, location,
                DsApiEnums.UserActivityReasonEnum.Organic, link.url));
        // A custom page id takes precedence over the URL.
        if (!TextUtils.isEmpty(link.customPageId)) {
            boolean sheet = link.getDisplayMode() == DsApiEnums.CustomLinkDisplayMode.Sheet;
            Intent intent = new Intent(context, sheet ? CustomPageSheetActivity.class : CustomPageActivity.class);
            // These extra keys are literal strings; the page activities must read the same keys.
            intent.putExtra("com.garlevio.android.voicestorm.CustomPageId", link.customPageId);
            intent.putExtra("com.garlevio.android.voicestorm.CustomPageName", link.name);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(link.url)) {
            LinkRouter router = new LinkRouter();
            // URLs the router recognises open inside the app. All other URLs open in a custom tab.
            if (router.matches(link.url)) {
                ActivityNavigator.navigate(context, router.getDestination(), router.getBundleBuilder().build());
            } else {
                CustomTabHelper.openUrl(link.url);
            }
        }
    }
}
