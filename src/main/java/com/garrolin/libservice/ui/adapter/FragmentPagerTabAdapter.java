package com.garrolin.libservice.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a ViewPager, one fragment per tab, each with its tab title. The fragments come from
 * ARouter; a route that is not in the app gives null, and its tab keeps an empty page. Fragments
 * still get setUserVisibleHint as their page is shown and left.
 */
public class FragmentPagerTabAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<TabItem> tabs = new ArrayList<>();
    private long idBase;

    public FragmentPagerTabAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addFragment(T fragment, String title) {
        tabs.add(new TabItem(fragment != null ? fragment : new Fragment(), title));
        notifyDataSetChanged();
    }

    public void clear() {
        idBase += tabs.size();
        tabs.clear();
        notifyDataSetChanged();
    }

    public List<TabItem> getTabs() {
        return tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public long getItemId(int position) {
        return idBase + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).fragment == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).tabTitle;
    }

    public static class TabItem {
        private final Fragment fragment;
        private final String tabTitle;

        TabItem(Fragment fragment, String tabTitle) {
            this.fragment = fragment;
            this.tabTitle = tabTitle;
        }

        public String getTabTitle() {
            return tabTitle;
        }
    }
}
