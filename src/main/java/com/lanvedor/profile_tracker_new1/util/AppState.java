package com.lanvedor.profile_tracker_new1.util;

import java.util.ArrayList;

public class AppState {

    // The phone's contacts; null until they have been read
    public static ArrayList<ContactProfile> contacts;
}
