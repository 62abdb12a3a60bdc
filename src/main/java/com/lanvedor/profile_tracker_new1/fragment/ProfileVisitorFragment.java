/*
 * Shows a "visitors" list in a RecyclerView, built by taking every third entry of the shared
 * AppState.contacts list. onCreateView picks one of three paths. On the first load it starts
 * LoadVisitorsTask; after a successful load it rebinds the list already built; otherwise it starts
 * ProfileUtils.LoadContactsTask. When AppState.contacts is null none of these runs. allVisitors
 * holds the picked contacts, and shownVisitors is the list handed to VisitorAdapter. updateLayout
 * compares their sizes to toggle this tab's load-more button on TabHomeActivity. firstLoad is
 * cleared only after a non-empty first load, and it gates the first load and the refresh in
 * setUserVisibleHint.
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
import com.lanvedor.profile_tracker_new1.adapter.VisitorAdapter;
import com.lanvedor.profile_tracker_new1.util.AppState;
import com.lanvedor.profile_tracker_new1.util.ContactProfile;
import com.lanvedor.profile_tracker_new1.util.ProfileUtils;
import com.lanvedor.profile_tracker_new1.util.ProfileUtils.LoadContactsTask;
import com.whoviewed.profile.whatsapp.R;

import java.util.ArrayList;

public class ProfileVisitorFragment extends Fragment {

    /**
     * Every contact picked as a visitor. Only LoadVisitorsTask adds to it, and nothing here clears
     * it.
     */
    ArrayList<ContactProfile> allVisitors = new ArrayList<>();
    public VisitorAdapter adapter;
    public boolean firstLoad = false;
    RelativeLayout hideLayout;
    RecyclerView recyclerView;
    RelativeLayout showLayout;
    ProgressDialog visitorsDialog;
    /**
     * The list passed to every VisitorAdapter built here. When its size equals allVisitors, the
     * load-more button is hidden.
     */
    ArrayList<ContactProfile> shownVisitors = new ArrayList<>();

    public ProfileVisitorFragment() {
        // The field starts false but is set true here. The first onCreateView then starts
        // LoadVisitorsTask, and setUserVisibleHint waits for a successful load.
        this.firstLoad = true;
    }

    // Builds the fragment's view and starts loading the visitors list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.material_profile_visitor_fragment, container, false);
        this.showLayout = rootView.findViewById(R.id.profilevisitor_showlayout);
        this.hideLayout = rootView.findViewById(R.id.profilevisitor_hidelayout);
        this.recyclerView = rootView.findViewById(R.id.profilevisitor_list_scrollableview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        this.recyclerView.setHasFixedSize(true);
        // firstLoad false implies a non-empty allVisitors, so the last branch is taken when
        // contacts is empty.
        if (AppState.contacts != null) {
            if (this.firstLoad && AppState.contacts.size() > 0) {
                new LoadVisitorsTask().execute();
            } else if (this.allVisitors.size() > 0) {
                this.adapter = new VisitorAdapter(getActivity(), this.shownVisitors);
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
     * The visitors button shows while fewer items are shown than picked (say 5 of 4 picked is
     * impossible, but 5 of 7 shows it) and hides when the counts match. The other two buttons are
     * always hidden.
     */
    public void updateLayout() {
        this.showLayout.setVisibility(View.VISIBLE);
        this.hideLayout.setVisibility(View.GONE);
        TabHomeActivity activity = (TabHomeActivity) getActivity();
        if (this.allVisitors.size() == this.shownVisitors.size()) {
            activity.loadMoreVisitorsRipple.setVisibility(View.GONE);
        } else {
            activity.loadMoreVisitorsRipple.setVisibility(View.VISIBLE);
        }
        activity.loadMoreVisitedRipple.setVisibility(View.GONE);
        activity.loadMoreAdmiresRipple.setVisibility(View.GONE);
    }

    /**
     * The work happens in LoadMoreVisitorsTask.onPostExecute on the UI thread.
     */
    public void loadMore() {
        new LoadMoreVisitorsTask().execute();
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
    private class LoadVisitorsTask extends AsyncTask<Void, Void, Void> {
        private LoadVisitorsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProfileVisitorFragment.this.visitorsDialog = new ProgressDialog(ProfileVisitorFragment.this.getActivity());
            ProfileVisitorFragment.this.visitorsDialog.setMessage("Loading Visitors...");
            ProfileVisitorFragment.this.visitorsDialog.setCancelable(false);
            ProfileVisitorFragment.this.visitorsDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Takes every third contact
            for (int i = 0; i < AppState.contacts.size(); i++) {
                // Picks indices 0, 3, 6 and so on. For 10 contacts that gives 4 visitors (0, 3, 6,
                // 9), and any non-empty contacts list yields at least one.
                if (i % 3 == 0) {
                    ProfileVisitorFragment.this.allVisitors.add(AppState.contacts.get(i));
                }
            }
            // Gives ProfileUtils.appendProfiles the full list, the list to be shown, a tag and a
            // count of 5. Load more passes 0 instead.
            ProfileUtils.appendProfiles(ProfileVisitorFragment.this.allVisitors, ProfileVisitorFragment.this.shownVisitors, "LoadVisitors", 5);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Dismissed first so the dialog also closes on the empty path. Exceptions in these
                // UI steps are printed and otherwise ignored.
                ProfileVisitorFragment.this.visitorsDialog.dismiss();
                if (ProfileVisitorFragment.this.allVisitors.size() == 0) {
                    ProfileVisitorFragment.this.showLayout.setVisibility(View.GONE);
                    ProfileVisitorFragment.this.hideLayout.setVisibility(View.VISIBLE);
                    // Keeps setUserVisibleHint from calling updateLayout on an empty list, and
                    // lets a later onCreateView retry the load.
                    ProfileVisitorFragment.this.firstLoad = true;
                    return;
                }
                ProfileVisitorFragment.this.adapter = new VisitorAdapter(ProfileVisitorFragment.this.getActivity(), ProfileVisitorFragment.this.shownVisitors);
                ProfileVisitorFragment.this.recyclerView.setAdapter(ProfileVisitorFragment.this.adapter);
                ProfileVisitorFragment.this.showLayout.setVisibility(View.VISIBLE);
                ProfileVisitorFragment.this.hideLayout.setVisibility(View.GONE);
                ProfileVisitorFragment.this.updateLayout();
                // Cleared last, after binding, so a throw above leaves firstLoad true.
                ProfileVisitorFragment.this.firstLoad = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the first load, this task shows no dialog. Its background step is empty, and the
     * append and rebind run in onPostExecute.
     */
    private class LoadMoreVisitorsTask extends AsyncTask<Void, Void, Void> {
        private LoadMoreVisitorsTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Appends on the UI thread, as the shown adapter reads the list
            ProfileUtils.appendProfiles(ProfileVisitorFragment.this.allVisitors, ProfileVisitorFragment.this.shownVisitors, "LoadVisitors Load More", 0);
            try {
                // updateLayout reads only the list sizes, which the append above has already
                // updated, so it can run before the new adapter is set.
                ProfileVisitorFragment.this.updateLayout();
                ProfileVisitorFragment.this.adapter = null;
                ProfileVisitorFragment.this.adapter = new VisitorAdapter(ProfileVisitorFragment.this.getActivity(), ProfileVisitorFragment.this.shownVisitors);
                ProfileVisitorFragment.this.recyclerView.setAdapter(ProfileVisitorFragment.this.adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
