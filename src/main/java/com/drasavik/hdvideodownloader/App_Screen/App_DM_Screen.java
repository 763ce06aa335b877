/*
 * Shows Dailymotion videos by category on a screen that also carries several ad placements.
 * onCreate binds fifteen category tabs, four bottom menu buttons, a back button and two banner
 * slots, then loads the short-films category. Each tab click asks an interstitial helper to show
 * an ad, calls callDailymotion with a channel key, and recolours the tab labels so only the chosen
 * one is white. callDailymotion shows a progress HUD and sends a GET to the Dailymotion videos
 * endpoint; WebResposeClass parses the JSON with Gson into webservice_shortfilms and installs a
 * new AdapterDailymotion, whose rows embed each video in a WebView. Each banner slot tries AdMob
 * first, then a Facebook native banner, then a Unity banner, and the hud and asyncHttpClient
 * fields are shared between a request and its response handler.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.drasavik.hdvideodownloader.App_Advertise.Admob1PreLoadAds;
import com.drasavik.hdvideodownloader.App_Advertise.AdmobPreLoadAds;
import com.drasavik.hdvideodownloader.App_Advertise.NoActivityPreLoadAds;
import com.drasavik.hdvideodownloader.webservice_shortfilms;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every view it touches as a field, because the click listeners created in onCreate run
 * later and must recolour labels, start requests and fill ad slots long after onCreate has
 * returned.
 */
public class App_DM_Screen extends AppCompatActivity {
    ImageView btnBack;
    private static final String TAG = "msg";
    /**
     * Replaced by a new client on every callDailymotion call; the old instance is used only to
     * cancel requests still tied to this activity before it is dropped.
     */
    AsyncHttpClient asyncHttpClient;
    /**
     * Receives a new adapter on each successful response instead of having its existing adapter's
     * data changed.
     */
    RecyclerView recyclerView;
    /**
     * Clickable category tabs. Each listener sends one Dailymotion channel key, which does not
     * always match the field name: sports sends sport, animal sends animals and tech sends tech
     * for the technology view.
     */
    LinearLayout shortfilm, lifestyle, music, videogames, sports, news,
            tv, fun, auto,animal, creation,school,tech,travel,kids;
    /**
     * Labels inside the tabs. Every tab listener sets its own label white and the other fourteen
     * black, so adding a tab means adding its label to the recolour list in all fifteen listeners.
     */
    TextView shortfilm_txt, lifestyle_txt, music_txt, videogames_txt, sports_txt, news_txt,
            tv_txt, fun_txt, auto_txt,animal_txt, creation_txt,school_txt,tech_txt,travel_txt,kids_txt;
    /**
     * Set once in onCreate and never replaced; later responses only swap the adapter.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Progress HUD of the most recent request. The response handler dismisses whichever HUD this
     * field holds when the callback runs, so it must be assigned before the request is sent.
     */
    KProgressHUD hud;
    ImageView playGames;

    /**
     * Last Facebook native banner view built by inflateNativeBannerAd; both banner slots write to
     * this same field, so it refers to whichever slot inflated last.
     */
    private LinearLayout adView;
    /**
     * banner and banner1 are the outer containers made visible when an ad loads; banner_250 and
     * banner_2501 are the inner slots that receive the AdMob or Unity view.
     */
    RelativeLayout banner,banner_250,native_ADmobAds_Layout, banner1,banner_2501;

    private AdmobPreLoadAds preLoadAds;
    UnifiedNativeAd AdmobNativeAd;

    /**
     * Opened on the ads_data preferences file; in this screen only the AdMob unit id for the first
     * banner slot is read from it.
     */
    SharedPreferences sharedPreferences;
    /**
     * AdMob banners are created in code, one per slot, and kept as fields so the listener of each
     * can add the very same instance to its slot.
     */
    public AdView admob_banner250;
    public AdView admob_banner2501;
    private NativeAd nativeAd;
    /**
     * Loaded Facebook native banners are stored here so they stay referenced after their load
     * callback returns; nativeBannerAd belongs to the first slot and nativeBannerAd1 to the
     * second.
     */
    private com.facebook.ads.NativeBannerAd nativeBannerAd1;
    private com.facebook.ads.NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_daily_motion);
        // Must be opened before Load250NativeBanner runs below, since that method reads its ad
        // unit id from this object.
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);

        btnBack = findViewById(R.id.btnBack);
        // The back arrow routes through the overridden onBackPressed, so it shows the same
        // interstitial and passes the same target screen as the system back action.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);

        // The NativeAdLayout is where a Facebook fallback banner is inflated, while banner_250
        // receives the AdMob or Unity view; the two sit in the same upper slot.
        NativeAdLayout bannerAdLayout = findViewById(R.id.native_banner_ad_container);
        // Starts the AdMob-first chain for the upper slot; the rest of that chain runs in ad
        // callbacks after onCreate returns.
        Load250NativeBanner(banner_250, bannerAdLayout);

        banner_2501 = findViewById(R.id.banner_2501);
        banner1 = findViewById(R.id.banner1);

        NativeAdLayout bannerAdLayout1 = findViewById(R.id.native_banner_ad_container1);
        // Same chain for the lower slot, writing into banner_2501, banner1 and the second
        // NativeAdLayout.
        Load250NativeBanner1(banner_2501, bannerAdLayout1);

        playGames = findViewById(R.id.playGames);
        // Opens an external web page with an ACTION_VIEW intent straight away; unlike the other
        // buttons no interstitial is requested first.
        playGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://498.win.qureka.com"));
                startActivity(intent);
            }
        });

        shortfilm = findViewById(R.id.shortfilm);
        lifestyle = findViewById(R.id.lifestyle);
        music = findViewById(R.id.music);
        videogames = findViewById(R.id.videogames);
        sports = findViewById(R.id.sports);
        news = findViewById(R.id.news);
        tv = findViewById(R.id.tv);
        fun = findViewById(R.id.fun);
        // This id is resolved from the Material library's R class rather than the app's own R,
        // unlike every other tab lookup here.
        auto = findViewById(com.google.android.material.R.id.auto);
        animal = findViewById(R.id.animal);
        creation = findViewById(R.id.creation);
        school = findViewById(R.id.school);
        tech = findViewById(R.id.technology);
        travel = findViewById(R.id.travel);
        kids = findViewById(R.id.kids);


        shortfilm_txt = findViewById(R.id.shortfilm_txt);
        lifestyle_txt = findViewById(R.id.lifestyle_txt);
        music_txt = findViewById(R.id.music_txt);
        videogames_txt = findViewById(R.id.videogames_txt);
        sports_txt = findViewById(R.id.sports_txt);
        news_txt = findViewById(R.id.news_txt);
        tv_txt = findViewById(R.id.tv_txt);
        fun_txt = findViewById(R.id.fun_txt);
        auto_txt = findViewById(R.id.auto_txt);
        animal_txt = findViewById(R.id.animal_txt);
        creation_txt = findViewById(R.id.creation_txt);
        school_txt = findViewById(R.id.school_txt);
        tech_txt = findViewById(R.id.technology_txt);
        travel_txt = findViewById(R.id.travel_txt);
        kids_txt = findViewById(R.id.kids_txt);

        // Matches the short-films request made at the end of onCreate, so that label starts
        // highlighted; the other labels keep the colour given in the layout until a tab is
        // clicked.
        shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));

        //=========================== BottomAds Coding =======================================
        findViewById(R.id.menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target screen class is handed to AdmobPreLoadAds along with the activity;
                // this listener starts no activity itself and all six callbacks below are empty,
                // so anything that follows the ad is left to the helper.
                new AdmobPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, App_Tabs_Screen.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
            }
        });
        findViewById(R.id.menu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view /*Download*/) {
                // Same pattern as menu2, with App_Dwonload_Screen as the class handed to the
                // helper.
                new AdmobPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, App_Dwonload_Screen.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
            }
        });
        findViewById(R.id.menu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view /*Video*/) {
                // Same pattern again, with App_VideoFolder_Screen as the target class.
                new AdmobPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, App_VideoFolder_Screen.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
            }
        });
        findViewById(R.id.menu5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern again, with App_WP_Direct_Screen as the target class.
                new AdmobPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, App_WP_Direct_Screen.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
            }
        });
        //====================================================================================

        shortfilm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper object is made on every click and given no target class.
                // callDailymotion below runs as soon as ShowIntertistialAds returns, not from
                // onAdsDismissed, so the ad and the request start together.
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Starts the request for this tab's channel and shows a fresh HUD over the screen.
                callDailymotion("shortfilms");
                // Highlight rule used by every tab: the selected label white, all fourteen others
                // black, so only one label is white after any click.
                shortfilm_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        lifestyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same interstitial call as the short-films tab; its result does not affect the
                // request below.
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });


                // Channel key lifestyle matches the tab name.
                callDailymotion("lifestyle");
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#ffffff"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Interstitial request comes first here too, with every callback left empty.
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });

                // music is the only channel for which callDailymotion also adds a search parameter
                // to the query.
                callDailymotion("music");
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                // In this listener the selected label is set second rather than first; the final
                // colours are the same as in the other tabs.
                music_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));

            }
        });
        videogames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });

                // Channel key videogames, written as one word to match the tab.
                callDailymotion("videogames");
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#ffffff"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));


            }
        });
        sports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });


                // The channel key is sport, singular, although the tab and its fields are named
                // sports.
                callDailymotion("sport");
                sports_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Channel key news; the label recolouring that follows leaves only news_txt white.
                callDailymotion("news");
                news_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Channel key tv, taken straight from the tab name.
                callDailymotion("tv");
                tv_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        fun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Channel key fun, taken straight from the tab name.
                callDailymotion("fun");
                fun_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Channel key auto; the view this listener is attached to was found with the
                // Material library id.
                callDailymotion("auto");
                auto_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        animal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Sends animals, plural, for the tab whose fields are named animal.
                callDailymotion("animals");
                animal_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Channel key creation, taken straight from the tab name.
                callDailymotion("creation");
                creation_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Channel key school, taken straight from the tab name.
                callDailymotion("school");
                school_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        tech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Sends tech for the view bound to R.id.technology.
                callDailymotion("tech");
                tech_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        travel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Channel key travel, taken straight from the tab name.
                callDailymotion("travel");
                travel_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                kids_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));

            }
        });
        kids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new NoActivityPreLoadAds().ShowIntertistialAds(App_DM_Screen.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error_code) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
                // Channel key kids; this is the last tab, and its recolour list also sets all
                // fourteen other labels black.
                callDailymotion("kids");
                kids_txt.setTextColor(Color.parseColor("#ffffff"));
                shortfilm_txt.setTextColor(Color.parseColor("#000000"));
                lifestyle_txt.setTextColor(Color.parseColor("#000000"));
                music_txt.setTextColor(Color.parseColor("#000000"));
                videogames_txt.setTextColor(Color.parseColor("#000000"));
                sports_txt.setTextColor(Color.parseColor("#000000"));
                news_txt.setTextColor(Color.parseColor("#000000"));
                tv_txt.setTextColor(Color.parseColor("#000000"));
                fun_txt.setTextColor(Color.parseColor("#000000"));
                auto_txt.setTextColor(Color.parseColor("#000000"));
                animal_txt.setTextColor(Color.parseColor("#000000"));
                creation_txt.setTextColor(Color.parseColor("#000000"));
                school_txt.setTextColor(Color.parseColor("#000000"));
                travel_txt.setTextColor(Color.parseColor("#000000"));
                tech_txt.setTextColor(Color.parseColor("#000000"));
            }
        });
        recyclerView = findViewById(R.id.recycleview);
        // A span count of one makes the grid lay its rows out as a single column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Loads the default category shown on open; its label was already set to white above.
        callDailymotion("shortfilms");
    }

    /**
     * Starts one request for a Dailymotion channel, and the result arrives later on
     * WebResposeClass. If a request is still pending when this is called again, that request is
     * cancelled first. Example: callDailymotion("news") sends a GET to the videos endpoint with
     * the query parameters channel=news and limit=100.
     */
    public void callDailymotion(String channel) {

        // A new HUD is created on each call and stored in the shared field. setCancellable(true)
        // lets the user close it with back, but the HTTP request keeps running either way.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please Wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Cancels every request started with this activity as its context, interrupting any that
        // is running, so a late response for the previous channel cannot replace the list the user
        // has just chosen.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("channel", channel);
        // The limit caps the response at 100 videos; no page parameter is ever sent, so only the
        // first page is requested.
        params.put("limit", "100");
        // channel must not be null; every caller in this class passes a string literal.
        if (channel.equals("music")) {
            params.put("search", "Indian Hot video");
        }
        // Passing the activity as the context is what lets the next call's cancelRequests find and
        // cancel this request.
        asyncHttpClient.get(this, "https://api.dailymotion.com/videos", params, new WebResposeClass());
    }

    /**
     * The loopj handler delivers its callbacks on the thread that created it, the main thread
     * here, so touching the RecyclerView and the HUD directly from them is allowed.
     */
    class WebResposeClass extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response_Data) {
            // Decodes the body with the platform default charset.
            String str = new String(response_Data);
            // Logs the full response body at error level under the tag Str on every success.
            Log.e("Str", str);
            try {
                Gson gson = new Gson();
                // Gson maps the JSON onto webservice_shortfilms; only its list field is used
                // below.
                webservice_shortfilms response = gson.fromJson(str, webservice_shortfilms.class);
                // A new adapter is built for each response. If parsing or this step throws, the
                // empty catch below leaves the previous adapter and its list on screen.
                AdapterDailymotion shortFilmAdapter = new AdapterDailymotion(App_DM_Screen.this, response.list);
                recyclerView.setAdapter(shortFilmAdapter);
            } catch (Exception e) {

            }
            // Placed after the try so the HUD closes whether or not parsing succeeded.
            hud.dismiss();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            // On an HTTP error or network failure only the HUD is closed; the list keeps what it
            // showed before and no message is shown.
            hud.dismiss();


        }
    }

    /**
     * Adapter over one response's video list. It keeps the list reference passed in by the handler
     * and does not change it.
     */
    public class AdapterDailymotion extends RecyclerView.Adapter<AdapterDailymotion.MyView> {
        Context context;
        /**
         * getItemCount calls size on this list, so it must not be null by the time the
         * RecyclerView asks for its item count.
         */
        List<webservice_shortfilms.Listt> data;

        AdapterDailymotion(Context context, List<webservice_shortfilms.Listt> list) {
            this.context = context;
            this.data = list;
        }

        @NonNull
        @Override
        public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row root's layout params from XML are not
            // applied, and RecyclerView supplies default params instead.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_video_data, null);
            return new MyView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyView holder, int position) {

            // The settings are applied before loadUrl below, so the first page load already runs
            // with JavaScript on and default caching.
            holder.webView.getSettings().setJavaScriptEnabled(true);
            holder.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            holder.webView.loadUrl("https://www.dailymotion.com/embed/video/" + data.get(position).id + "/");
            holder.video_title.setText(data.get(position).title);
            // Marks the holder as not recyclable, so RecyclerView does not reuse this row or its
            // WebView, with the player already loaded, for another position.
            holder.setIsRecyclable(false);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the WebView and the title view once per inflated row so binding does not repeat
         * findViewById.
         */
        class MyView extends RecyclerView.ViewHolder {
            WebView webView;
            TextView video_title;

            public MyView(@NonNull View itemView) {
                super(itemView);
                webView = itemView.findViewById(R.id.webview_data);
                video_title = itemView.findViewById(R.id.video_title);
            }
        }
    }

    /**
     * First banner slot. It requests an AdMob banner with the unit id from preferences; if AdMob
     * fails it loads a Facebook native banner, and if that reports an error it loads a Unity
     * banner into banner_250. The AdMob and Facebook paths make the outer banner container
     * visible, while the Unity path only adds its view.
     */
    private void Load250NativeBanner(RelativeLayout adLayout, NativeAdLayout nativeAdLayout) {
        // Reads the unit id stored under AM_BANNER_ID in ads_data; setAdUnitId must run before
        // loadAd, which is the last step of this method.
        String AM_BANNER_ID = sharedPreferences.getString("AM_BANNER_ID", "");
        admob_banner250 = new AdView(getApplicationContext());
        // Requests the standard AdSize.BANNER size for this slot.
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(AM_BANNER_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner250.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Visibility is set on the banner field, which is the slot's outer container,
                    // while the AdView goes into the adLayout argument. removeAllViews first
                    // detaches any earlier copy, so a repeated onAdLoaded does not add the AdView
                    // twice, and the try swallows any view error.
                    banner.setVisibility(View.VISIBLE);
                    adLayout.removeAllViews();
                    adLayout.addView(admob_banner250);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // AdMob failed: fall back to a Facebook native banner, then to a Unity banner
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(getApplicationContext(), getString(R.string.fb_app_Native_Banner));
                // The Facebook placement id comes from a string resource, and the listener is
                // attached through the load config before loadAd is called at the end of this
                // callback.
                nativeBannerAd.buildLoadAdConfig().withAdListener(new com.facebook.ads.NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w("msg", "Fb 250 Failed To Load " + adError.getErrorMessage());

                        // UnityBanners is used through static calls: destroy clears any banner
                        // from an earlier load before a new one is requested, and
                        // setBannerListener replaces the single global listener, so if both slots
                        // reach this step, only the listener set last receives the loaded view.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(App_DM_Screen.this, getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String s, View view) {
                                // The Unity view goes into banner_250 by field, not into the
                                // adLayout argument, and it replaces anything already in that
                                // slot.
                                banner_250.removeAllViews();
                                banner_250.addView(view);
                            }

                            @Override
                            public void onUnityBannerUnloaded(String s) {

                            }

                            @Override
                            public void onUnityBannerShow(String s) {

                            }

                            @Override
                            public void onUnityBannerClick(String s) {

                            }

                            @Override
                            public void onUnityBannerHide(String s) {

                            }

                            @Override
                            public void onUnityBannerError(String s) {

                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad object other than the one created in this
                        // failure handler.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        banner.setVisibility(View.VISIBLE);
                        // Storing the ad in a field keeps it referenced after this callback
                        // returns.
                        App_DM_Screen.this.nativeBannerAd = nativeBannerAd;
                        // The ad view goes into the NativeAdLayout passed to the method, not into
                        // banner_250.
                        inflateNativeBannerAd(nativeBannerAd, nativeAdLayout);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // The Facebook request starts only after AdMob has reported a failure, so within
                // one slot each network is tried in turn.
                nativeBannerAd.loadAd();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        // Starts the chain; every later step of this method happens in the callbacks above.
        admob_banner250.loadAd(adRequest);
    }

    /**
     * Second slot. It runs the same chain as Load250NativeBanner but writes to banner1,
     * banner_2501 and nativeBannerAd1, and its AdMob unit id is a literal string instead of a
     * value read from preferences.
     */
    private void Load250NativeBanner1(RelativeLayout adLayout, NativeAdLayout nativeAdLayout) {

        admob_banner2501 = new AdView(getApplicationContext());
        admob_banner2501.setAdSize(AdSize.BANNER);
        admob_banner2501.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();

        admob_banner2501.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // As in the first slot, visibility goes to the outer container banner1 while
                    // the AdView goes into the adLayout argument, after that layout has been
                    // cleared.
                    banner1.setVisibility(View.VISIBLE);
                    adLayout.removeAllViews();
                    adLayout.addView(admob_banner2501);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // Fallback once AdMob fails, using the same Facebook placement resource as the
                // first slot.
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(getApplicationContext(), getString(R.string.fb_app_Native_Banner));
                nativeBannerAd.buildLoadAdConfig().withAdListener(new com.facebook.ads.NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w("msg", "Fb 250 Failed To Load " + adError.getErrorMessage());

                        // Shares the static UnityBanners state with the first slot; calling
                        // destroy here also removes a Unity banner loaded for the other slot.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(App_DM_Screen.this, getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String s, View view) {
                                // The Unity view goes into banner_2501, replacing whatever that
                                // slot held.
                                banner_2501.removeAllViews();
                                banner_2501.addView(view);
                            }

                            @Override
                            public void onUnityBannerUnloaded(String s) {

                            }

                            @Override
                            public void onUnityBannerShow(String s) {

                            }

                            @Override
                            public void onUnityBannerClick(String s) {

                            }

                            @Override
                            public void onUnityBannerHide(String s) {

                            }

                            @Override
                            public void onUnityBannerError(String s) {

                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Same identity check as the first slot, so only the ad created in this
                        // handler is shown.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        banner1.setVisibility(View.VISIBLE);
                        // Kept in its own field, apart from the first slot's ad, so both loaded
                        // ads stay referenced.
                        App_DM_Screen.this.nativeBannerAd1 = nativeBannerAd;
                        // The field is passed on the line after it is assigned, so at this point
                        // it holds the same object as the local variable.
                        inflateNativeBannerAd(nativeBannerAd1, nativeAdLayout);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // Starts the Facebook load for the lower slot.
                nativeBannerAd.loadAd();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        // Starts the lower slot's chain; like the upper slot, the rest happens in callbacks.
        admob_banner2501.loadAd(adRequest);
    }

    /**
     * Builds the Facebook native banner view inside the given NativeAdLayout. It inflates the ad
     * row, adds the AdChoices control, fills in the advertiser, social context, sponsored label
     * and call-to-action text, and registers only the title and the button for clicks. The result
     * is also stored in the shared adView field.
     */
    private void inflateNativeBannerAd(NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Inflate the Ad view and add it into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot false the inflated root itself is returned, so it can be cast to
        // LinearLayout and added to the container on the next line.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // AdOptionsView needs both the ad and its NativeAdLayout. The container is cleared first,
        // and index 0 places the control first within it.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The title view shows the advertiser name, not a headline.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The MediaView gets the ad icon and adView is the tracked container; only the two views
        // in the list respond to clicks.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        new Admob1PreLoadAds().ShowIntertistialAds(App_DM_Screen.this, App_Splash4_Screen.class, new Admob1PreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int error_code) {

            }

            @Override
            public void onLoggingImpression() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAllEmpty() {

            }
        });
    }
}
