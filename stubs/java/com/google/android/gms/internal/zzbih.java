// Stand-in for Google Play services' internal package-manager wrapper zzbih
// (com.google.android.gms.internal), as util/zzd calls it: zzdd(context) gives the context's own
// PackageManager, whose getPackageInfo(String, int) and getApplicationInfo(String, int) throw
// PackageManager.NameNotFoundException for a package that is not installed.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public final class zzbih {

    public static PackageManager zzdd(Context context) {
        return context.getPackageManager();
    }
}
