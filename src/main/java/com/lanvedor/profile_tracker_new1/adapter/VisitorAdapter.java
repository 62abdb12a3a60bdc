/*
 * Inherits all binding from ProfileAdapter unchanged, taking the same context and profile list.
 */
package com.lanvedor.profile_tracker_new1.adapter;

import android.content.Context;

import com.lanvedor.profile_tracker_new1.util.ContactProfile;

import java.util.ArrayList;

public class VisitorAdapter extends ProfileAdapter {

    public VisitorAdapter(Context context, ArrayList<ContactProfile> profiles) {
        super(context, profiles);
    }
}
