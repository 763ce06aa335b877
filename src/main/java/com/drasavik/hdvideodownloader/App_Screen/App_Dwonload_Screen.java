/*
 * Download screen with "Downloading" and "Completed" tabs, which App_MyAdapter provides as
 * ViewPager pages, plus a banner ad slot. At start it reads saved ad unit ids from the "ads_data"
 * preferences and loads an AdMob banner. If that fails it falls back to a Facebook native banner,
 * and if that also errors, to a Unity banner. Menu buttons and back each show an interstitial
 * through AdmobPreLoadAds or Admob1PreLoadAds, passing the screen class to open; every callback
 * supplied here is empty.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.tabs.TabLayout;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.drasavik.hdvideodownloader.App_Adapter.App_MyAdapter;
import com.drasavik.hdvideodownloader.App_Advertise.Admob1PreLoadAds;
import com.drasavik.hdvideodownloader.App_Advertise.AdmobPreLoadAds;

import java.util.ArrayList;
import java.util.List;

public class App_Dwonload_Screen extends AppCompatActivity {
    /**
     * Log tag used when the Facebook native banner fails.
     */
    private static final String TAG = "msg";
    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView btnBack;

    //ads
    UnifiedNativeAd AdmobNativeAd;
    private LinearLayout adView;
    RelativeLayout banner, native_ADmobAds_Layout, banner_250;
    /**
     * Source of the AdMob banner id; it must be set before Load250NativeBanner runs.
     */
    SharedPreferences sharedPreferences;
    /**
     * The AdMob banner view; it is added into banner_250 only after it loads.
     */
    public AdView admob_banner250;
    private AdmobPreLoadAds preLoadAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.screen_page_dwonload);

        //Read saved ad ids
        sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);

        // The toolbar back button goes through onBackPressed, so it shows the same interstitial as
        // the system back key.
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Load Banner
        banner_250 = findViewById(R.id.banner_250);
        // Outer banner area; it is made visible only once some ad loads.
        banner = findViewById(R.id.banner);


        NativeAdLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        // Called after sharedPreferences is set, because the banner id is read from it.
        Load250NativeBanner(banner_250, native_banner_ad_container);


        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab().setText("Downloading"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter gets the tab count, 2, so the number of pages matches the tabs added above.
        App_MyAdapter appmyAdapter = new App_MyAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(appmyAdapter);

        // Together with the tab listener below, this keeps both views in step: swiping the pager
        // selects the tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each menu click makes a new AdmobPreLoadAds and hands it the target screen, here
        // App_DM_Screen; all callbacks are left empty.
        findViewById(R.id.menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdmobPreLoadAds admobPreLoadAds = new AdmobPreLoadAds();
                admobPreLoadAds.ShowIntertistialAds(App_Dwonload_Screen.this, App_DM_Screen.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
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
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }
                });
            }
        });

        findViewById(R.id.menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdmobPreLoadAds admobPreLoadAds = new AdmobPreLoadAds();
                // The target for menu2 is App_Tabs_Screen.
                admobPreLoadAds.ShowIntertistialAds(App_Dwonload_Screen.this, App_Tabs_Screen.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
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
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }
                });
            }
        });

        findViewById(R.id.menu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdmobPreLoadAds admobPreLoadAds = new AdmobPreLoadAds();
                // The target for menu4 is App_VideoFolder_Screen.
                admobPreLoadAds.ShowIntertistialAds(App_Dwonload_Screen.this, App_VideoFolder_Screen.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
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
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }
                });
            }
        });

        findViewById(R.id.menu5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdmobPreLoadAds admobPreLoadAds = new AdmobPreLoadAds();
                // The target for menu5 is App_WP_Direct_Screen.
                admobPreLoadAds.ShowIntertistialAds(App_Dwonload_Screen.this, App_WP_Direct_Screen.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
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
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }
                });
            }
        });


    }

    //Admob Banner


    private void Load250NativeBanner(RelativeLayout banner_250, NativeAdLayout native_banner_ad_container) {
        // Falls back to an empty id when no banner id has been saved.
        String bannerid = sharedPreferences.getString("AM_BANNER_ID", "");
        // Built with the application context, so the ad view does not refer to this activity.
        admob_banner250 = new AdView(App_Dwonload_Screen.this.getApplicationContext());
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(bannerid);

        AdRequest adRequest = new AdRequest.Builder().build();

        // First step of the fallback chain: a successful load shows the AdMob view, and a failure
        // tries Facebook.
        admob_banner250.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    banner.setVisibility(View.VISIBLE);
                    // Clears banner_250 first, so only the newly loaded view occupies it.
                    banner_250.removeAllViews();
                    banner_250.addView(admob_banner250);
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


                //Admob failed, fall back to FB native banner
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(App_Dwonload_Screen.this.getApplicationContext(), getString(R.string.fb_app_Native_Banner));

                nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError error) {
                        Log.w(TAG, "Fb 250 Failed To Load " + error.getErrorMessage());
                        // Destroys any previous Unity banner before requesting a new one for the
                        // placement named by the banner string resource.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(App_Dwonload_Screen.this, getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String placementId, View view) {
                                // Replaces whatever banner_250 holds with the loaded Unity view.
                                App_Dwonload_Screen.this.banner_250.removeAllViews();
                                App_Dwonload_Screen.this.banner_250.addView(view);
                            }

                            @Override
                            public void onUnityBannerUnloaded(String placementId) {

                            }

                            @Override
                            public void onUnityBannerShow(String placementId) {

                            }

                            @Override
                            public void onUnityBannerClick(String placementId) {

                            }

                            @Override
                            public void onUnityBannerHide(String placementId) {

                            }

                            @Override
                            public void onUnityBannerError(String message) {

                            }
                        });

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignore callbacks for a different ad
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        // Inflate Native Banner Ad into Container
                        banner.setVisibility(View.VISIBLE);
                        // Kept in a field, so the shown ad stays referenced by the activity.
                        App_Dwonload_Screen.this.nativeBannerAd = nativeBannerAd;
                        // The Facebook banner goes into native_banner_ad_container, not
                        // banner_250.
                        inflateNativeBannerAd(nativeBannerAd, native_banner_ad_container);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                });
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
        admob_banner250.loadAd(adRequest);
    }


    //Native Banner FB
    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;
    /**
     * The most recently loaded Facebook native banner, set in onAdLoaded.
     */
    private NativeBannerAd nativeBannerAd;

    /**
     * Inflates the native_banner_ad layout into the given container and fills it with the ad's
     * call-to-action, advertiser name, social context and sponsored label. It then registers the
     * title and the call-to-action button as the clickable views, with the icon view as the ad
     * icon. Each call adds a new inflated view without clearing the container.
     */
    private void inflateNativeBannerAd(NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Inflated with attachToRoot false and then added explicitly; the result is also stored in
        // the adView field used by the lookups below.
        nativeAdLayout.addView(adView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.native_banner_ad, nativeAdLayout, false));

        // Add the Ad choices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clears the choices container before inserting the options view at index 0, so repeated
        // fills leave only one icon.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the button react to taps; the rest of adView is shown but not
        // registered as clickable.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }

    /**
     * Shows an interstitial through Admob1PreLoadAds with App_Splash4_Screen as the target, and
     * does not call super.onBackPressed, so this method does not finish the activity itself.
     */
    @Override
    public void onBackPressed() {
        Admob1PreLoadAds admobPreLoadAds = new Admob1PreLoadAds();
        admobPreLoadAds.ShowIntertistialAds(this, App_Splash4_Screen.class, new Admob1PreLoadAds.OnIntertistialAdsListner() {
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
            public void onAdsDismissed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }
        });
    }
}
