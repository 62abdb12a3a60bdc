/*
 * Binds a list of ContactProfile values to RecyclerView rows built from the profile_row layout,
 * writing each contact's name and number into two text views.
 */
package com.lanvedor.profile_tracker_new1.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.profile_tracker_new1.util.ContactProfile;
import com.whoviewed.profile.whatsapp.R;

import java.util.ArrayList;

// Shows each profile's name and number, one row a profile
public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileHolder> {

    Context context;
    /**
     * Kept by reference, not copied: getItemCount and onBindViewHolder read it live, so rows added
     * to this list appear once an adapter notify method is called.
     */
    ArrayList<ContactProfile> profiles;

    public ProfileAdapter(Context context, ArrayList<ContactProfile> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @Override
    public ProfileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent only supplies layout parameters; the RecyclerView attaches the row itself, so
        // attachToRoot stays false.
        return new ProfileHolder(LayoutInflater.from(this.context).inflate(R.layout.profile_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ProfileHolder holder, int position) {
        ContactProfile profile = this.profiles.get(position);
        holder.name.setText(profile.name);
        holder.number.setText(profile.number);
    }

    @Override
    public int getItemCount() {
        return this.profiles.size();
    }

    public static class ProfileHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView number;

        /**
         * Looks up the two text views once per row view, so rebinding a recycled row skips the
         * searches.
         */
        ProfileHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.profile_name);
            this.number = itemView.findViewById(R.id.profile_number);
        }
    }
}
