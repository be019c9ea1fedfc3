/*
 * Base activity that subclasses extend for window styling, a single progress dialog and a
 * permission flow. onCreate styles the status bar by API level. showProgress and hideProgress
 * share one dialog field. checkAndRequestPermission starts a request whose answer comes back
 * through onRequestPermissionsResult, which reports only the first permission to the overridable
 * onPermissionResult hook.
 */
package com.belmetor.subscibers.likes.real.webs;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    /**
     * Does nothing when no dialog has been shown; afterwards the field still refers to the
     * dismissed dialog.
     */
    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    public void enableFullscreen() {
        // requestWindowFeature only takes effect before the content view is set, so subclasses
        // must call this before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean checkAndRequestPermission(String permission, String extraPermission) {
        // Only permission is checked, while permission and extraPermission are requested together.
        boolean hasPermission = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission)
            ActivityCompat.requestPermissions(this, new String[] { permission, extraPermission }, PERMISSION_REQUEST_CODE);
        // True only when the permission is already granted; on false the answer arrives later
        // through onPermissionResult.
        return hasPermission;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //清除状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These layout flags let the content draw under the status bar while keeping the
            // insets stable.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //增添Flag,注意是Window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //如果android版本超過6.0,可以讓狀態欄改色
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // The light flag is OR-ed into the current visibility so the layout flags set
                // above are kept; it gives dark status bar icons on the white bar. The check is
                // strictly greater than M, so API 23 itself skips it.
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first permission and its result are reported; empty arrays report nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && permissions.length > 0)
            onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Empty hook; subclasses override it to react to the grant result.
     */
    public void onPermissionResult(boolean isGranted, String permission) {}

    public void showProgress(@NonNull String message) {
        // Each call dismisses the dialog shown before and creates a new one.
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Marks requests made by checkAndRequestPermission so that onRequestPermissionsResult can
     * match them.
     */
    public static final int PERMISSION_REQUEST_CODE = 52;
}
