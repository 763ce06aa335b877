/*
 * Lists downloaded video files as rows with name, size, extension and a Glide thumbnail, and opens
 * the player when a row is tapped. The constructor copies the Files items into DocumentList, whose
 * size sets the row count; getItemViewType gives every row the NATIVE_AD type, the only one
 * onCreateViewHolder inflates, so each row is a Myview bound in the NATIVE_AD branch. A tap builds
 * an intent for App_PageVideoPlayer_Screen with the file path, the full path list and the title,
 * and hands it to AdmobPreLoadAds together with an interstitial listener.
 */
package com.drasavik.hdvideodownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.videodownload.R;
import com.google.android.gms.ads.AdView;
import com.drasavik.hdvideodownloader.App_Advertise.AdmobPreLoadAds;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class App_PageVideoList_Screen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mContext;
    List<File> Selectedfiles = new ArrayList<>();
    private List<Object> DocumentList = new ArrayList<>();
    String title;
    ArrayList<String> FilesList;
    private String TAG = "msg";
    SharedPreferences sharedPreferences;
    int customViewType;

    private static final int RECIPE = 0;
    private static final int NATIVE_AD = 1;
    private static final int StartApp_NATIVE_AD = 2;

    /**
     * data is copied into DocumentList, so later changes to the caller's list do not reach the
     * adapter, while FileListAll is kept by reference and sent on with each tap.
     */
    public App_PageVideoList_Screen(Activity context, List<Files> data, ArrayList<String> FileListAll, String title, int customViewType) {
        this.mContext = context;
        this.DocumentList.addAll(data);
        this.FilesList = FileListAll;
        this.title = title;
        sharedPreferences = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        this.customViewType = customViewType;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case NATIVE_AD:
                view = inflater.inflate(R.layout.video_folder_list_item2, parent, false);
                holder = new Myview(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        if (position % 3 == 0) {
        } else {
        }
        // Returned for every position; any other type here would reach onCreateViewHolder's switch
        // with no matching case and yield a null holder.
        return NATIVE_AD;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case RECIPE:
                break;
            case NATIVE_AD:


                // Each DocumentList item must be a Files, or this cast throws.
                Files video = (Files) DocumentList.get(position);
                // File.length() gives 0 for a missing file, which shows as "0.00B".
                long size = video.getFile().length();
                double kb = size / 1024.0;
                double mb = size / 1024.0 / 1024.0;
                double gb = size / 1024.0 / 1024.0 / 1024.0;

                DecimalFormat dec = new DecimalFormat("0.00");
                String sizeFormat = "";
                // Each unit needs a value above 1, so exactly 1024 bytes gives kb 1.0 and falls
                // through to "1024.00B", while 1572864 bytes gives mb 1.5 and "1.50MB".
                if (gb > 1)
                    sizeFormat = dec.format(gb).concat("GB");
                else if (mb > 1)
                    sizeFormat = dec.format(mb).concat("MB");
                else if (kb > 1)
                    sizeFormat = dec.format(kb).concat("KB");
                else
                    sizeFormat = dec.format(size).concat("B");


                Log.e("sizeee", sizeFormat);


                String type = "";
                // Name after the last slash; with no slash, lastIndexOf gives -1 and the whole
                // path is kept.
                String text = video.getFile().getAbsolutePath().substring(video.getFile().getAbsolutePath().lastIndexOf("/") + 1);

                ((Myview) holder).txt_folder_name.setText(text);
                ((Myview) holder).txt_folder_name.setSelected(true);


                // A name without a dot has no type.
                type = text.lastIndexOf(".") < 0 ? "" : text.substring(text.lastIndexOf("."));


                ((Myview) holder).size.setText(sizeFormat);
                ((Myview) holder).type.setText(type);


                // Loaded as a file URI, with the document icon shown until the thumbnail arrives.
                Glide.with(mContext)
                        .load("file://" + video.getFile().getAbsolutePath())
                        .placeholder(R.drawable.ic_mp4_document)
                        .into(((Myview) holder).img_folder);
                ((Myview) holder).gonemate.setVisibility(View.GONE);

                ((Myview) holder).ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Intent i = new Intent(mContext, App_PageVideoPlayer_Screen.class);
                            // These three extras are the ones App_PageVideoPlayer_Screen reads as
                            // "path", "array" and "title".
                            i.putExtra("path", ((Files) DocumentList.get(position)).getFile().getAbsolutePath());
                            i.putExtra("array", FilesList);
                            i.putExtra("title", title);

                            // The intent goes to the ad helper rather than being started here;
                            // every listener callback is empty, so this adapter reacts to no ad
                            // outcome.
                            new AdmobPreLoadAds().ShowIntertistialWithIntentAds(mContext, i, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                                @Override
                                public void onLoggingImpression() {

                                }

                                @Override
                                public void onAdsDismissed() {


                                }

                                @Override
                                public void onAdsLoaded() {

                                }

                                @Override
                                public void onAdsFailedToLoad(int i) {

                                }

                                @Override
                                public void onAllEmpty() {

                                }

                                @Override
                                public void onAdClicked() {

                                }
                            });

                        } catch (Exception e) {
                            // Any failure while building the intent or calling the ad helper is
                            // only logged, and the tap does nothing more.
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return DocumentList.size();
    }

    class Native extends RecyclerView.ViewHolder {
        public AdView admob_banner250;
        RelativeLayout banner_250;

        Native(View itemView) {
            super(itemView);
            banner_250 = itemView.findViewById(R.id.banner_250);
        }
    }

    /**
     * Views for one row of video_folder_list_item2; ll_main takes the tap and gonemate is hidden
     * at every bind.
     */
    class Myview extends RecyclerView.ViewHolder {
        public TextView txt_folder_name;
        public TextView size;
        public TextView type;
        public TextView gonemate;
        ImageView img_folder;
        LinearLayout ll_main;

        public Myview(View itemView) {
            super(itemView);

            ll_main = itemView.findViewById(R.id.rl_main_images);

            txt_folder_name = itemView.findViewById(R.id.tv_folder);
            size = itemView.findViewById(R.id.size);
            type = itemView.findViewById(R.id.type);
            gonemate = itemView.findViewById(R.id.tv_folder2);
            img_folder = itemView.findViewById(R.id.iv_image);
        }
    }


}
