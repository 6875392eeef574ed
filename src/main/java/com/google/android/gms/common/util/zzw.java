/*
 * zzhb treats null, empty and whitespace-only strings, such as "  ", as blank.
 */
package com.google.android.gms.common.util;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

public final class zzw {
    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static boolean zzhb(@Nullable String str) {
        return str == null || str.trim().isEmpty();
    }
}
