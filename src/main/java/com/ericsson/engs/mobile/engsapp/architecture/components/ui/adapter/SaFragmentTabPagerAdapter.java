/*
 * Backs a two-page ViewPager: page 0 shows the active site access fragment and page 1 the
 * completed one. The count and titles come from the same two-entry array of string ids, resolved
 * through the stored Context.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.SaFragmentTabCompleted;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.SaWfmFragmentTabActive;

/**
 * Site access tabs: active requests and work orders, then completed requests. The titles label the
 * TabLayout.
 */
public class SaFragmentTabPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_TITLES = {R.string.sa_tab_active, R.string.sa_tab_completed};

    private final Context context;

    public SaFragmentTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 yields the completed fragment, so this choice must grow
        // along with TAB_TITLES if a tab is added.
        return position == 0 ? new SaWfmFragmentTabActive() : new SaFragmentTabCompleted();
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions stay below getCount, here 0 or 1, so the array index is always in range.
        return context.getString(TAB_TITLES[position]);
    }
}
