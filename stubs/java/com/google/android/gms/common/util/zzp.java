// Stand-in for Google Play services' IO helper zzp (com.google.android.gms.common.util), as
// util/zzu calls it.
package com.google.android.gms.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class zzp {

    /** Closes closeable; a null argument and an IOException from close() are ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
