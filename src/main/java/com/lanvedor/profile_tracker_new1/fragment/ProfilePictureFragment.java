/*
 * Shows a "profiles visited" list in a RecyclerView, built from every second contact in the first
 * half of AppState.contacts. onCreateView picks one of three paths. On the first load it starts
 * LoadProfilesVisitedTask; after a successful load it rebinds the list already built; otherwise it
 * starts ProfileUtils.LoadContactsTask. When AppState.contacts is null none of these runs.
 * allProfiles holds the picked contacts, and shownProfiles is the list handed to ProfileAdapter2.
 * updateLayout compares their sizes to show or hide this tab's load-more button on
 * TabHomeActivity. firstLoad is cleared only after a non-empty first load, and it gates the first
 * load and the refresh in setUserVisibleHint.
 */
package com.lanvedor.profile_tracker_new1.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvedor.profile_tracker_new1.TabHomeActivity;
import com.lanvedor.profile_tracker_new1.adapter.ProfileAdapter2;
import com.lanvedor.profile_tracker_new1.util.AppState;
import com.lanvedor.profile_tracker_new1.util.ContactProfile;
import com.lanvedor.profile_tracker_new1.util.PreferenceStore;
import com.lanvedor.profile_tracker_new1.util.ProfileUtils;
import com.lanvedor.profile_tracker_new1.util.ProfileUtils.LoadContactsTask;
import com.whoviewed.profile.whatsapp.R;

import java.util.ArrayList;

public class ProfilePictureFragment extends Fragment {

    public ProfileAdapter2 adapter;
    ProgressDialog visitedDialog;
    public boolean firstLoad = false;
    RelativeLayout hideLayout;
    ProgressDialog loadMoreDialog;
    PreferenceStore profileStore;
    /**
     * Every contact picked as visited. Only LoadProfilesVisitedTask adds to it, and nothing here
     * clears it.
     */
    ArrayList<ContactProfile> allProfiles = new ArrayList<>();
    RecyclerView recyclerView;
    RelativeLayout showLayout;
    /**
     * The list passed to every ProfileAdapter2 built here. Its size against allProfiles decides
     * whether more can be loaded.
     */
    ArrayList<ContactProfile> shownProfiles = new ArrayList<>();

    public ProfilePictureFragment() {
        // The field starts false but is set true here. The first onCreateView then starts the
        // load, and setUserVisibleHint waits for a successful one.
        this.firstLoad = true;
    }

    // Builds the fragment's view and starts loading the visited profiles list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.material_profile_picture_fragment, container, false);
        this.profileStore = new PreferenceStore(getActivity());
        this.showLayout = rootView.findViewById(R.id.profile_picture_showlayout);
        this.hideLayout = rootView.findViewById(R.id.profile_picture_hidelayout);
        this.recyclerView = rootView.findViewById(R.id.dummyfrag_scrollableview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        this.recyclerView.setHasFixedSize(true);
        // firstLoad stays true after an empty pick. So with one contact and firstLoad still true,
        // the first branch runs again, and the task again finds nothing.
        if (AppState.contacts != null) {
            if (this.firstLoad && AppState.contacts.size() > 0) {
                new LoadProfilesVisitedTask().execute();
            } else if (this.allProfiles.size() > 0) {
                this.adapter = new ProfileAdapter2(getActivity(), this.shownProfiles);
                this.recyclerView.setAdapter(this.adapter);
                updateLayout();
            } else {
                // Reached when contacts is empty, since firstLoad false implies allProfiles is
                // non-empty.
                new LoadContactsTask(getActivity()).execute();
            }
        }
        return rootView;
    }

    /**
     * Needs the fragment attached to a TabHomeActivity, because the cast below fails otherwise.
     * The visited button shows while shownProfiles is shorter than allProfiles (say 5 of 8) and
     * hides when they match. The other two buttons are always hidden.
     */
    public void updateLayout() {
        this.showLayout.setVisibility(View.VISIBLE);
        this.hideLayout.setVisibility(View.GONE);
        TabHomeActivity activity = (TabHomeActivity) getActivity();
        if (this.allProfiles.size() == this.shownProfiles.size()) {
            activity.loadMoreVisitedRipple.setVisibility(View.GONE);
        } else {
            activity.loadMoreVisitedRipple.setVisibility(View.VISIBLE);
        }
        activity.loadMoreVisitorsRipple.setVisibility(View.GONE);
        activity.loadMoreAdmiresRipple.setVisibility(View.GONE);
    }

    /**
     * Appends and rebinds through LoadMoreProfilesTask, whose real work runs in onPostExecute on
     * the UI thread.
     */
    public void loadMore() {
        new LoadMoreProfilesTask().execute();
    }

    // Refreshes the tab's buttons once the list has been loaded
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before onCreateView, while showLayout is still null. firstLoad is still true
        // then, so the call is skipped.
        if (!this.firstLoad) {
            updateLayout();
        }
    }

    /**
     * Shows a non-cancelable dialog and fills both lists in the background. Afterwards it either
     * binds the adapter or shows hideLayout when nothing was picked.
     */
    private class LoadProfilesVisitedTask extends AsyncTask<String, Void, String> {
        private LoadProfilesVisitedTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProfilePictureFragment.this.visitedDialog = new ProgressDialog(ProfilePictureFragment.this.getActivity());
            ProfilePictureFragment.this.visitedDialog.setMessage("Loading Profiles Visited...");
            ProfilePictureFragment.this.visitedDialog.setCancelable(false);
            ProfilePictureFragment.this.visitedDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Takes every second contact from the first half of the list
            for (int i = 0; i < AppState.contacts.size() / 2; i++) {
                // The loop bound is size / 2, rounded down. With 10 contacts it checks indices 0
                // to 4 and keeps 0, 2 and 4, so 3 profiles. With a single contact the bound is 0,
                // so the list stays empty and hideLayout is shown.
                if (i % 2 == 0) {
                    ProfilePictureFragment.this.allProfiles.add(AppState.contacts.get(i));
                }
            }
            // Gives ProfileUtils.appendProfiles the full list, the list to be shown, a tag and a
            // count of 5. Load more passes 0 instead.
            ProfileUtils.appendProfiles(ProfilePictureFragment.this.allProfiles, ProfilePictureFragment.this.shownProfiles, "LoadDataFromWhatsApp(ProfileVisited)", 5);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissed before the empty check, so the dialog also closes when nothing was
                // picked. Exceptions in these steps are only printed.
                ProfilePictureFragment.this.visitedDialog.dismiss();
                if (ProfilePictureFragment.this.allProfiles.size() == 0) {
                    ProfilePictureFragment.this.showLayout.setVisibility(View.GONE);
                    ProfilePictureFragment.this.hideLayout.setVisibility(View.VISIBLE);
                    // Keeps setUserVisibleHint from showing the empty list, and lets a later
                    // onCreateView try again.
                    ProfilePictureFragment.this.firstLoad = true;
                    return;
                }
                ProfilePictureFragment.this.adapter = new ProfileAdapter2(ProfilePictureFragment.this.getActivity(), ProfilePictureFragment.this.shownProfiles);
                ProfilePictureFragment.this.recyclerView.setAdapter(ProfilePictureFragment.this.adapter);
                ProfilePictureFragment.this.showLayout.setVisibility(View.VISIBLE);
                ProfilePictureFragment.this.hideLayout.setVisibility(View.GONE);
                ProfilePictureFragment.this.updateLayout();
                // Cleared only after the adapter is bound; a throw before this line leaves it
                // true.
                ProfilePictureFragment.this.firstLoad = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The background step is empty. The dialog is shown before, and the append, layout refresh and
     * rebind happen after, all on the UI thread.
     */
    private class LoadMoreProfilesTask extends AsyncTask<Void, Void, Void> {
        private LoadMoreProfilesTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProfilePictureFragment.this.loadMoreDialog = new ProgressDialog(ProfilePictureFragment.this.getActivity());
            ProfilePictureFragment.this.loadMoreDialog.setMessage("Loading...");
            ProfilePictureFragment.this.loadMoreDialog.setCancelable(false);
            ProfilePictureFragment.this.loadMoreDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Appends on the UI thread, as the shown adapter reads the list
            ProfileUtils.appendProfiles(ProfilePictureFragment.this.allProfiles, ProfilePictureFragment.this.shownProfiles, "Load More Profile Visited", 0);
            try {
                ProfilePictureFragment.this.loadMoreDialog.dismiss();
                // Here updateLayout runs before the new adapter is set. It reads only the two list
                // sizes, which the append above has already changed.
                ProfilePictureFragment.this.updateLayout();
                ProfilePictureFragment.this.adapter = null;
                ProfilePictureFragment.this.adapter = new ProfileAdapter2(ProfilePictureFragment.this.getActivity(), ProfilePictureFragment.this.shownProfiles);
                ProfilePictureFragment.this.recyclerView.setAdapter(ProfilePictureFragment.this.adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
