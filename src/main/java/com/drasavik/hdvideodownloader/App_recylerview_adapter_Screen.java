/*
 * Shows a list of files as cards and runs the per-file actions. Binding picks a thumbnail by file
 * type through App_Utils and Glide, shortens the title, and fills in the date and size. The menu
 * button and a long press both open the same popup with play, rename, move, share and delete. A
 * card tap, or "play" from the button's menu, builds a player intent for the ad helper. Move
 * stores the path in the static App_recyclerview_Screen.filepath before starting the directory
 * chooser, so the host activity must finish the move in its result handler. Delete removes the row
 * from mData, which is the caller's own list.
 */
package com.drasavik.hdvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Advertise.AdmobPreLoadAds;
import com.drasavik.hdvideodownloader.App_one_class.App_Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

/**
 * Each row of mData becomes one card; the ViewHolder both binds the views and handles clicks on
 * them.
 */
class App_recylerview_adapter_Screen extends RecyclerView.Adapter<App_recylerview_adapter_Screen.ViewHolder> {
    /**
     * Serves as the Glide context, the popup context and the starter for intents and broadcasts;
     * rename casts it to FragmentActivity, so any other Activity type throws ClassCastException
     * there.
     */
    public Activity activity;
    /**
     * Shared scratch field that both binding and delete overwrite, so after any bind it holds the
     * last bound row's file, not a given row's.
     */
    public File file;
    public ArrayList<App_recylerview_map_adapter_Screen> mData;
    /**
     * Index 0 is the menu button and index 1 the card; the click handlers compare a clicked view's
     * id against these to pick a branch.
     */
    public int[] clickIds = {R.id.menu, R.id.card_view};
    /**
     * Title length limit in characters used by onBindViewHolder.
     */
    int rmCharacter = 20;
    /**
     * The file length, set on every bind before use.
     */
    Long size;

    /**
     * The list is kept by reference, so rows deleted here are also removed from the caller's list.
     */
    App_recylerview_adapter_Screen(Activity activity, ArrayList<App_recylerview_map_adapter_Screen> arrayList) {
        this.mData = arrayList;
        this.activity = activity;
    }

    /**
     * Formats seconds since the epoch in the default time zone; for example 1700000000 becomes
     * 1700000000000 ms before formatting.
     */
    private String getDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Counts rows straight from mData, so removals made in delete show up at once.
     */
    public int getItemCount() {
        return this.mData.size();
    }

    /**
     * Only paths that are not directories get any view updates.
     */
    public void onBindViewHolder(ViewHolder aViewHolder, final int i) {
        App_recylerview_map_adapter_Screen aChild = this.mData.get(i);
        this.file = new File(aChild.getFilePath());
        if (!this.file.isDirectory()) {
            // Both badges are hidden first, so a recycled row keeps neither from its previous file.
            aViewHolder.imagePlayer.setVisibility(View.GONE);
            aViewHolder.imagePlayerGif.setVisibility(View.GONE);
            // The type checks run in order video, audio, image, pdf, and the first match sets the
            // thumbnail; any other type leaves the image view as it was. A video thumbnail shows
            // the placeholder while Glide loads, and any exception from the load is swallowed.
            if (App_Utils.isVideoFile(aChild.getFilePath())) {
                aViewHolder.imagePlayer.setVisibility(View.VISIBLE);
                try {
                    Glide.with(this.activity).load(this.file).placeholder(R.drawable.thunbails).into(aViewHolder.imagevi);
                } catch (Exception e) {
                }
            } else if (App_Utils.isAudioFile(aChild.getFilePath())) {
                aViewHolder.imagevi.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.music));
            } else if (App_Utils.isImageFile(aChild.getFilePath())) {
                // The check is on the lowercased path, so "clip.GIF" gets the GIF badge as well.
                if (aChild.getFilePath().toLowerCase().endsWith(".gif")) {
                    aViewHolder.imagePlayerGif.setVisibility(View.VISIBLE);
                }
                Glide.with(this.activity).load(this.file).into(aViewHolder.imagevi);
            } else if (App_Utils.isPdfFile(aChild.getFilePath())) {
                aViewHolder.imagevi.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.pdf));
            }
            StringBuilder sb = new StringBuilder();
            // Long titles are cut to rmCharacter characters, short ones lose their extension
            int dotIndex = aChild.getTitle().lastIndexOf(".");
            // For example, "holiday_video_from_trip.mp4" is 27 characters, so it becomes
            // "holiday_video_from_t". "clip.mp4" is only 8, so it is cut at the dot, at index 4,
            // to "clip". A short title with no dot is kept whole.
            sb.append(aChild.getTitle().length() > this.rmCharacter ? aChild.getTitle().substring(0, this.rmCharacter) : (dotIndex < 0 ? aChild.getTitle() : aChild.getTitle().substring(0, dotIndex)));
            aViewHolder.title.setText(sb.toString());
            try {
                // A null value throws here, and the catch leaves the date text unchanged.
                String digits = aChild.getLastModifed().toString();
                // A value longer than 10 digits keeps only its first 10 as seconds, so
                // 1700000000123 becomes 1700000000; shorter values are used as seconds directly. A
                // 10-digit prefix above 2147483647 makes parseInt throw, and the date text is then
                // left unchanged.
                long seconds = digits.length() > 10 ? Integer.parseInt(digits.substring(0, 10)) : aChild.getLastModifed();
                aViewHolder.lastmodifed.setText(getDate(seconds));
            } catch (Exception e2) {
            }
            try {
                // File.length gives 0 for a missing file, so such a row shows a zero size.
                this.size = this.file.length();
                aViewHolder.size.setText(Formatter.formatShortFileSize(this.activity, this.size));
            } catch (Exception e3) {
            }
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup aViewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still gives the card its layout params.
        return new ViewHolder(LayoutInflater.from(aViewGroup.getContext()).inflate(R.layout.screen_my_videos_view, aViewGroup, false));
    }

    /**
     * The holder listens for taps on both the menu button and the card, but for long presses only
     * on the card.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Log tag used by the ad callbacks.
         */
        String TAG = "msg";
        private CardView cardView;
        public ImageView imagePlayer;
        public ImageView imagePlayerGif;
        public ImageView imagevi;
        private ImageButton menu;
        public TextView size;
        public TextView lastmodifed;
        public TextView title;

        ViewHolder(View aView) {
            super(aView);
            this.imagevi = aView.findViewById(R.id.imageView);
            this.imagePlayer = aView.findViewById(R.id.iconplayer);
            this.imagePlayerGif = aView.findViewById(R.id.iconplayergif);
            // This id comes from the com.hbb20 R class, not the app's R, so the inflated layout
            // must contain a view with that id.
            this.title = aView.findViewById(com.hbb20.R.id.title);
            this.size = aView.findViewById(R.id.size);
            this.lastmodifed = aView.findViewById(R.id.lastmodifed);
            this.menu = aView.findViewById(R.id.menu);
            this.cardView = aView.findViewById(R.id.card_view);
            this.menu.setOnClickListener(this);
            this.cardView.setOnClickListener(this);
            this.cardView.setOnLongClickListener(this);
        }

        public void onClick(View aView) {
            // getAdapterPosition is -1 while the item is being removed or rebound; such a tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The row is looked up by its current adapter position, not the one it was bound with,
            // so a tap after earlier deletions still gets the right item.
            final App_recylerview_map_adapter_Screen aChild = App_recylerview_adapter_Screen.this.mData.get(getAdapterPosition());
            // The menu button branch: build and show the popup, which then handles the chosen
            // action.
            if (App_recylerview_adapter_Screen.this.clickIds[0] == aView.getId()) {
                PopupMenu aPopupMenu = new PopupMenu(App_recylerview_adapter_Screen.this.activity, this.menu);
                aPopupMenu.getMenuInflater().inflate(R.menu.popup_menu, aPopupMenu.getMenu());
                aPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem aMenuItem) {
                        // "Play" puts the path and title into a player intent and passes it to
                        // AdmobPreLoadAds together with the intent. Every callback below only
                        // writes a log line.
                        if (aMenuItem.getItemId() == R.id.menu_play) {
                            Intent anIntent = new Intent(App_recylerview_adapter_Screen.this.activity, App_PageVideoPlayer_Screen.class);
                            anIntent.putExtra("path", aChild.getFilePath());
                            anIntent.putExtra("title", aChild.getTitle());
                            new AdmobPreLoadAds().ShowIntertistialWithIntentAds(activity, anIntent, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                                @Override
                                public void onAdsDismissed() {

                                    Log.w(TAG, "Interstitial ad dismissed.");

                                }

                                @Override
                                public void onAdsLoaded() {


                                    Log.w(TAG, "Interstitial ad displayed.");

                                }

                                @Override
                                public void onAdsFailedToLoad(int error) {
                                    Log.e(TAG, "Interstitial ad failed to load: " + error);

                                }

                                @Override
                                public void onAllEmpty() {
                                    Log.e(TAG, "Interstitial ad failed to load!");

                                }

                                @Override
                                public void onAdClicked() {
                                    Log.w(TAG, "Interstitial ad clicked!");
                                }

                                @Override
                                public void onLoggingImpression() {
                                    Log.w(TAG, "Interstitial ad impression logged!");

                                }


                            });

                        } else if (aMenuItem.getItemId() == R.id.menu_rename) {
                            // Rename opens a dialog that cannot be cancelled, is tagged
                            // "fragment_alert" and is given the file path.
                            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                            App_dialog_rename_Screen alertDialog = App_dialog_rename_Screen.newInstance(aChild.getFilePath());
                            alertDialog.setCancelable(false);
                            alertDialog.show(fm, "fragment_alert");
                        } else if (aMenuItem.getItemId() == R.id.menu_movefile) {
                            Intent chooserIntent = new Intent(App_recylerview_adapter_Screen.this.activity, DirectoryChooserActivity.class);
                            // The chooser suggests "newfile" as a new folder name, lets the user
                            // edit it, and also offers read-only directories.
                            chooserIntent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, DirectoryChooserConfig.builder().newDirectoryName("newfile").allowReadOnlyDirectory(true).allowNewDirectoryNameModification(true).build());
                            // The chosen path is handed over through a static field, because the
                            // directory chooser result arrives in the activity with request code
                            // ACTIVITY_CODE_REQUEST_PATH and carries only the target directory.
                            App_recyclerview_Screen.filepath = aChild.getFilePath();
                            activity.startActivityForResult(chooserIntent, App_recyclerview_Screen.ACTIVITY_CODE_REQUEST_PATH);
                        } else if (aMenuItem.getItemId() == R.id.menu_share) {
                            // Sharing is passed to App_Utils with the path and the activity.
                            App_Utils.shareFile(aChild.getFilePath(), activity);
                        } else if (aMenuItem.getItemId() == R.id.menu_delete) {
                            // Delete reuses the shared file field. If the file is already gone, or
                            // File.delete returns false, nothing changes and no message is shown.
                            file = new File(aChild.getFilePath());
                            if (file.exists()) {
                                if (file.delete()) {
                                    try {
                                        // After deletion the media scanner is notified so gallery
                                        // indexes drop the file; the scanner reads only file Uris.
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                    } catch (Exception e4) {
                                        e4.getStackTrace();
                                    }
                                    // The position is taken before the removal, since the holder
                                    // reports -1 once its row is removed.
                                    int position = getAdapterPosition();
                                    mData.remove(position);
                                    notifyItemRemoved(position);
                                    // The rows after the removed one are rebound so their
                                    // positions refresh; with 5 rows, removing position 1 leaves 4
                                    // and rebinds 3 rows starting at position 1.
                                    notifyItemRangeChanged(position, mData.size() - position);
                                }
                            }
                        }
                        // Every menu item counts as handled, including ids this code does not
                        // match.
                        return true;
                    }
                });
                aPopupMenu.show();
            } else if (App_recylerview_adapter_Screen.this.clickIds[1] == aView.getId()) {
                Intent intent = new Intent(App_recylerview_adapter_Screen.this.activity, App_PageVideoPlayer_Screen.class);
                intent.putExtra("path", aChild.getFilePath());
                intent.putExtra("title", aChild.getTitle());
                new AdmobPreLoadAds().ShowIntertistialWithIntentAds(activity, intent, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsDismissed() {

                        Log.w(TAG, "Interstitial ad dismissed.");

                    }

                    @Override
                    public void onAdsLoaded() {


                        Log.w(TAG, "Interstitial ad displayed.");

                    }

                    @Override
                    public void onAdsFailedToLoad(int error) {
                        Log.e(TAG, "Interstitial ad failed to load: " + error);

                    }

                    @Override
                    public void onAllEmpty() {
                        Log.e(TAG, "Interstitial ad failed to load!");

                    }

                    @Override
                    public void onAdClicked() {
                        Log.w(TAG, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression() {
                        Log.w(TAG, "Interstitial ad impression logged!");

                    }


                });


            }
        }

        /**
         * Returning false for a stale position or another view lets the default handling go on;
         * returning true after the popup opens consumes the press, so no tap follows.
         */
        public boolean onLongClick(View aView) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }
            final App_recylerview_map_adapter_Screen aChild = App_recylerview_adapter_Screen.this.mData.get(getAdapterPosition());
            if (App_recylerview_adapter_Screen.this.clickIds[1] != aView.getId()) {
                return false;
            }
            PopupMenu aPopupMenu = new PopupMenu(App_recylerview_adapter_Screen.this.activity, this.cardView);
            aPopupMenu.getMenuInflater().inflate(R.menu.popup_menu, aPopupMenu.getMenu());
            aPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem aMenuItem) {
                    if (aMenuItem.getItemId() == R.id.menu_play) {
                        // Only a lowercase ".gif" suffix opens the GIF viewer; everything else
                        // goes to App_Utils.openFile.
                        if (aChild.getFilePath().endsWith(".gif")) {
                            Intent anIntent = new Intent(App_recylerview_adapter_Screen.this.activity, gifanimate_Act.class);
                            anIntent.putExtra("gif", aChild.getFilePath());
                            App_recylerview_adapter_Screen.this.activity.startActivity(anIntent);
                        } else {
                            // App_Utils.openFile receives the path and the activity.
                            App_Utils.openFile(aChild.getFilePath(), App_recylerview_adapter_Screen.this.activity);
                        }
                    } else if (aMenuItem.getItemId() == R.id.menu_rename) {
                        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                        App_dialog_rename_Screen alertDialog = App_dialog_rename_Screen.newInstance(aChild.getFilePath());
                        alertDialog.setCancelable(false);
                        alertDialog.show(fm, "fragment_alert");
                    } else if (aMenuItem.getItemId() == R.id.menu_movefile) {
                        Intent chooserIntent = new Intent(App_recylerview_adapter_Screen.this.activity, DirectoryChooserActivity.class);
                        chooserIntent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, DirectoryChooserConfig.builder().newDirectoryName("newfile").allowReadOnlyDirectory(true).allowNewDirectoryNameModification(true).build());
                        // As in the button's menu, the static path must be set before the chooser
                        // starts, because the result comes back in the activity.
                        App_recyclerview_Screen.filepath = aChild.getFilePath();
                        activity.startActivityForResult(chooserIntent, App_recyclerview_Screen.ACTIVITY_CODE_REQUEST_PATH);
                    } else if (aMenuItem.getItemId() == R.id.menu_share) {
                        App_Utils.shareFile(aChild.getFilePath(), App_recylerview_adapter_Screen.this.activity);
                    } else if (aMenuItem.getItemId() == R.id.menu_delete) {
                        file = new File(aChild.getFilePath());
                        if (file.exists()) {
                            if (file.delete()) {
                                try {
                                    App_recylerview_adapter_Screen.this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                } catch (Exception e5) {
                                    e5.getStackTrace();
                                }
                                // The row is removed and the rows after it are rebound, in the
                                // same way as the menu button's delete.
                                int position = getAdapterPosition();
                                mData.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, mData.size() - position);
                            }
                        }
                    }
                    return true;
                }
            });
            aPopupMenu.show();
            return true;
        }
    }
}
