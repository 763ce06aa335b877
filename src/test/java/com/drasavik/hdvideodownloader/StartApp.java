/*
 * Walks the app from its launcher intent through every screen under Robolectric. Each screen is
 * built from the intent the previous one started, and each screen's visible texts are printed.
 * Because every step reads the previous screen's getNextStartedActivity, the clicks must happen in
 * this order. At the end, home's decor view is drawn into a PNG, and native graphics mode is set
 * so that drawing yields real pixels.
 */
package com.drasavik.hdvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash2_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not a test (it asserts nothing, and `mvn test` alone does not run it):
 * the app in Robolectric with the stand-in servers up, from the launcher through onboarding, the splash
 * (storage permission granted as a user would), the start screen and home, printing each screen's class
 * and visible texts, and saving target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launcher intent resolves the first screen from the manifest, so the walk begins
        // wherever the app's launcher points.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity onboarding = show(launch);
        onboarding.findViewById(R.id.next_btn).performClick();
        Activity onboarding1 = show(shadowOf(onboarding).getNextStartedActivity());
        onboarding1.findViewById(R.id.next_btn).performClick();

        App_Splash_Screen splash = (App_Splash_Screen) show(shadowOf(onboarding1).getNextStartedActivity());
        TestSupport.await(() -> shadowOf(splash).getLastRequestedPermission() != null);
        System.out.println("  asks for: " + String.join(", ", shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric shows no system permission dialog, so the granted result is delivered by
        // hand. Granting alone would not call the activity back.
        splash.onRequestPermissionsResult(App_Splash_Screen.RequestPermissionCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.await(() -> splash.getSharedPreferences("ads_data", 0).contains("AM_INTERSTITIAL_ID"));
        System.out.println("  ad keys stored: " + splash.getSharedPreferences("ads_data", 0).getAll());
        // A one-element array lets the lambda hand back the intent it finds, since locals captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        TestSupport.await(() -> {
            // Each poll moves the clock 500 ms ahead so the splash's delayed start can fire within
            // await's 20 s limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(splash).getNextStartedActivity();
            // the permission request is started as an intent too; the next screen is the one with a component
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(splash).getNextStartedActivity();
            }
            return next[0] != null;
        });

        Activity start = show(next[0]);
        RecyclerView apps = start.findViewById(R.id.applist);
        // The run waits for the list to fill from the app-list response so the printed texts
        // include the app names.
        TestSupport.await(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() > 0);
        print(start);
        start.findViewById(R.id.start).performClick();

        Activity home = show(shadowOf(start).getNextStartedActivity());
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved target/home.png");
    }

    private static Activity show(Intent intent) throws Exception {
        // The screen class comes from the intent's component, so an intent without one, such as
        // the permission request, cannot be shown. The splash loop skips those for that reason.
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The start screen is not printed here because its list fills later. start() prints it
        // after the wait.
        if (!(activity instanceof App_Splash2_Screen)) {
            print(activity);
        }
        return activity;
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(activity.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees add
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and each other text is appended as " [text]", giving for
        // example "Screen: [Next] [Skip]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
