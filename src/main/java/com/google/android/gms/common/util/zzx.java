package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;

public final class zzx {
    /**
     * Returns the directory, creating it when absent, or null if it cannot be created. Checking
     * exists after mkdirs also accepts a directory created concurrently.
     */
    public static synchronized File a(File file) {
        File file2 = file;
        synchronized (zzx.class) {
            if (!file2.exists()) {
                if (file2.mkdirs() || file2.exists()) {
                    return file2;
                }
                Log.w("SupportV4Utils", new StringBuilder(String.valueOf(file2.getPath()).length() + 30).append("Unable to create no-backup dir ").append(file2.getPath()).toString());
                return null;
            }
            return file;
        }
    }

    @TargetApi(21)
    public static File getNoBackupFilesDir(Context context) {
        if (zzs.zzanx()) {
            return context.getNoBackupFilesDir();
        }
        // Otherwise falls back to a "no_backup" folder under the app's data directory, created on
        // demand.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return a(new File(applicationInfo.dataDir, "no_backup"));
    }
}
