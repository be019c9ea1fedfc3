/*
 * Robolectric tests for BaseActivity through Screen, a subclass that records the permission result
 * it is handed. One test follows a permission request from the check through the result callback
 * to a second check after a grant. The other shows one progress dialog replacing another and
 * fullscreen being set on the window. Each test body runs on the main thread through
 * AppHost.onMain, where activities are built and driven.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.belmetor.subscibers.likes.real.webs.BaseActivity;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    /** A screen on BaseActivity that keeps the permission result it is given. */
    public static class Screen extends BaseActivity {
        /**
         * Boxed, so null means no result has been passed on yet.
         */
        Boolean granted;
        String permission;

        @Override
        public void onPermissionResult(boolean isGranted, String str) {
            granted = isGranted;
            permission = str;
        }
    }

    @Test
    public void permissionsAreRequestedTogetherAndTheFirstResultPassedOn() {
        AppHost.onMain(BaseActivityTest::permissions);
    }

    private static void permissions() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // With neither permission granted, the check returns false and requests both at once.
        assertFalse(screen.checkAndRequestPermission(CAMERA, AUDIO));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // One request carries both permissions in the given order, under the class's request code.
        assertEquals(BaseActivity.PERMISSION_REQUEST_CODE, request.requestCode);
        assertArrayEquals(new String[]{CAMERA, AUDIO}, request.requestedPermissions);

        // A foreign request code, 7, is ignored even though it carries a grant.
        screen.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // An empty result for the right code is ignored as well; granted is still null after both
        // calls.
        screen.onRequestPermissionsResult(BaseActivity.PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        assertNull(screen.granted);
        // Only the first entry is expected to be passed on: CAMERA granted, while AUDIO's denial
        // goes unreported.
        screen.onRequestPermissionsResult(BaseActivity.PERMISSION_REQUEST_CODE, new String[]{CAMERA, AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.granted);
        assertEquals(CAMERA, screen.permission);

        // With CAMERA alone granted, the check returns true and makes no new request, since the
        // last request is still the earlier object.
        shadowOf(screen).grantPermissions(CAMERA);
        assertTrue(screen.checkAndRequestPermission(CAMERA, AUDIO));
        assertSame(request, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void progressAndFullscreen() {
        AppHost.onMain(BaseActivityTest::progressAndFullscreenOnMain);
    }

    private static void progressAndFullscreenOnMain() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The second showProgress hides the first dialog and shows a new one.
        screen.showProgress("wait");
        Dialog first = ShadowDialog.getLatestDialog();
        screen.showProgress("wait more");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(progress.isShowing());
        // hideProgress hides the latest dialog.
        screen.hideProgress();
        assertFalse(progress.isShowing());

        // create() alone, without setup(), is enough for enableFullscreen to set FLAG_FULLSCREEN
        // in the window attributes.
        Screen full = Robolectric.buildActivity(Screen.class).create().get();
        full.enableFullscreen();
        assertTrue((full.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
