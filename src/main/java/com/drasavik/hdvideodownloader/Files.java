package com.drasavik.hdvideodownloader;

import java.io.File;

/**
 * One video file found on storage, as listed by the folder and video list screens.
 */
public class Files {
    private final File file;

    /**
     * The reference is stored as given; null is not rejected.
     */
    public Files(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
