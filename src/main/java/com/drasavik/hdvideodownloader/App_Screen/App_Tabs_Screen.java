package com.drasavik.hdvideodownloader.App_Screen;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_mp4Searcher_Screen;
import com.drasavik.hdvideodownloader.App_newDownloadDialog_Screen;
import com.drasavik.hdvideodownloader.App_one_class.App_HttpUtils;
import com.drasavik.hdvideodownloader.App_one_class.App_LinkUtils;
import com.drasavik.hdvideodownloader.App_one_class.App_Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Downloader screen: fetches the page at the typed or pasted URL, finds its image, video and m3u8
 * links and its description, and opens App_newDownloadDialog_Screen with them.
 */
public class App_Tabs_Screen extends AppCompatActivity {

    /**
     * DownloadManager ids of every download started in this run; the download screen lists them.
     */
    public static ArrayList<Long> downloadid = new ArrayList<>();

    // Links in src/href/content attributes, relative ones included.
    static final String IMAGE_REGEX = "(?i)(?:src|href|content|data-src)\\s*=\\s*[\"']([^\"'<>\\s]+?\\.(?:jpe?g|png|gif|webp)(?:\\?[^\"'<>\\s]*)?)[\"']";
    /**
     * Same form as IMAGE_REGEX, but for .mp4 links inside attributes.
     */
    static final String VIDEO_ATTR_REGEX = "(?i)(?:src|href|content|data-src)\\s*=\\s*[\"']([^\"'<>\\s]+?\\.mp4(?:\\?[^\"'<>\\s]*)?)[\"']";
    // Absolute .mp4 links anywhere in quotes, e.g. in scripts or JSON.
    static final String VIDEO_QUOTED_REGEX = "(?i)[\"']((?:https?:)?//[^\"'<>\\s]+?\\.mp4(?:\\?[^\"'<>\\s]*)?)[\"']";
    /**
     * Any quoted .m3u8 link, relative or absolute, in an attribute or a script.
     */
    static final String M3U8_REGEX = "(?i)[\"']([^\"'<>\\s]+?\\.m3u8(?:\\?[^\"'<>\\s]*)?)[\"']";

    EditText editurl;
    Button btnpaste, btndownload, btnmp4search;
    ProgressDialog prgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_tabs);

        editurl = findViewById(R.id.editurl);
        btnpaste = findViewById(R.id.btnpaste);
        btndownload = findViewById(R.id.btndownload);
        btnmp4search = findViewById(R.id.btnmp4search);

        prgDialog = new ProgressDialog(this);
        // Not cancelable, so it stays up until onPostExecute dismisses it and blocks taps while a
        // page loads.
        prgDialog.setCancelable(false);

        btnpaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editurl.setText(App_Utils.getClipboardText(App_Tabs_Screen.this));
            }
        });

        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = App_LinkUtils.findFirstUrl(editurl.getText().toString());
                // An empty result means no URL was found in the typed text.
                if (url.isEmpty()) {
                    Toast.makeText(App_Tabs_Screen.this, "Your URL is invalid. please try to put correct URL.", Toast.LENGTH_LONG).show();
                    return;
                }
                prgDialog.setMessage("Loading");
                prgDialog.show();
                new FetchPageTask().execute(url);
            }
        });

        btnmp4search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App_mp4Searcher_Screen searcher = new App_mp4Searcher_Screen();
                try {
                    searcher.show(getSupportFragmentManager(), "fragment_mp4searcher");
                } catch (Exception e) {
                    Toast.makeText(App_Tabs_Screen.this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The dialogs ask for permissions through this activity, so the results are handed on to
     * them here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                // Every result goes to all fragments, and each one checks its own requestCode.
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * params[0] is the page URL; the result is its HTML. App_HttpUtils returns the URL itself when the
     * connection fails.
     */
    class FetchPageTask extends AsyncTask<String, String, String> {
        String page;

        @Override
        public String doInBackground(String... params) {
            page = params[0];
            return App_HttpUtils.sendHttpRequest(page, "get", "");
        }

        @Override
        public void onPostExecute(String html) {
            super.onPostExecute(html);
            // A page that arrives after the screen is closing is dropped without touching the
            // dialog.
            if (isFinishing()) {
                return;
            }
            if (prgDialog != null && prgDialog.isShowing()) {
                prgDialog.dismiss();
            }
            // A result equal to the page URL means the request failed, as the task's comment
            // explains.
            if (html == null || html.isEmpty() || html.equals(page)) {
                Toast.makeText(App_Tabs_Screen.this, "Could not load this page. please check the URL and your connection.", Toast.LENGTH_LONG).show();
                return;
            }
            showLinks(page, html);
        }
    }

    /**
     * Finds the links and the description in html and opens the download dialog, or toasts when
     * there is no link.
     */
    void showLinks(String page, String html) {
        // Entities and JSON-escaped slashes are undone first, so links inside attributes and
        // scripts read as plain URLs.
        String text = App_Utils.decodeHtmlEntities(html).replace("\\/", "/");

        ArrayList<String> images = new ArrayList<>();
        // The page's own og: image and video come first, as they are its main media.
        images.addAll(meta(text, "og:image(?::url|:secure_url)?"));
        images.addAll(App_Utils.findAllGroups(text, IMAGE_REGEX));

        ArrayList<String> videos = new ArrayList<>();
        ArrayList<String> m3u8 = new ArrayList<>();
        for (String video : meta(text, "og:video(?::url|:secure_url)?")) {
            // og:video may point to an HLS playlist. Those go to the m3u8 list, not the video
            // list.
            if (video.toLowerCase().contains(".m3u8")) {
                m3u8.add(video);
            } else {
                videos.add(video);
            }
        }
        videos.addAll(App_Utils.findAllGroups(text, VIDEO_ATTR_REGEX));
        // Quoted absolute links often repeat the attribute ones. absolute() removes the
        // duplicates.
        videos.addAll(App_Utils.findAllGroups(text, VIDEO_QUOTED_REGEX));
        m3u8.addAll(App_Utils.findAllGroups(text, M3U8_REGEX));

        // Resolving also removes duplicates, so the empty check below sees only usable http links.
        images = absolute(page, images);
        videos = absolute(page, videos);
        m3u8 = absolute(page, m3u8);

        if (images.isEmpty() && videos.isEmpty() && m3u8.isEmpty()) {
            Toast.makeText(this, "Sorry, no image or video link was found on this page.", Toast.LENGTH_LONG).show();
            return;
        }

        String desc = "";
        // The description is read from the raw html, not from text, and is decoded once below.
        ArrayList<String> description = meta(html, "og:description");
        if (description.isEmpty()) {
            description = meta(html, "description");
        }
        if (!description.isEmpty()) {
            desc = App_Utils.decodeHtmlEntities(description.get(0)).trim();
        }

        App_newDownloadDialog_Screen dialog = new App_newDownloadDialog_Screen();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imagelist", images);
        bundle.putStringArrayList("videolist", videos);
        bundle.putStringArrayList("m3u8list", m3u8);
        bundle.putString("desc", desc);
        dialog.setArguments(bundle);
        try {
            dialog.show(getSupportFragmentManager(), "fragment_newdownload");
        } catch (Exception e) {
            Toast.makeText(this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The content of every meta tag whose property or name matches key, whichever attribute comes
     * first.
     */
    static ArrayList<String> meta(String html, String key) {
        // content="..." or content='...': the lookbehinds pick the closing quote that matches.
        String content = "content\\s*=\\s*[\"']((?:(?<=\")[^\"]*|(?<=')[^']*))[\"']";
        // key is inserted as regex, so its dots and groups act as pattern syntax. For example,
        // og:image(?::url)? matches both og:image and og:image:url.
        String name = "(?:property|name)\\s*=\\s*[\"']" + key + "[\"']";
        ArrayList<String> list = new ArrayList<>();
        // Two passes cover name-before-content and content-before-name. Results come in that
        // order, not in page order.
        list.addAll(App_Utils.findAllGroups(html, "(?i)<meta[^>]*?" + name + "[^>]*?" + content));
        list.addAll(App_Utils.findAllGroups(html, "(?i)<meta[^>]*?" + content + "[^>]*?" + name));
        return list;
    }

    /**
     * Resolves each link against the page URL and drops duplicates and links that are not http.
     */
    static ArrayList<String> absolute(String page, ArrayList<String> links) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String link : links) {
            try {
                String full = new URL(new URL(page), link.trim()).toString();
                // Drops other schemes such as data: or ftp:. https passes, since it also starts
                // with http.
                if (full.startsWith("http")) {
                    set.add(full);
                }
            } catch (Exception e) {
            }
        }
        // LinkedHashSet keeps first-seen order, so the og: links stay in front.
        return new ArrayList<>(set);
    }
}
