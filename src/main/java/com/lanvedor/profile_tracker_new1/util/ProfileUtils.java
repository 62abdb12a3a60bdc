/*
 * Static helpers over contact lists: readContacts queries the phone numbers provider,
 * LoadContactsTask runs that read off the main thread and stores the result in AppState.contacts,
 * and appendProfiles grows a shown list from a full one.
 */
package com.lanvedor.profile_tracker_new1.util;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import java.util.ArrayList;

public class ProfileUtils {

    // Appends the next count profiles of all that are not shown yet; 0 appends all that remain
    public static void appendProfiles(ArrayList<ContactProfile> all, ArrayList<ContactProfile> shown, String tag, int count) {
        // Treats shown as a prefix of all and copies from index shown.size(): with 11 in all, 5
        // shown and count 5, end is min(11, 10) = 10, adding items 5 to 9; count 0 adds 5 to 10.
        int end = count == 0 ? all.size() : Math.min(all.size(), shown.size() + count);
        for (int i = shown.size(); i < end; i++) {
            shown.add(all.get(i));
        }
        Log.d(tag, "showing " + shown.size() + " of " + all.size());
    }

    // Reads the phone's contacts, in the provider's order
    public static ArrayList<ContactProfile> readContacts(Context context) {
        ArrayList<ContactProfile> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        // A null cursor, as a missing provider gives, yields an empty list, never null.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                // Columns are read by index, so they follow the projection order: name first, then
                // number.
                contacts.add(new ContactProfile(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    public static class LoadContactsTask extends AsyncTask<Void, Void, Void> {
        private final Context context;

        public LoadContactsTask(Context context) {
            // The application context outlives any activity, so the background read holds on to no
            // activity.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... params) {
            AppState.contacts = readContacts(this.context);
            return null;
        }
    }
}
