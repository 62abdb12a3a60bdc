/*
 * Starts the app with generated contacts and checks the shared contact list, the pager's tabs, and
 * which load-more button is visible as the current page changes.
 */
package com.lanvedor.profile_tracker_new1;

import static com.lanvedor.profile_tracker_new1.StartApp.*;
import static com.lanvedor.profile_tracker_new1.TabListsTest.contacts;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.lanvedor.profile_tracker_new1.fragment.AdmireFragment;
import com.lanvedor.profile_tracker_new1.fragment.ProfilePictureFragment;
import com.lanvedor.profile_tracker_new1.fragment.ProfileVisitorFragment;
import com.lanvedor.profile_tracker_new1.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start and the tab switch
@RunWith(RobolectricTestRunner.class)
public class TabHomeActivityTest {

    @Test
    public void startReadsTheContactsIntoThreeTabs() {
        TabHomeActivity activity = start(contacts(4));
        assertEquals(4, AppState.contacts.size());
        // contacts(4) supplies "Contact 4:555 0004", which putContacts splits at the colon into
        // this name and number.
        assertEquals("Contact 4", AppState.contacts.get(3).name);
        assertEquals("555 0004", AppState.contacts.get(3).number);
        PagerAdapter tabs = pager(activity).getAdapter();
        assertEquals(asList("Visitors", "Visited", "Admires"), asList(tabs.getPageTitle(0), tabs.getPageTitle(1), tabs.getPageTitle(2)));
        // All three fragments are already recorded at start because the pager keeps every page
        // alive.
        assertTrue(activity.tabs[0] instanceof ProfileVisitorFragment);
        assertTrue(activity.tabs[1] instanceof ProfilePictureFragment);
        assertTrue(activity.tabs[2] instanceof AdmireFragment);
    }

    @Test
    public void tabSwitchShowsOnlyTheCurrentTabsButtonWhileItHasMore() {
        // With 31 contacts every tab has more than one page of 5 rows, so each tab's button has
        // something to load.
        TabHomeActivity activity = start(contacts(31));
        ViewPager pager = pager(activity);
        pager.setCurrentItem(1, false);
        assertEquals(asList("Load more visited"), visibleButtons(activity));
        pager.setCurrentItem(2, false);
        assertEquals(asList("Load more admires"), visibleButtons(activity));
        pager.setCurrentItem(0, false);
        assertEquals(asList("Load more visitors"), visibleButtons(activity));
        // The click loads all remaining visitors (11 rows of 31 contacts), after which the
        // visitors button stays hidden even after paging away and back.
        activity.loadMoreVisitorsRipple.performClick();
        finishBackgroundWork();
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        assertEquals(emptyList(), visibleButtons(activity));
    }
}
