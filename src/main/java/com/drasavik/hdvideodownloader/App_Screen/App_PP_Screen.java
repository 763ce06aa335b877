/*
 * Shows the privacy policy page in a WebView with JavaScript enabled, covered by a progress dialog
 * until a page finishes loading. The WebViewClient keeps every link tap inside the same view,
 * dismisses the dialog when loading ends, and on a load error shows both a toast and an alert
 * carrying the error description.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.videodownload.R;

public class App_PP_Screen extends AppCompatActivity {

    /**
     * Shown in onCreate before the first load starts; since onPageFinished fires for every page,
     * including links opened inside the view, it checks isShowing before dismissing.
     */
    private ProgressDialog progressBar;

    private static final String TAG = "Main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_pp_act);

        final WebView webView = findViewById(R.id.webView);
        // Built once and reused for each load error, with each error overwriting its title,
        // message and button.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);



        //Progress dialog while the webview is loading
        progressBar = ProgressDialog.show(App_PP_Screen.this, "Privacy Policy", "Loading...");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;

            }

            public void onPageFinished(WebView view, String url) {

                // Called when the url page has finished loading
                Log.i(TAG, "Finished loading URL: " + url);

                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }

            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Log.e(TAG, "Error: " + description);

                Toast.makeText(App_PP_Screen.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                //Handle the error
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The click handler does nothing, so the button only closes the dialog and the
                // page stays as the WebView left it.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();

            }
        });

        webView.loadUrl("https://privacy.example/home");


    }
    /**
     * Only delegates to super, so back closes this screen with the standard behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
