/*
 * Supplies a ViewPager with three pages: position 0 builds the ongoing-incidents fragment, 1 the
 * waiting one and any other the finished one. The page count and the titles both come from one
 * array of string resource ids, and the stored Context is used only to resolve those titles.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.EntIncidentTabFinished;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.EntIncidentTabOngoing;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.EntIncidentTabWait;

/**
 * ENT incident tabs: ongoing, waiting and finished incidents. The titles label the TabLayout.
 */
public class EntIncidentFragmentTabPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_TITLES = {R.string.ent_tab_ongoing, R.string.ent_tab_wait, R.string.ent_tab_finished};

    private final Context context;

    public EntIncidentFragmentTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment; FragmentPagerAdapter calls getItem only when no
        // fragment exists yet for that position.
        switch (position) {
            case 0:
                return new EntIncidentTabOngoing();
            case 1:
                return new EntIncidentTabWait();
            // The default branch catches position 2 and anything larger, so a fourth title added
            // to TAB_TITLES would show a second finished tab.
            default:
                return new EntIncidentTabFinished();
        }
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes TAB_TITLES directly; the pager asks only for positions below getCount, here 0 to
        // 2.
        return context.getString(TAB_TITLES[position]);
    }
}
