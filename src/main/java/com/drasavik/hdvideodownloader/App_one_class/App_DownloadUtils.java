/*
 * Downloads a URL to a local file in one of two ways. enqueueDownload hands a request to the
 * system DownloadManager and returns its download ID. startDownload copies the bytes itself on an
 * AsyncTask background thread and reports nothing back. Both take the destination as a path or
 * file URI string and turn it into a File through Uri.parse(...).getPath().
 */
package com.drasavik.hdvideodownloader.App_one_class;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class App_DownloadUtils {

    public static Long enqueueDownload(Activity activity,String inputURL, String filename,Boolean notification) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(inputURL));
        request.setDestinationUri(Uri.fromFile(new File(Uri.parse(filename).getPath())));
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) request.allowScanningByMediaScanner();
         // true lists the download in the Downloads UI with a notification that stays after
         // completion; false hides both. A null Boolean throws NullPointerException when unboxed
         // here.
         if(notification) {
            request.setVisibleInDownloadsUi(true);
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        } else {
            request.setVisibleInDownloadsUi(false);
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
         request.setTitle(App_LinkUtils.getFileName(filename));
         DownloadManager manager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
         // The returned ID is how this download is later found or removed through DownloadManager.
         return manager.enqueue(request);
    }

    public static void startDownload(String inputURL, String filename){
        // Returns at once; the task's "done" or "" result reaches onPostExecute and goes no
        // further, so the caller is not told when the file is complete.
        new FileDownloadTask().execute(inputURL,filename);
    }

    static class FileDownloadTask extends AsyncTask< String ,String ,String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {
            try{
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                URL url = new URL(params[0]);
                // The response is copied into the file as it arrives; an existing file of that
                // name is replaced.
                try (InputStream inputStream = new BufferedInputStream(url.openStream());
                     FileOutputStream outstream = new FileOutputStream(new File(Uri.parse(params[1]).getPath()))) {
                    // Reads in 1024-byte chunks, and only len bytes of each are written, since the
                    // last read is usually shorter than the buffer.
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outstream.write(buffer, 0, len);
                    }
                }
                // "done" marks success; any IOException, such as an unreachable URL or an
                // unwritable path, gives "" and may leave a partly written file.
                return "done";
            }catch (IOException e){
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

}
