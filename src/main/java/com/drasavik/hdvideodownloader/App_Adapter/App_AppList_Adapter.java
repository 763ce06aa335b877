/*
 * Binds a list of promoted app entries to RecyclerView rows. Each row shows the entry's name and
 * an icon that Glide fetches from a URL built on the entry's icon path, and a tap opens that app's
 * store page. The adapter keeps the caller's list rather than copying it, so the row count and
 * each row's contents follow that list. The view holder only caches the row's views.
 */
package com.drasavik.hdvideodownloader.App_Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.splashmodelclass;

import java.util.ArrayList;
import java.util.List;

public class App_AppList_Adapter extends RecyclerView.Adapter<App_AppList_Adapter.MyViewHolder> {


    List<splashmodelclass.AppdetailDatum> appList = new ArrayList<>();
    private Activity activity;


    private LayoutInflater inflater = null;

    SparseBooleanArray mSparseBooleanArray;

    public App_AppList_Adapter(Activity activity, List<splashmodelclass.AppdetailDatum> appList) {

        this.activity = activity;
        this.appList = appList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(appList.size());


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        holder.txtname.setText(appList.get(i).appname);
        // Marks the name view selected, which a TextView set to marquee needs before it will
        // scroll text too long for the row.
        holder.txtname.setSelected(true);

        // Spaces in the icon path are escaped as %20 so Glide gets a valid URL; for example, an
        // icon path "my icon.png" becomes "my%20icon.png" after the base.
        String path = "http://appstore.example/admin/" + appList.get(i).appicon.replace(" ", "%20");
        Log.e("msg", "" + path);

        Glide.with(activity).load(path).into(holder.imgIcon);

        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's own URI first. If no activity handles it,
                // ActivityNotFoundException leads to a retry with the web details page for the
                // same package id, so a device without the store app can open the page elsewhere.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appList.get(i).applink)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(i).applink)));
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname;
        public ImageView imgIcon;
        LinearLayout click;

        public int position;

        public MyViewHolder(View v) {
            super(v);

            position = getAdapterPosition();
            imgIcon = v.findViewById(R.id.imglogo);
            txtname = v.findViewById(R.id.txtname);
            click = v.findViewById(R.id.click);
        }
    }
}
