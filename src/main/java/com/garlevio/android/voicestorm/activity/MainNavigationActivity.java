package com.garlevio.android.voicestorm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.HomeFragment;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.databinding.ItemNavMenuViewBinding;
import com.garlevio.android.voicestorm.feed.FeedFragment;
import com.garlevio.android.voicestorm.messaging.MessageCounter;
import com.garlevio.android.voicestorm.messaging.ConversationSummaryFragment;
import com.garlevio.android.voicestorm.notification.NotificationListFragment;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.LanguageUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiCursors;
import com.garlevio.dsapi.v1.type.DsApiUserNotification;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class MainNavigationActivity extends NavDrawerActivity implements PostRepository
        .NotificationListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener
{
    private TabLayout tabLayout2;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private TextView titleView;
    private List<TabItem<? extends Fragment>> tabItems;
    private TabItem<NotificationListFragment> notificationTab;
    private TabItem<ConversationSummaryFragment> messagesTab;
    private Observable.OnPropertyChangedCallback messagesCallback;


    private int selectedIndex = 0;

    /**
     * 设置按钮
     */
    private void setupTabs()
    {
        tabLayout2.removeAllTabs();
        for (int i = 0; i < tabItems.size(); ++i)
        {
            ItemNavMenuViewBinding itemBinding =
                    (ItemNavMenuViewBinding) (DataBindingUtil.inflate(getLayoutInflater(),
                            R.layout.item_nav_menu_view, null, false));
            itemBinding.setItem(tabItems.get(i));
            // The tab root's id is the title string resource, so each tab view gets a distinct id
            // as long as no two tabs share a title.
            itemBinding.getRoot().setId(tabItems.get(i).tabId);
            tabLayout2.addTab(tabLayout2.newTab().setCustomView(itemBinding.getRoot()));
            // The TabLayout's first child is the strip that holds the tab views, so child i is the
            // view of the tab just added; styling it here gives each tab its own background and
            // lets the badge draw past its bounds.
            ViewGroup childAt = (ViewGroup) ((ViewGroup) tabLayout2.getChildAt(0)).getChildAt(i);
            childAt.setBackground(ContextCompat.getDrawable(asContext(), R.drawable.bg_item_nav));
            childAt.setClipChildren(false);
        }
        tabLayout2.setVisibility(View.VISIBLE);
        tabLayout2.addOnTabSelectedListener(this);
        tabLayout2.setSelectedTabIndicatorColor(VoiceStormApp.getAccentColor());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 需要选中的Tab
     */
    private int findTabIndex(Intent intent)
    {
        // The extra holds a fully qualified fragment class name, which is compared against each
        // tab's fragment class.
        String navigateTo = intent.getStringExtra("BUNDLE_NAVIGATE_TO_FRAG");
        if (!TextUtils.isEmpty(navigateTo))
        {
            for (int i = 0; i < tabItems.size(); ++i)
            {
                if (tabItems.get(i).fragmentClass.getName().equals(navigateTo))
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 消息Tab是否为当前选中的Tab
     */
    private boolean isMessagesTabSelected()
    {
        return DimensionUtils.areEqual(getTabItem(tabLayout2.getTabAt(tabLayout2.getSelectedTabPosition())),
                messagesTab);
    }

    /**
     * Tab对应的fragment类型是否与给定fragment相同
     */
    public static boolean matchesFragment(TabLayout.Tab tab, Fragment fragment)
    {
        TabItem tabItem = getTabItem(tab);
        return (tabItem != null) && (tabItem.fragmentClass.isInstance(fragment));
    }

    private void initTabItems()
    {
        // Tabs are added in a fixed order: Home (if enabled), Feed, Notifications, then Messages
        // (if enabled).
        tabItems = new ArrayList();
        if (PostRepository.isHomeTabEnabled())
        {
            tabItems.add(
                    new TabItem<HomeFragment>(asContext()).setTitleRes(R.string.navigation_item_home)
                            .setLabel(getString(R.string.navigation_item_home))
                            .setIcon(DimensionUtils.getDrawable(asContext(), R.drawable.nav_home_tab))
                            .setFragmentClass(HomeFragment.class));
        }
        tabItems.add(new TabItem<FeedFragment>(asContext()).setTitleRes(R.string.navigation_item_feed)
                .setLabel(getString(R.string.navigation_item_feed))
                .setIcon(DimensionUtils.getDrawable(asContext(), R.drawable.nav_news_feed))
                .setFragmentClass(FeedFragment.class));
        tabItems.add(notificationTab =
                new TabItem<NotificationListFragment>(asContext()).setTitleRes(R.string
                        .navigation_item_notifications)
                        .setLabel(getString(R.string.navigation_item_notifications))
                        .setIcon(DimensionUtils.getDrawable(asContext(), R.drawable.nav_notification))
                        .setBadgeCount(PostRepository.getUnreadNotificationCount())
                        .setFragmentClass(NotificationListFragment.class));
        if (DsApiSettings.getInstance().getCommunitySettings().enableMessages)
        {
            tabItems.add(messagesTab =
                    new TabItem<ConversationSummaryFragment>(asContext()).setTitleRes(R.string.navigation_item_messages)
                            .setLabel(getString(R.string.navigation_item_messages))
                            .setIcon(DimensionUtils.getDrawable(asContext(), R.drawable.nav_messages))
                            .setBadgeCount(MessageCounter.getInstance().getUnreadCount())
                            .setFragmentClass(ConversationSummaryFragment.class));
        }
    }

    private void selectTab(int index)
    {
        // Anything outside the tab range falls back to the first tab, including the -1 that
        // findTabIndex returns when no tab matches.
        if (index >= tabLayout2.getTabCount() || index < 0)
        {
            index = 0;
        }
        tabLayout2.getTabAt(index).select();
        TabItem<? extends Fragment> tabItem = this.tabItems.get(index);
        tabItem.updateIconTint(asContext(), true);
    }

    private void limitOffscreenPages(@IntRange(from = 0, to = 3) int pages)
    {
        // The limit only ever grows and is capped at 3. Selecting the tab at position 2 asks for
        // 3, so earlier tabs stay alive once visited.
        if (pages <= viewPager.getOffscreenPageLimit())
        {
            return;
        }
        if (pages > 3)
        {
            pages = 3;
        }
        viewPager.setOffscreenPageLimit(pages);
    }

    private TextView getTitleView()
    {
        if (titleView == null)
        {
            titleView = new ViewUtils.PreviewTextViewFactory(asContext()).create();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(1);
            TypedValue typedValue = new TypedValue();
            // Passing true resolves references, so typedValue.data holds the final style resource
            // for the title text.
            getTheme().resolveAttribute(R.attr.customTitleTextAppearance, typedValue, true);
            TextViewCompat.setTextAppearance(titleView, typedValue.data);
        }
        return titleView;
    }

    private static TabItem getTabItem(TabLayout.Tab tab)
    {
        try
        {
            // Any failure, such as a tab without a custom view, yields null instead of throwing.
            return (TabItem) tab.getCustomView().getTag();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public void onNotificationsLoaded(List<DsApiUserNotification> items, DsApiCursors cursors,
                                      int unreadCount)
    {
    }

    @Override
    public void onBadgeUpdated(PostRepository.NotificationSummaryState summary, int
            flags)
    {
        notificationTab.refreshBadge(summary.unreadCount);
    }

    @Override
    public void onNotificationChanged(DsApiUserNotification notification, int count, Bundle
            extras)
    {
    }

    public void addTabSelectionListener(TabLayout.OnTabSelectedListener
                                                listener)
    {
        if (tabLayout2 != null)
        {
            tabLayout2.addOnTabSelectedListener(listener);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
        // Reselecting a tab runs the same path as selecting it, which re-applies the accent tint
        // and moves the pager back to that page.
        onTabSelected(tab);
    }

    public void removeTabSelectionListener(TabLayout.OnTabSelectedListener
                                                   listener)
    {
        if (tabLayout2 != null)
        {
            tabLayout2.removeOnTabSelectedListener(listener);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
        // The tab's position indexes tabItems directly, relying on both lists having the same
        // order.
        TabItem<? extends Fragment> tabItem = this.tabItems.get(tab.getPosition());
        tabItem.updateIconTint(asContext(), false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        selectedIndex = tab.getPosition();
        viewPager.setCurrentItem(selectedIndex);
        TabItem<? extends Fragment> tabItem = this.tabItems.get(selectedIndex);
        tabItem.updateIconTint(asContext(), true);
        // Keeps every tab up to the selected one in memory, so returning to an earlier tab does
        // not recreate its fragment.
        limitOffscreenPages(tab.getPosition() + 1);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // After going back, the first tab is treated as the selected one.
        selectedIndex = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (this.getLifecycleHelper().shouldAbort())
        {
            return;
        }
        // Registration happens only after the abort check, so an aborted start never subscribes to
        // notification updates.
        PostRepository.addNotificationListener(this);
        MessageCounter.getInstance().getUnreadCountObservable()
                .addOnPropertyChangedCallback(messagesCallback =
                        new Observable.OnPropertyChangedCallback()
                        {
                            @Override
                            public void onPropertyChanged(Observable sender, int propertyId)
                            {
                                // Each change in the unread message count updates the badge. While
                                // the messages tab is showing, the new messages are marked read
                                // straight away.
                                messagesTab.refreshBadge(((ObservableInt) sender).get());
                                if (isMessagesTabSelected())
                                {
                                    MessageCounter.getInstance().markAsRead();
                                }
                            }
                        });
        tabLayout2 = getTabLayout();
        viewPager = new ViewPager(asContext());
        viewPager.setId(R.id.navigation_activity_viewpager);
        binding.contentFrame.addView(viewPager);
        // Must run before setTitle below, otherwise the first title would be lost.
        getToolbar().addView(getTitleView());
        setTitle(getTitleResource());
        // Tab items are built only once per instance and keep their order; a tab's position in the
        // list is its index in both the TabLayout and the pager.
        if (tabItems == null)
        {
            initTabItems();
        }
        setupTabs();
        // On a fresh launch the intent picks the tab; when state is being restored, the current
        // value of selectedIndex is used instead.
        if (savedInstanceState == null)
        {
            selectTab(findTabIndex(getIntent()));
        }
        else
        {
            selectTab(selectedIndex);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Both listeners are removed before super.onDestroy so no update reaches a destroyed
        // activity.
        MessageCounter.getInstance().getUnreadCountObservable().removeOnPropertyChangedCallback(messagesCallback);
        PostRepository.removeNotificationListener(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(findTabIndex(intent));
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // 保持TabLayout与ViewPager的选中状态一致
        if (selectedIndex == position || tabLayout2.getTabAt(position) == null)
        {
            return;
        }
        tabLayout2.getTabAt(position).select();
    }

    @Override
    public void setTitle(CharSequence title)
    {
        // Text set before getTitleView has created the view is dropped. onCreate adds the title
        // view before calling setTitle for this reason.
        if (titleView != null)
        {
            titleView.setText(title);
        }
        // The toolbar's own title is cleared so only the custom title view shows text.
        super.setTitle(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public void openNavDrawer()
    {
        super.openNavDrawer();
    }

    @Override
    public void onRequestFailed(DsApiResponse response, int api, Object extras)
    {
    }

    @Override
    public void setTitle(int titleId)
    {
        setTitle(getString(titleId));
    }

    private class TabPagerAdapter extends FragmentPagerAdapter
    {
        TabPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        public int getCount()
        {
            // An adapter created before the tab items exist reports no pages.
            return tabItems == null ? 0 : tabItems.size();
        }

        public Fragment getItem(int i)
        {
            try
            {
                // The fragment class needs a public no-argument constructor. If creation fails,
                // the error is printed and null is returned.
                return (Fragment) tabItems.get(i).fragmentClass.newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class TabItem<T>
    {
        public final ObservableField<Integer> iconColor = new ObservableField();
        public final ObservableField<String> badgeText = new ObservableField();
        public int tabId;
        public Drawable icon;
        public CharSequence label;
        public Class<? extends T> fragmentClass;

        /**
         * 创建Tab项，并使用未选中的颜色
         */
        TabItem(Context context)
        {
            // New tabs start with the unselected colour; selection later switches them to the
            // accent colour.
            iconColor.set(ContextCompat.getColor(context, R.color.nav_item_unselect));
        }

        /**
         * 格式化badge样式
         */
        private static String formatBadge(int count)
        {
            // A count of zero or less gives null, which clears the badge text. For example, 5
            // shows "5" and 150 shows "99+".
            if (count < 1)
            {
                return null;
            }
            else if (count < 100)
            {
                // Digits are formatted with the app's chosen locale, not the device default.
                return String.format(LanguageUtils.getLocale(), "%d", count);
            }
            else
            {
                return String.format(LanguageUtils.getLocale(), "%d", 99) + "+";
            }
        }

        /**
         * 设置是否选中，以此设置颜色
         */
        void updateIconTint(Context context, boolean isSelected)
        {
            iconColor.set(isSelected ? VoiceStormApp.getAccentColor() : ContextCompat.getColor(context, R.color.nav_item_unselect));
        }

        TabItem<T> setBadgeCount(int count)
        {
            badgeText.set(formatBadge(count));
            return this;
        }

        void refreshBadge(int count)
        {
            badgeText.set(formatBadge(count));
        }

        TabItem<T> setIcon(Drawable icon)
        {
            this.icon = icon;
            return this;
        }

        TabItem<T> setTitleRes(int titleRes)
        {
            tabId = titleRes;
            return this;
        }

        TabItem<T> setLabel(CharSequence label)
        {
            this.label = label;
            return this;
        }

        TabItem<T> setFragmentClass(Class<? extends T> fragmentClass)
        {
            this.fragmentClass = fragmentClass;
            return this;
        }
    }
}
