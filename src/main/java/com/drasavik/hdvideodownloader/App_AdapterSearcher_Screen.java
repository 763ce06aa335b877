/*
 * Lists video URLs found on a page, one row each with a file name cut to 17 characters, a format
 * label and the row's index. The list is the caller's own ArrayList, held by reference, so the
 * remove button deletes from that same list before the row is animated out. Tapping a card reads
 * the stored URL as a JSON string value, trims a slash after ".mp4" and passes the result to
 * mDialogDownloader, which packs it into a Bundle and shows the downloader dialog.
 */
package com.drasavik.hdvideodownloader;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_one_class.App_LinkUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class App_AdapterSearcher_Screen extends RecyclerView.Adapter<App_AdapterSearcher_Screen.ViewHolder> {
    ArrayList<String> videos = new ArrayList<>();
    Activity activity;
    /**
     * Longest file name shown; a 25-character name is cut to its first 17 characters, with no
     * ellipsis added.
     */
    int limitCharacter = 17;


    public App_AdapterSearcher_Screen(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        videos = arrayList;
    }

    @NonNull
    @Override
    public App_AdapterSearcher_Screen.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recycler_mp4searcher_adp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull App_AdapterSearcher_Screen.ViewHolder holder, int position) {
        String finalVideo = "";
        // The Java literal is the text .mp4\/ as it appears escaped in raw JSON, so "v.mp4\/"
        // becomes "v.mp4" before the name and format are taken from it.
        if (videos.get(position).contains(".mp4\\/")) {
            finalVideo = videos.get(position).replace(".mp4\\/", ".mp4");

        } else {
            finalVideo = videos.get(position);
        }
        if (App_LinkUtils.getUrlFileName(finalVideo).length() > limitCharacter) {
            holder.title.setText(App_LinkUtils.getUrlFileName(finalVideo).substring(0, limitCharacter));
        } else {
            holder.title.setText(App_LinkUtils.getUrlFileName(finalVideo));
        }

        holder.format.setText(App_LinkUtils.getFormatLabel(finalVideo));
        // Shows the adapter position, so the first row reads 0.
        holder.number.setText(String.valueOf(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView card_view;
        TextView number;
        TextView title;
        TextView format;
        LinearLayout remover;

        public int id;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            number = itemView.findViewById(R.id.number);
            // The title id comes from the com.hbb20 library's R class rather than the app's own,
            // so the row layout has to use that id.
            title = itemView.findViewById(com.hbb20.R.id.title);
            format = itemView.findViewById(R.id.format);
            remover = itemView.findViewById(R.id.remove);
            card_view = itemView.findViewById(R.id.card_view);
            // Card and remove button share this listener; onClick tells them apart by view id.
            card_view.setOnClickListener(this);
            remover.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on a row that is already being removed has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            int i = v.getId();
            this.id = i;
            if (i == R.id.remove) {
                // Removing from the list before notifying keeps getItemCount in step with the
                // removal the RecyclerView is told about.
                videos.remove(getAdapterPosition());
                notifyItemRemoved(getAdapterPosition());
            } else if (id == R.id.card_view) {
                try {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // Parsing through JSON unescapes sequences such as "\/" in the scraped URL
                    JSONObject jSONObject = new JSONObject("{\"video\" : \"" + videos.get(getAdapterPosition()) + "\"}");
                    String video = "";
                    // After parsing, the escaped slash is a plain one, so "v.mp4/" becomes
                    // "v.mp4"; a URL holding a quote breaks the JSON text, the constructor throws
                    // and the empty catch drops the tap.
                    if (jSONObject.getString("video").contains(".mp4/")) {
                        video = jSONObject.getString("video").replace(".mp4/", ".mp4");

                    } else {
                        video = jSONObject.getString("video");
                    }
                    // The dialog gets an empty fromWeb and extension with size 1; a non-empty URL
                    // is enough for it to be shown.
                    mDialogDownloader(video, "", 1L, "", fragmentActivity);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Shows the download dialog only for a non-empty URL, or for an empty one when fromWeb is
     * "addnewdownload".
     */
    public void mDialogDownloader(final String url, String fromWeb, Long size, String extension, FragmentActivity activity) {
        if (!url.isEmpty() || fromWeb.equals("addnewdownload")) {

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            App_mp4downloader_Screen downloaderDialog = new App_mp4downloader_Screen();
            Bundle bundle = new Bundle();
            // The dialog's arguments travel under these key strings, including the spelling
            // "webadress", so any change must be matched where they are read.
            bundle.putString("webadress", url);
            bundle.putString("id", "");
            bundle.putString("fromWeb", fromWeb);
            bundle.putLong("size", size);
            bundle.putString("extension", extension);
            downloaderDialog.setArguments(bundle);
            try {
                // show throws IllegalStateException once the activity has saved its state; the
                // fallback commits an empty transaction allowing state loss and tries once more,
                // then shows a toast.
                downloaderDialog.show(fragmentManager, "fragment_downloader");
            } catch (Exception e) {
                try {
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    downloaderDialog.show(fragmentManager, "fragment_downloader");

                } catch (Exception e2) {
                    Toast.makeText(activity, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }
            }

        }
    }
}
