/*
 * Writes a small GIF to external storage, starts the GIF viewer activity with its path in the gif
 * extra, and checks both the action bar title, which is the file name without .gif, and that the
 * GifImageView holds the decoded image.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import com.downloader.videodownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

/** gifanimate_Act shows the GIF of its `gif` extra, titled with the file's name. */
// the legacy graphics mode cannot decode an image from a content uri
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GifViewerJobTest {
    /**
     * Bytes written as the GIF file; the width check at the end expects the decoded image to be 1
     * pixel wide.
     */
    static final byte[] ONE_PIXEL_GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0, 0, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0,
            0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};

    @Test
    public void showsTheGifFileWithItsNameAsTitle() throws IOException {
        File gif = new File(Environment.getExternalStorageDirectory(), "funny cat.gif");
        java.nio.file.Files.write(gif.toPath(), ONE_PIXEL_GIF);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), gifanimate_Act.class).putExtra("gif", gif.getAbsolutePath());
        gifanimate_Act viewer = Robolectric.buildActivity(gifanimate_Act.class, intent).setup().get();

        assertEquals("funny cat", viewer.getSupportActionBar().getTitle().toString());
        GifImageView view = viewer.findViewById(R.id.gif);
        // A drawable with the file's width shows that the viewer decoded the file named in the
        // extra.
        assertEquals(1, view.getDrawable().getIntrinsicWidth());
    }
}
