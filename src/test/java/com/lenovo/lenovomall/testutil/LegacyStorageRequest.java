package com.lenovo.lenovomall.testutil;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * DownloadManager.Request as on a device for an app that targets API 23, as this one (legacy
 * storage): setDestinationInExternalPublicDir makes any folder under the external storage root.
 * Robolectric's own allows only Android 10's standard folders and resolves an absolute name
 * ("/lenovomall/navbar/") at the host's file system root. Registered for every test in
 * robolectric.properties.
 */
@Implements(DownloadManager.Request.class)
public class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
    @RealObject
    DownloadManager.Request request;

    @Implementation
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirType);
        dir.mkdirs();
        return request.setDestinationUri(Uri.fromFile(new File(dir, subPath)));
    }
}
