/*
 * Shows an "admires" list in a RecyclerView, built by taking every fifth entry of the shared
 * AppState.contacts list. onCreateView picks one of three paths. On the first load it starts
 * LoadAdmiresTask; after a successful load it rebinds the list already built; otherwise it starts
 * ProfileUtils.LoadContactsTask. When AppState.contacts is null none of these runs. allAdmires
 * holds every contact picked, and shownAdmires is the list handed to ProfileAdapter. updateLayout
 * compares the two sizes to show or hide this tab's load-more button on the host TabHomeActivity.
 * firstLoad gates both the first load and the button refresh in setUserVisibleHint.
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
import com.lanvedor.profile_tracker_new1.adapter.ProfileAdapter;
import com.lanvedor.profile_tracker_new1.util.AppState;
import com.lanvedor.profile_tracker_new1.util.ContactProfile;
import com.lanvedor.profile_tracker_new1.util.PreferenceStore;
import com.lanvedor.profile_tracker_new1.util.ProfileUtils;
import com.lanvedor.profile_tracker_new1.util.ProfileUtils.LoadContactsTask;
import com.whoviewed.profile.whatsapp.R;

import java.util.ArrayList;

public class AdmireFragment extends Fragment {

    public ProfileAdapter adapter;
    /**
     * Every contact picked as an admirer. Only LoadAdmiresTask adds to it, and nothing here clears
     * it.
     */
    ArrayList<ContactProfile> allAdmires = new ArrayList<>();
    ProgressDialog admiresDialog;
    ProgressDialog loadMoreDialog;
    public boolean firstLoad = false;
    RelativeLayout hideLayout;
    PreferenceStore profileStore;
    RecyclerView recyclerView;
    RelativeLayout showLayout;
    /**
     * The list passed to every ProfileAdapter built in this class. Its size against allAdmires
     * decides whether more can be loaded.
     */
    ArrayList<ContactProfile> shownAdmires = new ArrayList<>();

    public AdmireFragment() {
        // The field starts false but is set true here. The first onCreateView then runs
        // LoadAdmiresTask, and setUserVisibleHint skips updateLayout until a load has succeeded.
        this.firstLoad = true;
    }

    // Builds the fragment's view and starts loading the admirers list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.material_profile_admire_fragment, container, false);
        this.profileStore = new PreferenceStore(getActivity());
        this.showLayout = rootView.findViewById(R.id.profile_admire_showlayout);
        this.hideLayout = rootView.findViewById(R.id.profile_admire_hidelayout);
        this.recyclerView = rootView.findViewById(R.id.profile_admire_scrollableview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        this.recyclerView.setHasFixedSize(true);
        // firstLoad only becomes false after a non-empty load, so the last branch is reached when
        // contacts is empty. For example, with firstLoad true and zero contacts, contacts are
        // reloaded rather than filtered.
        if (AppState.contacts != null) {
            if (this.firstLoad && AppState.contacts.size() > 0) {
                new LoadAdmiresTask().execute();
            } else if (this.allAdmires.size() > 0) {
                this.adapter = new ProfileAdapter(getActivity(), this.shownAdmires);
                this.recyclerView.setAdapter(this.adapter);
                updateLayout();
            } else {
                new LoadContactsTask(getActivity()).execute();
            }
        }
        return rootView;
    }

    /**
     * Needs the fragment attached to a TabHomeActivity, because the cast below fails otherwise.
     * The button shows while fewer items are shown than picked (say 5 of 12) and hides once the
     * counts match. The other two tabs' buttons are always hidden here.
     */
    public void updateLayout() {
        this.showLayout.setVisibility(View.VISIBLE);
        this.hideLayout.setVisibility(View.GONE);
        TabHomeActivity activity = (TabHomeActivity) getActivity();
        if (this.allAdmires.size() == this.shownAdmires.size()) {
            activity.loadMoreAdmiresRipple.setVisibility(View.GONE);
        } else {
            activity.loadMoreAdmiresRipple.setVisibility(View.VISIBLE);
        }
        activity.loadMoreVisitedRipple.setVisibility(View.GONE);
        activity.loadMoreVisitorsRipple.setVisibility(View.GONE);
    }

    /**
     * The work is done in LoadMoreAdmiresTask.onPostExecute on the UI thread, which ends by
     * rebinding the adapter and calling updateLayout.
     */
    public void loadMore() {
        new LoadMoreAdmiresTask().execute();
    }

    // Refreshes the tab's buttons once the list has been loaded
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView, while showLayout is still null.
        // firstLoad is still true then, so updateLayout is skipped.
        if (!this.firstLoad) {
            updateLayout();
        }
    }

    /**
     * Shows a non-cancelable dialog and fills both lists in the background. Afterwards it either
     * binds the adapter or shows hideLayout when no contact was picked.
     */
    private class LoadAdmiresTask extends AsyncTask<Void, Void, Void> {
        private LoadAdmiresTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AdmireFragment.this.admiresDialog = new ProgressDialog(AdmireFragment.this.getActivity());
            AdmireFragment.this.admiresDialog.setMessage("Loading Admires...");
            AdmireFragment.this.admiresDialog.setCancelable(false);
            AdmireFragment.this.admiresDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Takes every fifth contact
            for (int i = 0; i < AppState.contacts.size(); i++) {
                // Picks indices 0, 5, 10 and so on. For 12 contacts that gives 3 admires, and any
                // non-empty list yields at least one.
                if (i % 5 == 0) {
                    AdmireFragment.this.allAdmires.add(AppState.contacts.get(i));
                }
            }
            // Gives ProfileUtils.appendProfiles the full list, the list to be shown, a tag and a
            // count of 5. Load more passes 0 instead.
            ProfileUtils.appendProfiles(AdmireFragment.this.allAdmires, AdmireFragment.this.shownAdmires, "LoadAdmires", 5);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Any exception in these UI steps is printed and otherwise ignored. Views changed
                // before it keep their new state.
                AdmireFragment.this.admiresDialog.dismiss();
                if (AdmireFragment.this.allAdmires.size() == 0) {
                    AdmireFragment.this.showLayout.setVisibility(View.GONE);
                    AdmireFragment.this.hideLayout.setVisibility(View.VISIBLE);
                    // Leaving firstLoad true lets a later onCreateView retry the load. It also
                    // keeps setUserVisibleHint from calling updateLayout, which would show the
                    // empty showLayout.
                    AdmireFragment.this.firstLoad = true;
                    return;
                }
                AdmireFragment.this.adapter = new ProfileAdapter(AdmireFragment.this.getActivity(), AdmireFragment.this.shownAdmires);
                AdmireFragment.this.recyclerView.setAdapter(AdmireFragment.this.adapter);
                AdmireFragment.this.showLayout.setVisibility(View.VISIBLE);
                AdmireFragment.this.hideLayout.setVisibility(View.GONE);
                AdmireFragment.this.updateLayout();
                // Cleared last, so if an earlier step throws, firstLoad stays true.
                AdmireFragment.this.firstLoad = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The background step does nothing. The task only orders the dialog before the append and
     * rebind in onPostExecute.
     */
    private class LoadMoreAdmiresTask extends AsyncTask<Void, Void, Void> {
        private LoadMoreAdmiresTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AdmireFragment.this.loadMoreDialog = new ProgressDialog(AdmireFragment.this.getActivity());
            AdmireFragment.this.loadMoreDialog.setMessage("Loading...");
            AdmireFragment.this.loadMoreDialog.setCancelable(false);
            AdmireFragment.this.loadMoreDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Appends on the UI thread, as the shown adapter reads the list
            ProfileUtils.appendProfiles(AdmireFragment.this.allAdmires, AdmireFragment.this.shownAdmires, "LoadAdmires Load More", 0);
            try {
                AdmireFragment.this.loadMoreDialog.dismiss();
                // A new adapter is built over shownAdmires and set on the RecyclerView.
                // updateLayout then hides the load-more button once every picked contact is shown.
                AdmireFragment.this.adapter = null;
                AdmireFragment.this.adapter = new ProfileAdapter(AdmireFragment.this.getActivity(), AdmireFragment.this.shownAdmires);
                AdmireFragment.this.recyclerView.setAdapter(AdmireFragment.this.adapter);
                AdmireFragment.this.updateLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
