package com.drasavik.hdvideodownloader;

/**
 * One list entry: a file path, a display title and a last-modified value that the adapter accepts
 * in either seconds or milliseconds.
 */
class App_recylerview_map_adapter_Screen {
    private Long lastModifed;
    private String title;
    private String url;

    App_recylerview_map_adapter_Screen(String url1, String title2, Long lastModifed2) {
        this.url = url1;
        this.title = title2;
        this.lastModifed = lastModifed2;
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

    public void setLastModifed(Long lastModifed2) {
        this.lastModifed = lastModifed2;
    }
}
