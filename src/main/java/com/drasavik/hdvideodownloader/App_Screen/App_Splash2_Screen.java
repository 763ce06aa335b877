/*
 * Start screen that fills a list of other apps from a server answer and offers two buttons.
 * onCreate binds the views and gives the adapter appList by reference. It then wires the buttons
 * and only after that starts callAppList. The response handler later fills appList and notifies
 * the adapter, so the list first shows empty. Start leads to App_Splash4_Screen through the
 * interstitial helper, while privacy opens App_PP_Screen directly. onDestroy cancels any request
 * still tied to this activity.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Adapter.App_AppList_Adapter;
import com.drasavik.hdvideodownloader.App_Advertise.AdmobPreLoadAds;
import com.drasavik.hdvideodownloader.splashmodelclass;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * Start screen: lists other apps fetched from the app-list server, a Start button to the home
 * screen and a privacy button.
 */
public class App_Splash2_Screen extends AppCompatActivity {

    RecyclerView applist;
    Button start, privacy;
    AsyncHttpClient asyncHttpClient;
    /**
     * Kept by reference in the adapter; filled when the server answers, so a failure leaves it empty.
     */
    ArrayList<splashmodelclass.AppdetailDatum> appList = new ArrayList<>();
    App_AppList_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_splash2);

        applist = findViewById(R.id.applist);
        start = findViewById(R.id.start);
        privacy = findViewById(R.id.privacy);

        // The layout manager and adapter are set before the request starts, so an early answer
        // already has an adapter to notify.
        applist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new App_AppList_Adapter(this, appList);
        applist.setAdapter(adapter);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper receives the target class and opens it itself. Every listener method
                // here is empty, so what the ad does never changes what this screen does.
                new AdmobPreLoadAds().ShowIntertistialAds(App_Splash2_Screen.this, App_Splash4_Screen.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(App_Splash2_Screen.this, App_PP_Screen.class));
            }
        });

        // Runs last, after the adapter exists, because onSuccess calls
        // adapter.notifyDataSetChanged.
        callAppList();
    }

    /**
     * GETs the other-apps list, tied to this activity so onDestroy can cancel it; the handler
     * runs on the main thread.
     */
    public void callAppList() {
        // A request still running from an earlier call on this activity is cancelled first, so two
        // answers cannot both fill appList.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(this, "http://appstore.example/admin/api_appdetail_data.php", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8 and mapped by Gson onto splashmodelclass.
                    // Malformed JSON throws into the catch below, which leaves the list as it was.
                    splashmodelclass data = new Gson().fromJson(new String(responseBody, "UTF-8"), splashmodelclass.class);
                    // A null result or a missing appdetailData keeps the current entries instead
                    // of clearing them.
                    if (data != null && data.appdetailData != null) {
                        // Clearing before adding keeps entries from appearing twice if a second
                        // answer arrives.
                        appList.clear();
                        appList.addAll(data.appdetailData);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("msg", "app list parse failed: " + e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The list just stays empty.
                Log.e("Fail", "" + error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tied to this context before the activity is torn down.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        super.onDestroy();
    }
}
