/*
 * Shows a full-screen splash layout, checks two runtime permissions and, once both are held, shows
 * a non-cancelable maintenance alert whose OK button closes the activity. onCreate stores the
 * "MSGType" extra in id and calls askPermission. If a permission is missing, askPermission
 * requests it, and onRequestPermissionsResult calls askPermission again unless one was denied
 * for good, so the check repeats after every other answer. launchIntroScreen posts a delayed
 * start of BaseActivity that passes id on as the "badge" extra.
 */
package com.bralanix.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.bralanix.Application.Application;
import com.bralanix.R;

public class SplashScreen extends AppCompatActivity {
    private Handler mHandler = new Handler();
    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult; the result handler
     * ignores answers to any other code.
     */
    public final int PERMISSION_ALL = 1;
    /**
     * Holds the "MSGType" intent extra; getStringExtra returns null when the extra is absent, and
     * that null is then sent on as "badge".
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView adds content, so this order
        // has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        id = getIntent().getStringExtra("MSGType");
        new Application();
        askPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns false at the first permission that is not granted. Below API 23, or with a null
     * context or array, nothing is checked and the result is true, because runtime grants only
     * exist from API 23 on. An empty array also yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void askPermission() {
        String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"};
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        } else {
            callAlert();
        }
    }

    /**
     * setCancelable(false) stops the back key and outside touches from closing the dialog, so OK
     * is the only way out.
     */
    private void callAlert() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("App is under maintenance");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    private void launchIntroScreen() {
        // The runnable runs on the main thread after 2000 ms. finish() drops the splash so that
        // back navigation from BaseActivity does not return to it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, BaseActivity.class);
                intent.putExtra("badge", id);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is never read. askPermission checks the real state again: it shows the
        // alert if both permissions are now granted, or requests them once more. A permission
        // denied for good ("never ask again") is not requested again, which would loop.
        if (requestCode == PERMISSION_ALL) {
            Log.d("Permission>>>>", "Granted");
            for (String permission : permissions) {
                if (!hasPermissions(this, permission) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    return;
                }
            }
            askPermission();
        }
    }
}
