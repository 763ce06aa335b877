/*
 * Runs a runtime permission check and then a callback. requestPermissions runs grantedCallback at
 * once below Android M, or when nothing is missing; otherwise it asks the system under
 * requestCode. The answer then arrives in the activity's onRequestPermissionsResult, and the two
 * on… methods here only run the callback or show a toast when called from there.
 */
package com.drasavik.hdvideodownloader.App_one_class;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class App_PermissionRequest {

    String[] permissions = new String[]{};
    int requestCode;
    Runnable grantedCallback;



    public App_PermissionRequest(String[] permissions, Runnable grantedCallback, int requestCode) {
        this.permissions = permissions;
        this.grantedCallback = grantedCallback;
        this.requestCode = requestCode;
    }
public void requestPermissions(Activity activity){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Each missing permission replaces the previous one, so at most one is requested, and it
        // is the last missing one in array order.
        String[] newPermission = new String[]{};
        for(String permission:permissions){
            if (ContextCompat.checkSelfPermission(activity,
                    permission)
                    != PackageManager.PERMISSION_GRANTED) {
                newPermission = new String[]{permission};
            }
        }if(newPermission.length>0) ActivityCompat.requestPermissions(activity, newPermission, requestCode);else grantedCallback.run();
    }else grantedCallback.run();
}
    public void onPermissionsGranted(Activity activity) {
        // The callback runs before the toast and is skipped when null.
        if (grantedCallback != null) grantedCallback.run();
        Toast.makeText(activity,"The Application has been granted Successful.",Toast.LENGTH_SHORT).show();
    }
    public void onPermissionDenied(Activity activity){
        Toast.makeText(activity,"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_SHORT).show();
    }
}
