/*
 * Shows the download ids recorded in App_Tabs_Screen.downloadid that DownloadManager reports as
 * successful. onCreateView builds the list view once, with an adapter that holds the completed
 * list by reference. Each onResume refills that same list and notifies the adapter, so
 * onCreateView has to run before onResume, which the fragment lifecycle provides.
 */
package com.drasavik.hdvideodownloader;

import android.app.DownloadManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;

import java.util.ArrayList;

/**
 * Completed tab: the ids of App_Tabs_Screen.downloadid whose download succeeded.
 */
public class App_CompletedFragment_Screen extends Fragment {
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place; assigning a new list would
     * leave the adapter showing the old one.
     */
    ArrayList<Long> completed = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.recycler_queue, viewGroup, false);
        mRecyclerView = inflate.findViewById(R.id.my_recycler_queue);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new App_queueAdapter_Screen(getActivity(), completed);
        mRecyclerView.setAdapter(mAdapter);
        return inflate;
    }

    /**
     * The list is built again each time the tab is shown, so downloads finished meanwhile appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        completed.clear();
        for (Long id : App_Tabs_Screen.downloadid) {
            // Each id's status is queried again through the adapter's getStatus. Downloads that
            // are pending, running or failed are left out until a later resume finds them
            // successful.
            if (App_queueAdapter_Screen.getStatus(getActivity(), id) == DownloadManager.STATUS_SUCCESSFUL) {
                completed.add(id);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
