package com.elnevia.android;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * The package installer (a device part): on a device the normal-level permissions that the manifest
 * asks for, such as INTERNET, are granted at install, before the application starts; Robolectric
 * grants none. This grants those the manifest asks for when the application starts (its
 * Application.onCreate, which W3WApplication calls first), so the SDKs it starts find them.
 * Registered for all tests in robolectric.properties.
 */
@Implements(Application.class)
public class ShadowInstalledApplication extends ShadowApplication {

  /** Normal-level platform permissions (granted at install without asking the user). */
  private static final List<String> NORMAL = Arrays.asList(
      Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
      Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE,
      Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.FOREGROUND_SERVICE);

  @RealObject private Application application;

  @Implementation
  protected void onCreate() throws PackageManager.NameNotFoundException {
    PackageInfo info = application.getPackageManager()
        .getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
    List<String> granted = new ArrayList<>();
    for (String permission : info.requestedPermissions == null ? new String[0] : info.requestedPermissions) {
      if (NORMAL.contains(permission)) granted.add(permission);
    }
    grantPermissions(granted.toArray(new String[0]));
  }
}
