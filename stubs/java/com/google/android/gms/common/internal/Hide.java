// Stand-in for Google Play services' internal @Hide marker (com.google.android.gms.common.internal),
// which util/zzd carries: an annotation with no members.
package com.google.android.gms.common.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Hide {
}
