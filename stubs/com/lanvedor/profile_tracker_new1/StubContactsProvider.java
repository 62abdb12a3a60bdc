// Stands in for the device's contacts provider, which this machine does not have: keeps the rows
// inserted into ContactsContract.CommonDataKinds.Phone.CONTENT_URI and answers a query with the
// columns asked for, in the order inserted.
package com.lanvedor.profile_tracker_new1;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;

public class StubContactsProvider extends ContentProvider {

    final ArrayList<ContentValues> phones = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!Phone.CONTENT_URI.equals(uri)) {
            throw new IllegalArgumentException("Only phones are kept: " + uri);
        }
        this.phones.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, this.phones.size());
    }

    /**
     * Selection, its arguments and sort order are ignored here, so every row comes back in
     * insertion order; the device's provider filters and sorts by them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues phone : this.phones) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = phone.get(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Removes nothing here, unlike the device's provider.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
