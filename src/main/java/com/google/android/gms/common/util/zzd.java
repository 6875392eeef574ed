/*
 * Looks up an installed package through the package manager that zzbih.zzdd returns, then reads
 * from it. getPackageInfo asks for the package with its metadata and gives null when the name is
 * not found. zzt builds on it to read one integer from that metadata, and zzv reads the stopped
 * flag from the package's application info.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbih;

@Hide
public final class zzd {
    @Nullable
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // GET_META_DATA is needed so that applicationInfo.metaData is filled in for zzt.
            return zzbih.zzdd(context).getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the int under "com.google.android.gms.version", or -1 when the package, its
     * application info, its metadata or that key is missing.
     */
    public static int zzt(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData == null) {
                    return -1;
                }
                return metaData.getInt("com.google.android.gms.version", -1);
            }
        }
        return -1;
    }

    public static boolean zzv(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = zzbih.zzdd(context).getApplicationInfo(packageName, 0);
            // True only when the package is stopped. A package that is not installed gives false.
            return (applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
