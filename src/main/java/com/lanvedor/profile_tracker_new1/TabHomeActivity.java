/*
 * Hosts a three-page pager of contact lists and sends each load-more button to its page's
 * fragment. onCreate reads the phone's contacts into the shared AppState.contacts only while that
 * is null, then wires the three buttons to onClick and gives the pager its adapter. The adapter
 * records each fragment it hands out in tabs by position. onClick casts those entries to fixed
 * fragment types, so page order, TAB_TITLES order and the casts must stay in step.
 */
package com.lanvedor.profile_tracker_new1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvedor.profile_tracker_new1.fragment.AdmireFragment;
import com.lanvedor.profile_tracker_new1.fragment.ProfilePictureFragment;
import com.lanvedor.profile_tracker_new1.fragment.ProfileVisitorFragment;
import com.lanvedor.profile_tracker_new1.util.AppState;
import com.lanvedor.profile_tracker_new1.util.ProfileUtils;
import com.whoviewed.profile.whatsapp.R;

// The launcher: the visitors, profiles visited and admires tabs, and their load-more buttons
public class TabHomeActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Page order is 0 visitors, 1 visited, 2 admires; the pager's count and titles both come from
     * this array.
     */
    static final int[] TAB_TITLES = {R.string.tab_visitors, R.string.tab_visited, R.string.tab_admires};

    public Button loadMoreVisitorsRipple;
    public Button loadMoreVisitedRipple;
    public Button loadMoreAdmiresRipple;
    /**
     * An entry stays null until the pager instantiates that position; onClick reads the entries by
     * the same indexes.
     */
    final Fragment[] tabs = new Fragment[TAB_TITLES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The read runs on the main thread, and only when nothing was read before; an empty list
        // from an earlier read counts as read and is kept.
        if (AppState.contacts == null) {
            AppState.contacts = ProfileUtils.readContacts(this);
        }
        setContentView(R.layout.activity_tab_home);
        this.loadMoreVisitorsRipple = findViewById(R.id.load_more_visitors);
        this.loadMoreVisitedRipple = findViewById(R.id.load_more_visited);
        this.loadMoreAdmiresRipple = findViewById(R.id.load_more_admires);
        this.loadMoreVisitorsRipple.setOnClickListener(this);
        this.loadMoreVisitedRipple.setOnClickListener(this);
        this.loadMoreAdmiresRipple.setOnClickListener(this);
        ViewPager pager = findViewById(R.id.tab_pager);
        // Keeps all three tabs' views, so that each tab loads its list at the start
        pager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the fragment manager holds no fragment
                // for the position yet; any position past 1 gives an AdmireFragment.
                switch (position) {
                    case 0:
                        return new ProfileVisitorFragment();
                    case 1:
                        return new ProfilePictureFragment();
                    default:
                        return new AdmireFragment();
                }
            }

            // Remembers each tab's fragment, restored ones too, for the load-more buttons
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object tab = super.instantiateItem(container, position);
                TabHomeActivity.this.tabs[position] = (Fragment) tab;
                return tab;
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
    }

    @Override
    public void onClick(View button) {
        // Buttons are matched by identity, so any view other than the first two reaches the last
        // branch, not only the admires button.
        if (button == this.loadMoreVisitorsRipple) {
            ((ProfileVisitorFragment) this.tabs[0]).loadMore();
        } else if (button == this.loadMoreVisitedRipple) {
            ((ProfilePictureFragment) this.tabs[1]).loadMore();
        } else {
            ((AdmireFragment) this.tabs[2]).loadMore();
        }
    }
}
