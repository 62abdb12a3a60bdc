/*
 * Pairs a contact's display name with its phone number; both are set once and never change.
 */
package com.lanvedor.profile_tracker_new1.util;

// One of the phone's contacts
public class ContactProfile {

    public final String name;
    public final String number;

    public ContactProfile(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
