package com.dranorex.app.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.parse.ParseTestReset;

/**
 * Robolectric's test lifecycle for TribeApp: the manifest's permissions are granted as an install
 * grants them to an app that targets SDK 22, and Parse starts afresh for each test.
 */
public class TestTribeApp extends TribeApp {

    @Override public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(this).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        try {
            ParseTestReset.reset();
        } catch (RuntimeException ignored) {
            // nothing to reset before the first test
        }
        super.onCreate();
    }
}
