package com.drasavik.hdvideodownloader.App_Advertise;

/**
 * The manifest's application: mApp plus the app-open ad manager, made once per process.
 */
public class My_Application extends mApp {

    public static AppOpen_ManagerClass appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static, so every screen reaches the one manager without passing the application around.
        appOpenManager = new AppOpen_ManagerClass(this, this);
    }
}
