/*
 * Runs the launch sequence: it starts the Audience Network, AdMob and Unity Ads SDKs, asks a
 * remote endpoint for ad unit IDs, and once a network is present and the storage permissions are
 * settled, preloads interstitials and then opens App_Splash2_Screen after a three-second delay.
 * Both outcomes of the ID request meet at the same gate in response_adskey: success stores the
 * parsed IDs through Ads_Ids, while failure keeps IDs saved earlier or installs IDs bundled in
 * resources. The sharedPreferences field is first assigned inside that handler, so startfun, which
 * reads it, must only run after a response has arrived. Loaded interstitials are held in public
 * static fields.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.downloader.videodownload.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.unity3d.ads.UnityAds;
import com.drasavik.hdvideodownloader.App_Advertise.AdmobPreLoadAds;
import com.drasavik.hdvideodownloader.App_Advertise.Ads_Ids;
import com.drasavik.hdvideodownloader.App_Advertise.AppOpen_ManagerClass;
import com.drasavik.hdvideodownloader.App_Advertise.My_Application;
import com.drasavik.hdvideodownloader.App_Advertise.webservide_adskey;
import com.drasavik.hdvideodownloader.App_Advertise.webservide_adskeystatic;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class App_Splash_Screen extends AppCompatActivity {


    /**
     * Public and static, so the loaded ads outlive this activity and can be reached from other
     * classes; ADMOBInterstitialAd takes its ID from preferences, ADMOBInterstitialAd1 from string
     * resources.
     */
    public static InterstitialAd ADMOBInterstitialAd, ADMOBInterstitialAd1;
    public static com.facebook.ads.InterstitialAd FBinterstitialAd;
    public static String TAG = "msg";
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the storage permission
     * request.
     */
    public static final int RequestPermissionCode = 7;
    SharedPreferences sharedPreferences;
    /**
     * Kept so call_adsid_api can cancel a request still in flight before it sends a new one.
     */
    AsyncHttpClient asyncHttpClient;
    /**
     * Offline notice, made visible only when an ID response arrives with no network present;
     * tapping it restarts the splash.
     */
    LinearLayout connection;
    private AdmobPreLoadAds preLoadAds;
    /**
     * Holds the delayed loadOpenApp call so onDestroy can remove it.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_splash);
        connection = findViewById(R.id.connection);

        // The three SDKs are initialised before call_adsid_api, because its response handler can
        // go straight into startfun, which loads ads from each of them.
        AudienceNetworkAds.initialize(this);

        // admob
        MobileAds.initialize(this);

        // The last argument switches Unity test mode off.
        UnityAds.initialize(this, getString(R.string.unityid), false);

        call_adsid_api();


        connection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh splash on top, which repeats SDK setup and the ID request; this
                // instance is not finished and stays underneath.
                startActivity(new Intent(App_Splash_Screen.this, App_Splash_Screen.class));
            }
        });

    }

    /**
     * Posts the key ID as a form parameter, and the reply arrives in response_adskey, which
     * decides whether to continue, show the offline notice or ask for permissions. A repeat call,
     * such as the one after a full permission grant, first cancels any request still pending for
     * this context.
     */
    public void call_adsid_api() {

        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("keyid", "YOUR_KEY_ID");

        asyncHttpClient.post("https://adkeys.example/api_ad_key_data.php",
                params, new response_adskey());
    }

    /**
     * Handler for the ID reply; both callbacks end at the same gate: no network shows the
     * connection notice, missing storage permissions trigger the request, and otherwise startfun
     * runs.
     */
    class response_adskey extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // called when response HTTP status is "200 OK"
            String result = new String(responseBody);

            try {


                webservide_adskey key = new Gson().fromJson(result, webservide_adskey.class);
                new Ads_Ids().ADs_IDs_set(App_Splash_Screen.this, key);





                // Must be assigned before startfun, because LoadADMOBIntertistialAds reads the
                // interstitial ID from this field and it stays null until the first response
                // arrives.
                sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);

                if (isConnected()) {
                    if (CheckingPermissionIsEnabledOrNot()) {

                        startfun();

                    } else {
                        RequestMultiplePermission();
                    }
                } else {
                    connection.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                // A body that does not parse takes the failure path: saved or bundled IDs.
                onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // called when the request fails or the HTTP status is an error

            Log.e("Fail", "" + error);


            sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);

            // A value saved under AM_INTERSTITIAL_ID marks an earlier setup; the default "nodata"
            // means none exists, so IDs bundled in string resources are installed, while a saved
            // value leaves the stored IDs untouched.
            String add_id = sharedPreferences.getString("AM_INTERSTITIAL_ID", "nodata");

            if (add_id.equals("nodata")) {
                ArrayList<webservide_adskeystatic> list = new ArrayList<>();
                list.add(new webservide_adskeystatic("AdMob", "Banner", getString(R.string.admob_Banner), "0"));
                list.add(new webservide_adskeystatic("AdMob", "Interstitial", getString(R.string.admob_Interstitial), "0"));
                list.add(new webservide_adskeystatic("AdMob", "Native Banner", getString(R.string.admob_Native_Banner), "0"));
                list.add(new webservide_adskeystatic("AdMob", "Rewarded Video", getString(R.string.admob_Native_Banner), "0"));
                list.add(new webservide_adskeystatic("AdMob", "App ID", "no app id", "0"));

                new Ads_Ids().ADs_IDs_set_static(App_Splash_Screen.this, list);
            }


            if (isConnected()) {
                if (CheckingPermissionIsEnabledOrNot()) {
                    startfun();
                } else {
                    RequestMultiplePermission();
                }
            } else {
                connection.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Both callbacks open App_Splash2_Screen, so the next screen is reached whether the app open
     * ad shows or fails; this splash is not finished and remains in the back stack.
     */
    private void loadOpenApp() {

        My_Application.appOpenManager.showAdIfAvailable(new AppOpen_ManagerClass.splshADlistner() {
            @Override
            public void onError(String message) {
                Log.d("SSSS", message);
                Log.d("SSSS", "Internet Connection Error");

                Intent intent = new Intent(App_Splash_Screen.this, App_Splash2_Screen.class);
                startActivity(intent);


            }

            @Override
            public void onsuccess() {

                Intent intent = new Intent(App_Splash_Screen.this, App_Splash2_Screen.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Starts all four interstitial loads without waiting for any of them, then gives them 3000 ms
     * before the app open ad and the move to the next screen.
     */
    private void startfun() {

        LoadADMOBIntertistialAds();
        LoadFBIntertistialAds();
        LoadADMOBIntertistialAds_manager();
        LoadUnityAds();


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                loadOpenApp();

            }
        }, 3000);

    }


    public void LoadADMOBIntertistialAds_manager() {

        // Uses the ID from resources, not the fetched one, so this slot loads the same unit
        // whatever the ID request returned.
        ADMOBInterstitialAd1 = new InterstitialAd(App_Splash_Screen.this);
        ADMOBInterstitialAd1.setAdUnitId(getString(R.string.admob_Interstitial));
        ADMOBInterstitialAd1.loadAd(new AdRequest.Builder().build());
        ADMOBInterstitialAd1.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int error) {
                // Interstitial ad failed to load.
                Log.e(TAG, "AdmobInterstitial ad failed to load: " + error);
            }

            public void onAdOpened() {
                // Interstitial ad is displayed.
                Log.e(TAG, "AdmobInterstitial ad displayed.");
            }

            public void onAdClosed() {
                // The interstitial ad is dismissed. Load a new ad.
                ADMOBInterstitialAd1.loadAd(new AdRequest.Builder().build());
                Log.e(TAG, "AdmobInterstitial ad dismissed.");
            }

            public void onAdLeftApplication() {
                // This method is invoked when a user click on an ad and leaves the application.
            }

            public void onAdLoaded() {
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "AdmobInterstitial ad impression logged!");
            }

            @Override
            public void onAdClicked() {

            }
        });

    }


    public void LoadADMOBIntertistialAds() {


        // Takes the ID from the ads_data preferences, falling back to an empty string when the key
        // is absent.
        String admobint_id = sharedPreferences.getString("AM_INTERSTITIAL_ID", "");

        ADMOBInterstitialAd = new InterstitialAd(this);
        ADMOBInterstitialAd.setAdUnitId(admobint_id);
        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
        ADMOBInterstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int error) {
                // Interstitial ad failed to load.
                Log.e(TAG, "AdmobInterstitial ad failed to load: " + error);
            }

            public void onAdOpened() {
                // Interstitial ad is displayed.
                Log.e(TAG, "AdmobInterstitial ad displayed.");
            }

            public void onAdClosed() {
                // The interstitial ad is dismissed. Load a new ad.
                ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.e(TAG, "AdmobInterstitial ad dismissed.");
            }

            public void onAdLeftApplication() {
                // This method is invoked when a user click on an ad and leaves the application.
            }

            public void onAdLoaded() {
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "AdmobInterstitial ad impression logged!");
            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    public void LoadFBIntertistialAds() {

        // Uses the ID from resources; its listener only logs, and nothing in this class shows the
        // ad.
        FBinterstitialAd = new com.facebook.ads.InterstitialAd(this,
                getString(R.string.fb_app_Interstitial));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        FBinterstitialAd.loadAd(FBinterstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());


    }

    public void LoadUnityAds() {
        // Loads the Unity placement named in resources, relying on the SDK initialised in
        // onCreate.
        UnityAds.load(getString(R.string.intersitialAd));
    }

    /**
     * True only when an active network exists that is both available and connected; a null
     * NetworkInfo, or any exception while querying, gives false.
     */
    public boolean isConnected() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) this.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * The answer arrives in onRequestPermissionsResult under RequestPermissionCode.
     */
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(App_Splash_Screen.this, new String[]
                {
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,

                }, RequestPermissionCode);

    }

    /**
     * Only on a full grant of both storage permissions does the flow restart from the ID fetch;
     * otherwise the request is repeated while it can still be shown, and after a permanent denial
     * the splash goes on without the permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case RequestPermissionCode:

                // An empty result array, which Android delivers when the request is cancelled,
                // leaves the splash waiting with nothing scheduled.
                if (grantResults.length > 0) {

                    // Indexes follow the order in RequestMultiplePermission: 0 is read storage, 1
                    // is write storage.
                    boolean READSTORAGEPermission = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;

                    boolean WRITESTORAGEPermission = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;

                    if (READSTORAGEPermission && WRITESTORAGEPermission) {

                        // Restarting from the ID request sends the flow through the gate in
                        // response_adskey again, which now passes the permission check and calls
                        // startfun.
                        call_adsid_api();

                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {

                        RequestMultiplePermission();
                    } else {
                        startfun();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The delayed start of the next screen must not run for a splash that is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Both storage permissions must be granted for true; if either is missing, the response
     * handler asks for permissions instead of calling startfun.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                READ_EXTERNAL_STORAGE);

        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }
}
