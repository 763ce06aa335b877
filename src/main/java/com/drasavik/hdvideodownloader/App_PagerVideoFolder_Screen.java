/*
 * Adapter that lists video folders in a RecyclerView, one row per folder name, each showing how
 * many entries of a shared file list sit in a directory of that name. Binding counts the matching
 * files by comparing each file's parent directory name with the row title. Tapping a row repeats
 * that scan to collect absolute paths, and puts them with the title into an intent for
 * App_PagewMainVideo_List_Screen. That intent is handed to AdmobPreLoadAds rather than started
 * here, and the hand-off needs the constructor's context to be an Activity.
 */
package com.drasavik.hdvideodownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.google.android.gms.ads.AdView;
import com.drasavik.hdvideodownloader.App_Advertise.AdmobPreLoadAds;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("Convert2Diamond")
public class App_PagerVideoFolder_Screen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "msg";
    Context mContext;
    ArrayList<Object> TotalFolder = new ArrayList<>();
    /**
     * Shared file list, scanned on every bind and every click; it is held by reference, so changes
     * its owner makes show up at the next bind or tap.
     */
    private List<Files> DocumentList;
    private static final int RECIPE = 0;
    SharedPreferences sharedPreferences;
    int customViewType;

    /**
     * Copies the folder names into this adapter's own list, so the caller's list can change later
     * without changing the row count.
     */
    public App_PagerVideoFolder_Screen(Context context, List<Files> documentList, ArrayList<String> TotalFolder, int customViewType) {
        mContext = context;
        DocumentList = documentList;
        this.TotalFolder.addAll(TotalFolder);

        sharedPreferences = mContext.getSharedPreferences("ads_data", Context.MODE_PRIVATE);

        this.customViewType = customViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType returns 1 for every position, so case 1 is the branch that inflates the
        // folder row.
        switch (viewType) {
            case 1:
                View view = inflater.inflate(R.layout.video_folder_list_item, parent, false);
                viewHolder = new Myview(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 3 == 0) {

        }
        // Every position, including multiples of 3, gets view type 1.
        return 1;
    }


        @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                final Myview mholder = (Myview) holder;
                // The row title is the folder name at this position, cast back because the list is
                // typed as Object.
                final String titlename = (String) TotalFolder.get(position);
                mholder.tv_folder.setText(titlename);
                mholder.tv_folder.setSelected(true);

                final ArrayList<String> TotalLists = new ArrayList<>();
                // Counts files whose immediate parent directory has exactly this name; files in
                // /a/Movies and /b/Movies both count toward a row titled Movies, giving "2 items".
                for (int i = 0; i < DocumentList.size(); i++) {
                    if (TextUtils.equals(titlename, DocumentList.get(i).getFile().getParentFile().getName())) {
                        TotalLists.add(DocumentList.get(i).getFile().getAbsolutePath());
                    }
                }

                mholder.tv_folder2.setText(TotalLists.size() + " items");

                // This list only served the count; the click handler builds its own list when the
                // row is tapped.
                TotalLists.clear();

                mholder.rl_main_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // Paths are gathered again at tap time, so the intent reflects the
                            // file list as it is then.
                            ArrayList<String> TotalLists = new ArrayList<>();
                            for (int i = 0; i < DocumentList.size(); i++) {
                                if (TextUtils.equals(titlename, DocumentList.get(i).getFile().getParentFile().getName())) {
                                    TotalLists.add(DocumentList.get(i).getFile().getAbsolutePath());
                                }
                            }

                            // A folder with no matching files opens nothing.
                            if (TotalLists.size() != 0) {
                                Intent mIntent = new Intent(mContext, App_PagewMainVideo_List_Screen.class);
                                mIntent.putExtra("title", titlename);
                                mIntent.putStringArrayListExtra("array", TotalLists);

                                // The cast needs the adapter's context to be an Activity; a
                                // ClassCastException lands in the catch below. Every listener
                                // callback is empty, so this adapter reacts to none of the ad
                                // events.
                                new AdmobPreLoadAds().ShowIntertistialWithIntentAds((Activity) mContext, mIntent, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                                    @Override
                                    public void onAdsLoaded() {

                                    }

                                    @Override
                                    public void onAdsFailedToLoad(int error) {

                                    }

                                    @Override
                                    public void onAdsDismissed() {

                                    }

                                    @Override
                                    public void onAdClicked() {

                                    }

                                    @Override
                                    public void onLoggingImpression() {

                                    }

                                    @Override
                                    public void onAllEmpty() {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return TotalFolder.size();
    }

    /**
     * Holder for the folder row: a title, an item-count label and the clickable container.
     */
    class Myview extends RecyclerView.ViewHolder {
        public TextView tv_folder, tv_folder2;
        LinearLayout rl_main_images;

        public Myview(View itemView) {
            super(itemView);


            rl_main_images = itemView.findViewById(R.id.rl_main_images);
            tv_folder = itemView.findViewById(R.id.tv_folder);
            tv_folder2 = itemView.findViewById(R.id.tv_folder2);
        }
    }

    /**
     * Holder that looks up banner_250 from its view; admob_banner250 is left unset by the
     * constructor.
     */
    class Native extends RecyclerView.ViewHolder {
        RelativeLayout banner_250;
        public AdView admob_banner250;

        Native(View view) {
            super(view);
            banner_250 = view.findViewById(R.id.banner_250);
        }
    }
}
