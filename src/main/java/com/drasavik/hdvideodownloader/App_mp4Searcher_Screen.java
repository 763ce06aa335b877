/*
 * Dialog that looks for MP4 links on a web page. The user types or pastes a URL, the page is
 * downloaded on an AsyncTask, and its HTML goes to a Handler that extracts quoted .mp4 URLs. When
 * the first fetch, made with a mobile user agent, finds nothing, the Handler fetches the same page
 * once more with a desktop agent. Found links replace the URL form with a RecyclerView list; if
 * the fragment is stopped at that moment, the static active and resultsPending flags hold the list
 * back until onResume. A caller can also supply a ready list under the argument key try, which
 * opens the dialog straight into the results.
 */
package com.drasavik.hdvideodownloader;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_one_class.App_LinkUtils;
import com.drasavik.hdvideodownloader.App_one_class.App_Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class App_mp4Searcher_Screen extends DialogFragment {

    public App_mp4Searcher_Screen() {

    }

    EditText editurltagret;
    Button past, cancel, search;
    LinearLayout groupurltarget, grouprecycler;
    ProgressDialog prgDialog;
    TextView header;
    ArrayList<String> videos = new ArrayList<>();
    RecyclerView recycler_Searcher;

    /**
     * These flags are static, so every instance of this dialog shares them; onStart and onStop
     * keep active in step with whether the dialog is started.
     */
    static boolean active;
    static boolean resultsPending;

    /**
     * URL pulled from the typed text by findFirstUrl; an empty result means none was found.
     */
    String targetUrl;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            // Removes the dialog's title bar; failures are ignored.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
        }

        // A touch outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.screen_mp4searcher_dialog, container, false);


        editurltagret = view.findViewById(R.id.editurltagret);
        past = view.findViewById(R.id.btnpast);
        cancel = view.findViewById(R.id.btncancel);
        search = view.findViewById(R.id.btnsearch);

        groupurltarget = view.findViewById(R.id.groupurltarget);
        grouprecycler = view.findViewById(R.id.grouprecyler);

        // This non-cancelable progress dialog stays up until the Handler dismisses it after a
        // result or a final failure.
        prgDialog = new ProgressDialog(getActivity());
        // Set Cancelable as False
        prgDialog.setCancelable(false);

        header = view.findViewById(R.id.header);
        recycler_Searcher = view.findViewById(R.id.my_recycler_Searcher);

        editurltagret.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // The keyboard action runs the same search as the Search button; returning false
                // lets the default handling of that action also run.
                targetUrl = App_LinkUtils.findFirstUrl(textView.getText().toString());
                if (!targetUrl.isEmpty()) {
                    try {
                        prgDialog.setMessage("Loading");
                        prgDialog.show();
                        runAsync(targetUrl, "get", App_LinkUtils.getUserAgent("mobile"));
                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(getActivity(), "Your URL is invalid. please try to put correct URL to begin Search.", Toast.LENGTH_LONG).show();
                }

                return false;
            }
        });

        past.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Paste replaces the field with the clipboard text but does not start a search.
                editurltagret.setText(App_Utils.getClipboardText(getActivity()));

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getDialog().dismiss();

            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                targetUrl = App_LinkUtils.findFirstUrl(editurltagret.getText().toString());
                if (!targetUrl.isEmpty()) {
                    try {
                        prgDialog.setMessage("Loading");
                        prgDialog.show();
                        runAsync(targetUrl, "get", App_LinkUtils.getUserAgent("mobile"));
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getActivity(), "Your URL is invalid. please try to put correct URL to begin Search.", Toast.LENGTH_LONG).show();
                }
            }
        });

        Bundle args = getArguments();
        if (args != null && args.containsKey("try")) {
            // A list passed in under try skips the fetch and is shown at once.
            videos = args.getStringArrayList("try");

            updateUI();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Results that arrived while the fragment was stopped are shown here, once.
        if (active && resultsPending) {
            resultsPending = false;
            updateUI();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and a height that fits the content, applied once the dialog window
            // exists.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            try {
                dialog.getWindow().setLayout(width, height);
            } catch (Exception e) {
            }

        }
        // From now on the Handler shows results directly instead of deferring them.
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    String website;
    int nextTry = 0;

    /**
     * website keeps the URL as given, before any rewrite, so the desktop retry passes through this
     * rewrite again.
     */
    public void runAsync(String pageUrl, String requestMethod, String userAgent) {
        website = pageUrl;
        if (pageUrl.contains("vimeo.com")) {

            // Takes the trailing part that has no slash and drops any query: a path ending in
            // 12345?share=copy yields 12345, which is placed into the player page address.
            String url = App_Utils.findFirstGroup(pageUrl, "(((?!/).)+)$");
            if (url.contains("?")) {
                url = url.split("\\?")[0];
            }

            pageUrl = "https://player.vimeo.com/video/" + url + "?title=0&byline=0&portrait=0";
        }
        new FetchPageTask().execute(pageUrl, requestMethod, userAgent);
    }

    String HTML;
    /**
     * Handler created with the fragment; messages with what set to 0 carry the page text, or an
     * empty string after a failed fetch.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    HTML = (String) msg.obj;

                    videos.clear();
                    // Matches each double-quoted string that starts with http and contains .mp4,
                    // with optional non-quote characters before and after the extension; the old
                    // list is cleared and replaced by the matches.
                    videos = App_Utils.findAllGroups(App_Utils.decodeHtmlEntities(HTML), "\"(http([^\"]+)?\\.mp4([^\"]+)?)\"");

                    // nextTry limits the retry to one desktop-agent fetch; it is reset once the
                    // search ends, so the next search gets its own retry.
                    if (nextTry == 0 && videos.size() == 0) {
                        nextTry = 1;
                        runAsync(website, "get", App_LinkUtils.getUserAgent("Desktop"));
                    } else if (videos.size() > 0) {
                        nextTry = 0;
                        if (prgDialog != null && prgDialog.isShowing()) {
                            prgDialog.dismiss();
                        }
                        // When the fragment is not started, the list stays in videos and
                        // resultsPending makes onResume show it.
                        if (active) {
                            updateUI();
                        } else {
                            resultsPending = true;
                            // Force update later
                        }
                    } else {
                        nextTry = 0;
                        if (prgDialog != null && prgDialog.isShowing()) {
                            prgDialog.dismiss();
                        }
                        // Reached only after the desktop retry has also found nothing.
                        Toast.makeText(getActivity(), "Sorry to tell you that we are not able to find your Video. but you can try other URL. ", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    class FetchPageTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... args) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            StringBuilder builder = new StringBuilder("");
            HttpURLConnection connection = null;
            URL u = null;
            try {
                // args holds the page URL, request method and user agent in that order, as
                // runAsync passes them; the method is upper-cased, so get becomes GET.
                u = new URL(args[0]);
                connection = (HttpURLConnection) u.openConnection();
                connection.setRequestMethod(args[1].toUpperCase());
                // Connecting and each read wait at most 15000 ms.
                connection.setReadTimeout(15 * 1000);
                connection.setConnectTimeout(15 * 1000);
                connection.setRequestProperty("User-Agent", args[2]);
                connection.setUseCaches(false);

                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are rejoined with newline characters, so the Handler searches the
                        // whole page as one string.
                        builder.append(line + "\n");
                    }
                    reader.close();
                } catch (Exception ex) {
                    // On a read failure an empty message is sent and the request ends here, so
                    // the handler runs once for one request.
                    mHandler.obtainMessage(0, "").sendToTarget();
                    return "";
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Also sent when the URL or connection setup fails, so the handler alone decides
            // whether to retry or report failure.
            mHandler.obtainMessage(0, builder.toString()).sendToTarget();


            // Results reach the UI only through mHandler; onPostExecute receives this empty
            // string.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    public void updateUI() {

        // Switches the dialog from the URL form to the results list, building a new
        // App_AdapterSearcher_Screen over the current videos list each time it runs.
        header.setText("GOOD NEWS !");
        past.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        groupurltarget.setVisibility(View.GONE);
        grouprecycler.setVisibility(View.VISIBLE);
        recycler_Searcher.setHasFixedSize(true);
        recycler_Searcher.setLayoutManager(new LinearLayoutManager(getActivity()));

        App_AdapterSearcher_Screen adapter = new App_AdapterSearcher_Screen(getActivity(), videos);
        recycler_Searcher.setAdapter(adapter);

    }

}
