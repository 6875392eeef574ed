/*
 * Null-checks a context and a throwable and returns false in every case. A check that throws is
 * logged under the CrashUtils tag. zza passes a fixed flag value.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.zzbq;

public final class zzg {
    public static boolean zza(Context context, Throwable th) {
        return addExceptionToDropBox(context, th, 536870912);
    }

    public static boolean addExceptionToDropBox(Context context, Throwable th, int i) {
        try {
            zzbq.checkNotNull(context);
            zzbq.checkNotNull(th);
            return false;
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
            return false;
        }
    }
}
