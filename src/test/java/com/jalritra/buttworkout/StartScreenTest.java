/*
 * Checks the start screen's cards and the feed screen's permission handling. The album card first
 * requests both storage permissions and starts nothing except the system permission request. Once
 * the permissions are granted, the same card opens the album. The rate card opens the market
 * listing, and the feed screen asks for storage with request code 7 and toasts only when a
 * permission is denied.
 */
package com.jalritra.buttworkout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.jalritra.buttworkout.activity.MyAlbumClass;
import com.jalritra.buttworkout.beginner.BeginActivity;
import com.jalritra.buttworkout.beginner.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Order matters, because assertArrayEquals compares the requested array element by element.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void cardsAskForStorageThenOpenAlbumAndRate() {
        BeginActivity start = Robolectric.buildActivity(BeginActivity.class).setup().get();
        start.findViewById(R.id.cardAlbum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(STORAGE, shadowOf(start).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity with this action. It
        // must be consumed so the next null check sees nothing else.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(start).getNextStartedActivity().getAction());
        assertNull(shadowOf(start).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start.findViewById(R.id.cardAlbum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyAlbumClass.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        start.findViewById(R.id.cardRate).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.jalritra.buttworkout", rate.getDataString());
    }

    @Test
    public void feedAsksForStorageAndToastsWhenDenied() {
        MainActivity feed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request is already made during setup.
        assertEquals(7, shadowOf(feed).getLastRequestedPermission().requestCode);
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // With both permissions granted there is no toast, but a single denial is enough to show
        // one.
        feed.onRequestPermissionsResult(7, STORAGE, new int[]{granted, granted});
        assertNull(ShadowToast.getLatestToast());
        feed.onRequestPermissionsResult(7, STORAGE, new int[]{granted, denied});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
