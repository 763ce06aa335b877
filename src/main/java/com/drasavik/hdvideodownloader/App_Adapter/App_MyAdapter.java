package com.drasavik.hdvideodownloader.App_Adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drasavik.hdvideodownloader.App_CompletedFragment_Screen;
import com.drasavik.hdvideodownloader.App_DownloadingFragment_Screen;

/**
 * Pages of the download screen: 0 is Downloading, 1 is Completed.
 */
public class App_MyAdapter extends FragmentPagerAdapter {
    Context context;
    int totalTabs;

    public App_MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        // Only the page shown is resumed, so the Completed page re-reads its list when it is
        // opened.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 gets a Downloading page, so a totalTabs above 2 repeats that
        // page.
        if (position == 1) {
            return new App_CompletedFragment_Screen();
        }
        return new App_DownloadingFragment_Screen();
    }

    @Override
    public int getCount() {
        // The pager shows this many pages, but getItem has distinct pages only for 0 and 1.
        return totalTabs;
    }
}
