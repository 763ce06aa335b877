/*
 * Plain value holder for a download entry, built either from an id, URL and title, or from a URL,
 * title and the page URL it came from.
 */
package com.drasavik.hdvideodownloader;

public class App_downloadinfo_Screen {

    private int id;
    private String url;
    private String title;

    private String original_url;

    /**
     * This form leaves original_url null.
     */
    public App_downloadinfo_Screen(int id, String url, String title) {
        this.id = id;
        this.url = url;
        this.title = title;
    }

    /**
     * This form leaves id at 0.
     */
    public App_downloadinfo_Screen(String url, String title, String original_url) {
        this.url = url;
        this.title = title;

        this.original_url = original_url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginal_url() {
        return original_url;
    }
}
