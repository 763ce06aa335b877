/*
 * Shows the download queue: the view inflates a RecyclerView and fills it from
 * App_Tabs_Screen.downloadid through an App_queueAdapter_Screen.
 */
package com.drasavik.hdvideodownloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.drasavik.hdvideodownloader.App_Advertise.AdmobPreLoadAds;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;

public class App_DownloadingFragment_Screen extends Fragment {
    private static final String TAG = "msg";
    RecyclerView.Adapter mAdapter;
    RecyclerView mRecyclerView;

    private LinearLayout adView;
    RelativeLayout native_ADmobAds_Layout;
    UnifiedNativeAd AdmobNativeAd;
    private AdmobPreLoadAds preLoadAds;

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.recycler_queue, viewGroup, false);
        mRecyclerView = inflate.findViewById(R.id.my_recycler_queue);

        // Fixed size lets the list skip re-measuring itself when its items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built over the static App_Tabs_Screen.downloadid each time the view is
        // created, so the queue shown depends on that shared field rather than on fragment state.
        mAdapter = new App_queueAdapter_Screen(getActivity(), App_Tabs_Screen.downloadid);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return inflate;
    }
}
