/*
 * Runs the app under Robolectric through StartApp's helpers and checks AppState.contacts and the
 * visitors tab's rows once background work has finished.
 */
package com.lanvedor.profile_tracker_new1;

import static com.lanvedor.profile_tracker_new1.StartApp.*;
import static com.lanvedor.profile_tracker_new1.TabListsTest.contacts;
import static com.lanvedor.profile_tracker_new1.TabListsTest.rows;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import com.lanvedor.profile_tracker_new1.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

// The contacts reload and the first page of fewer than 5
@RunWith(RobolectricTestRunner.class)
public class ProfileUtilsTest {

    @Test
    public void tabBuiltWithNoContactsReadsThemAgainAndListsThemNextTime() {
        putContacts(contacts(4));
        // An empty but non-null list skips the read in onCreate, so the 4 contacts expected
        // afterwards must come from the background work that launch starts.
        AppState.contacts = new ArrayList<>();
        launch();
        finishBackgroundWork();
        assertEquals(4, AppState.contacts.size());
        TabHomeActivity again = launch();
        finishBackgroundWork();
        // StartApp.rows is qualified because the single static import of TabListsTest.rows shadows
        // StartApp's on-demand import.
        assertEquals(rows(1, 4), StartApp.rows(again, 0));
    }

    @Test
    public void noContactsProviderLeavesAnEmptyList() {
        // No putContacts call registers a provider here, yet the read must leave an empty list
        // rather than null.
        AppState.contacts = null;
        launch();
        finishBackgroundWork();
        assertEquals(emptyList(), AppState.contacts);
    }

    @Test
    public void fewerThanFiveLeftShowsThoseLeftWithNoButton() {
        TabHomeActivity activity = start(contacts(9));
        // Every third of 9 contacts gives 1, 4 and 7, fewer than a page of 5.
        assertEquals(rows(1, 4, 7), StartApp.rows(activity, 0));
        assertEquals(emptyList(), visibleButtons(activity));
    }
}
