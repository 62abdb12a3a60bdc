/*
 * Opens the app-private shared preferences file "profile_store" at construction and keeps the
 * handle for package code.
 */
package com.lanvedor.profile_tracker_new1.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("profile_store", Context.MODE_PRIVATE);
    }
}
