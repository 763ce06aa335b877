/*
 * Shows one row per download id from the shared id list, and every bind asks the system
 * DownloadManager about that id, copying title, byte counts and status from the returned cursor
 * into the row. Nothing is cached between binds, so a row shows new progress only when it is bound
 * again after a notify. getStatus runs the same lookup but reads only the status, and statusText
 * turns status codes, including the -1 used when no download matches, into the words shown on
 * screen.
 */
package com.drasavik.hdvideodownloader;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;

import java.util.ArrayList;

/**
 * Lists DownloadManager downloads by id: title, progress and status of each, read when the row
 * is bound.
 */
public class App_queueAdapter_Screen extends RecyclerView.Adapter<App_queueAdapter_Screen.ViewHolder> {
    Activity activity;
    /**
     * The caller's list itself, so ids added to it show after a notify.
     */
    ArrayList<Long> ids;

    public App_queueAdapter_Screen(Activity activity, ArrayList<Long> ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_queue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position comes from RecyclerView and stays below ids.size(), which getItemCount returns.
        long id = ids.get(position);
        // These defaults stand when the cursor is null or empty: a title such as "Download 42",
        // status -1 (shown as "Not found") and a zero progress bar.
        String title = "Download " + id;
        int status = -1;
        long soFar = 0;
        long total = 0;

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The query filters on a single id, so only the first row is read.
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String t = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                if (t != null && !t.isEmpty()) {
                    title = t;
                }
                soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            // The cursor is closed whether or not it had a row, after every value has been read
            // from it.
            cursor.close();
        }

        holder.title.setText(title);
        holder.progress.setMax(100);
        // A finished download gets a full bar from its status alone, without relying on the byte
        // columns.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            holder.progress.setProgress(100);
        } else {
            // The total > 0 check avoids dividing by zero, which also covers a size the manager
            // reports as unknown; multiplying in long before dividing keeps the whole percent,
            // e.g. 3000 of 12000 bytes gives 300000 / 12000 = 25.
            holder.progress.setProgress(total > 0 ? (int) (soFar * 100 / total) : 0);
        }
        holder.status.setText(statusText(status));
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    /**
     * The DownloadManager status of the download id, or -1 when there is no such download.
     */
    public static int getStatus(Context context, long id) {
        // Stays -1 when the cursor is null or has no row, which statusText shows as "Not found".
        int status = -1;
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
        return status;
    }

    /**
     * Any code not listed here, including -1, falls through to "Not found".
     */
    static String statusText(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "Pending";
            case DownloadManager.STATUS_RUNNING:
                return "Running";
            case DownloadManager.STATUS_PAUSED:
                return "Paused";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "Successful";
            case DownloadManager.STATUS_FAILED:
                return "Failed";
        }
        return "Not found";
    }

    /**
     * Holds the three row views, looked up once when the row is inflated and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ProgressBar progress;
        TextView status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.queue_title);
            progress = itemView.findViewById(R.id.queue_progress);
            status = itemView.findViewById(R.id.queue_status);
        }
    }
}
