/*
 * Holds one listed file for the adapter: the path it keeps as url (returned by getFilePath), the
 * display title, and a last-modified number that the adapter reads as seconds after cutting longer
 * values to ten digits.
 */
package com.drasavik.hdvideodownloader;

class App_recylerview_map_adapter_Screen {
    private Long lastModifed;
    private String title;
    private String url;

    App_recylerview_map_adapter_Screen(String url, String title, Long lastModifed) {
        this.url = url;
        this.title = title;
        this.lastModifed = lastModifed;
    }

    public String getFilePath() {
        return this.url;
    }

    public Long getLastModifed() {
        return this.lastModifed;
    }

    public String getTitle() {
        return this.title;
    }

    public void setLastModifed(Long lastModifed) {
        this.lastModifed = lastModifed;
    }
}
