/*
 * Shows rows exactly as ProfileAdapter does, only passing the context and profile list up to its
 * constructor.
 */
package com.lanvedor.profile_tracker_new1.adapter;

import android.content.Context;

import com.lanvedor.profile_tracker_new1.util.ContactProfile;

import java.util.ArrayList;

public class ProfileAdapter2 extends ProfileAdapter {

    public ProfileAdapter2(Context context, ArrayList<ContactProfile> profiles) {
        super(context, profiles);
    }
}
