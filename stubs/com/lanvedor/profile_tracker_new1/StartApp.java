// The start: registers the stand-in contacts provider with the contacts given on the command line,
// starts TabHomeActivity as the launcher does under Robolectric (the app's host here), and prints
// what the screen shows. Run by the README's start command:
//   mvn -q test -Dtest=StartApp -Dcontacts="Ann:555 0101,Bob:555 0102"
// The tests start the app through the same steps.
package com.lanvedor.profile_tracker_new1;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Button;
import android.widget.TextView;

import com.lanvedor.profile_tracker_new1.util.AppState;
import com.whoviewed.profile.whatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static final int[] LIST_IDS = {R.id.profilevisitor_list_scrollableview, R.id.dummyfrag_scrollableview, R.id.profile_admire_scrollableview};

    static PausedExecutorService backgroundWork;

    // The phone holds these "name:number" contacts, not read by the app yet
    public static void putContacts(String... contacts) {
        AppState.contacts = null;
        Robolectric.buildContentProvider(StubContactsProvider.class).create(ContactsContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String contact : contacts) {
            String[] nameAndNumber = contact.split(":", 2);
            ContentValues values = new ContentValues();
            values.put(Phone.DISPLAY_NAME, nameAndNumber[0]);
            values.put(Phone.NUMBER, nameAndNumber[1]);
            resolver.insert(Phone.CONTENT_URI, values);
        }
    }

    // Starts TabHomeActivity as the launcher does; its background work waits for finishBackgroundWork()
    public static TabHomeActivity launch() {
        backgroundWork = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork);
        return Robolectric.buildActivity(TabHomeActivity.class).setup().get();
    }

    public static void finishBackgroundWork() {
        backgroundWork.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static TabHomeActivity start(String... contacts) {
        putContacts(contacts);
        TabHomeActivity activity = launch();
        finishBackgroundWork();
        return activity;
    }

    public static ViewPager pager(TabHomeActivity activity) {
        return activity.findViewById(R.id.tab_pager);
    }

    // The rows that a tab's list shows, "name number" each
    public static List<String> rows(TabHomeActivity activity, int tab) {
        RecyclerView list = activity.tabs[tab].getView().findViewById(LIST_IDS[tab]);
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.profile_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.profile_number)).getText());
        }
        return rows;
    }

    // The load-more buttons that show
    public static List<String> visibleButtons(TabHomeActivity activity) {
        List<String> shown = new ArrayList<>();
        for (Button button : new Button[]{activity.loadMoreVisitorsRipple, activity.loadMoreVisitedRipple, activity.loadMoreAdmiresRipple}) {
            if (button.getVisibility() == View.VISIBLE) {
                shown.add(button.getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void start() {
        String contacts = System.getProperty("contacts", "");
        TabHomeActivity activity = start(contacts.isEmpty() ? new String[0] : contacts.split(","));
        ViewPager pager = pager(activity);
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i));
        }
        System.out.println("Tabs: " + titles);
        System.out.println(titles.get(pager.getCurrentItem()) + ":");
        for (String row : rows(activity, pager.getCurrentItem())) {
            System.out.println("  " + row);
        }
        System.out.println("Load-more button shown: " + visibleButtons(activity));
    }
}
