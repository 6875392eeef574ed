// Stand-in for Google Play services' platform-version helper zzs
// (com.google.android.gms.common.util), as util/zzx calls it.
package com.google.android.gms.common.util;

import android.os.Build;

public final class zzs {

    /** True when the device runs API 21 (Lollipop) or later. */
    public static boolean zzanx() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
