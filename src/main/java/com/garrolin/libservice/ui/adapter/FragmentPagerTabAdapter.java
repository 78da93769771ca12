package com.garrolin.libservice.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments, each with its tab title. Fragments still get setUserVisibleHint as their page
 * is shown and left.
 */
public class FragmentPagerTabAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<TabItem<T>> tabs = new ArrayList<>();

    public FragmentPagerTabAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addFragment(T fragment, String title) {
        tabs.add(new TabItem<>(fragment, title));
        notifyDataSetChanged();
    }

    public void clearFragments() {
        tabs.clear();
        notifyDataSetChanged();
    }

    public List<TabItem<T>> getTabs() {
        return tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).tabTitle;
    }

    public static class TabItem<T extends Fragment> {
        private final T fragment;
        private final String tabTitle;

        TabItem(T fragment, String tabTitle) {
            this.fragment = fragment;
            this.tabTitle = tabTitle;
        }

        public String getTabTitle() {
            return tabTitle;
        }
    }
}
