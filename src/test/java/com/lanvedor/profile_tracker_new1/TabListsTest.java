/*
 * Checks each tab's rows under Robolectric: which contacts the first page holds, what load more
 * appends, and what a rebuilt or empty tab shows. The static helpers here also build the contact
 * strings and expected rows that the other test classes import.
 */
package com.lanvedor.profile_tracker_new1;

import static com.lanvedor.profile_tracker_new1.StartApp.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

import com.whoviewed.profile.whatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// Each tab's first page, its load more, and an empty tab
@RunWith(RobolectricTestRunner.class)
public class TabListsTest {

    static String[] contacts(int count) {
        String[] contacts = new String[count];
        for (int i = 1; i <= count; i++) {
            // Turns row(7), "Contact 7 555 0007", into "Contact 7:555 0007", which putContacts
            // splits into name and number, so the shown row reads back as row(7).
            contacts[i - 1] = row(i).replace(" 555", ":555");
        }
        return contacts;
    }

    static String row(int contact) {
        // %04d pads the number to four digits, so contact 12 gives "Contact 12 555 0012".
        return String.format("Contact %d 555 %04d", contact, contact);
    }

    static List<String> rows(int... contacts) {
        List<String> rows = new ArrayList<>();
        for (int contact : contacts) {
            rows.add(row(contact));
        }
        return rows;
    }

    // The tab shows its loading dialog while it loads, then its first 5 rows
    static void assertFirstPage(int tab, String loading, List<String> expected) {
        putContacts(contacts(31));
        // Launched without finishing background work, so the loading dialog is still open when the
        // dialogs are checked.
        TabHomeActivity activity = launch();
        List<String> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog.isShowing());
            // Every shown dialog is cast to ProgressDialog to read its message.
            shown.add(shadowOf((ProgressDialog) dialog).getMessage().toString());
        }
        assertTrue(shown.toString(), shown.contains(loading));
        finishBackgroundWork();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Once the work has run, no dialog may remain open.
            assertFalse(dialog.isShowing());
        }
        // Qualified because the local rows(int...) hides StartApp's statically imported method of
        // the same name.
        assertEquals(expected, StartApp.rows(activity, tab));
    }

    @Test
    public void visitorsTabShowsEveryThirdContact() {
        assertFirstPage(0, "Loading Visitors...", rows(1, 4, 7, 10, 13));
    }

    @Test
    public void visitedTabShowsEverySecondContactOfTheFirstHalf() {
        // Of 31 contacts the first half is 15, and every second of those gives 1 to 15, of which
        // the first page keeps 5.
        assertFirstPage(1, "Loading Profiles Visited...", rows(1, 3, 5, 7, 9));
    }

    @Test
    public void admiresTabShowsEveryFifthContact() {
        assertFirstPage(2, "Loading Admires...", rows(1, 6, 11, 16, 21));
    }

    @Test
    public void loadMoreAppendsTheRestAndHidesTheButton() {
        TabHomeActivity activity = start(contacts(31));
        Button[] buttons = {activity.loadMoreVisitorsRipple, activity.loadMoreVisitedRipple, activity.loadMoreAdmiresRipple};
        // Full lists for 31 contacts: 11 visitors (every third), 8 visited (odd numbers up to 15)
        // and 7 admires (every fifth).
        List<List<String>> all = asList(rows(1, 4, 7, 10, 13, 16, 19, 22, 25, 28, 31),
                rows(1, 3, 5, 7, 9, 11, 13, 15), rows(1, 6, 11, 16, 21, 26, 31));
        // Each tab is made current before its button is read, since only the current tab's button
        // shows.
        for (int tab : new int[]{1, 2, 0}) {
            pager(activity).setCurrentItem(tab, false);
            assertEquals(View.VISIBLE, buttons[tab].getVisibility());
            buttons[tab].performClick();
            finishBackgroundWork();
            assertEquals(all.get(tab), StartApp.rows(activity, tab));
            assertEquals(View.GONE, buttons[tab].getVisibility());
        }
    }

    // Paging away from a tab and back destroys its view and builds it again, as detach and attach do
    @Test
    public void rebuiltTabsShowTheirLoadedRows() {
        TabHomeActivity activity = start(contacts(31));
        List<List<String>> loaded = asList(rows(1, 4, 7, 10, 13), rows(1, 3, 5, 7, 9), rows(1, 6, 11, 16, 21));
        for (int tab = 0; tab < 3; tab++) {
            // commitNow runs each transaction at once, so the view is rebuilt before its rows are
            // read.
            activity.getSupportFragmentManager().beginTransaction().detach(activity.tabs[tab]).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(activity.tabs[tab]).commitNow();
            assertEquals(loaded.get(tab), StartApp.rows(activity, tab));
        }
    }

    @Test
    public void visitedTabOfOneContactShowsItsNoneMessage() {
        // With one contact the visited tab has no rows, so its none layout shows instead of the
        // list layout.
        View tab = start(contacts(1)).tabs[1].getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.profile_picture_hidelayout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.profile_picture_showlayout).getVisibility());
    }
}
