/*
 * Gives a directory for files kept out of backups. When zzs.zzanx() holds it is the platform's
 * own; otherwise it is a no_backup folder under the app's data directory, created on demand.
 */
package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;

public final class zzx {
    public static synchronized File createDirIfNeeded(File file) {
        if (!file.exists()) {
            // A false mkdirs with a directory that now exists still counts as success; only a
            // directory that still does not exist gives null.
            if (file.mkdirs() || file.exists()) {
                return file;
            }
            Log.w("SupportV4Utils", "Unable to create no-backup dir " + file.getPath());
            return null;
        }
        return file;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static File getNoBackupFilesDir(Context context) {
        if (zzs.zzanx()) {
            return context.getNoBackupFilesDir();
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return createDirIfNeeded(new File(applicationInfo.dataDir, "no_backup"));
    }
}
