// Stand-in for Google Play services' internal precondition helper zzbq
// (com.google.android.gms.common.internal), as util/zzg calls it.
package com.google.android.gms.common.internal;

public final class zzbq {

    /** Returns reference, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
