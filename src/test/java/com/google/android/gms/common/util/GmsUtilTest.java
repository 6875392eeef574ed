/*
 * Checks the small helper classes in this package under Robolectric. Each test installs fake
 * packages or files, calls the static helpers directly, and asserts their results and edge cases.
 * The install helper registers a PackageInfo with the shadow package manager, so later lookups by
 * name find it. zzu.processName is static state, so one test sets and clears it to leave later
 * tests starting from null.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.synoro.headmaster.AppTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GmsUtilTest extends AppTest {
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards; the directory-creation
     * test uses it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final Context context = RuntimeEnvironment.getApplication();

    /**
     * The package name is set on both the PackageInfo and its ApplicationInfo, so either lookup
     * sees the same name, together with the given meta-data bundle and flags.
     */
    static void install(String name, Bundle metaData, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.metaData = metaData;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void theHelpersWorkForTheRunningApp() {
        // Robolectric installs the running app, so its info is found under its own package name.
        assertEquals("com.synoro.headmaster", zzd.getPackageInfo(context, context.getPackageName()).packageName);
        // The app is not marked stopped, so zzv reads false; a package installed with FLAG_STOPPED
        // reads true in the next test.
        assertFalse(zzd.zzv(context, context.getPackageName()));
        assertFalse(zzg.zza(context, new RuntimeException("crash")));
        // The test JVM's own pid names a live process whose name contains "java", unlike the ids
        // tried below, which give null.
        assertTrue(zzu.readProcessName((int) ProcessHandle.current().pid()).contains("java"));
        assertFalse(zzw.zzhb("Headmaster"));
        File noBackup = zzx.getNoBackupFilesDir(context);
        // The helper gives the same directory as Context.getNoBackupFilesDir, and that directory
        // exists after the call.
        assertEquals(context.getNoBackupFilesDir(), noBackup);
        assertTrue(noBackup.isDirectory());
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), zzf.zzb("a", "b"));
    }

    @Test
    public void zzdReadsTheGmsVersionOrGivesMinusOneAndTheStoppedFlag() {
        // The version sits under the "com.google.android.gms.version" meta-data key, and the
        // package is also marked stopped so zzv can be checked on it.
        Bundle version = new Bundle();
        version.putInt("com.google.android.gms.version", 12451000);
        install("com.google.android.gms", version, ApplicationInfo.FLAG_STOPPED);
        install("no.meta", null, 0);
        install("other.meta", new Bundle(), 0);

        assertEquals(12451000, zzd.zzt(context, "com.google.android.gms"));
        // There are three ways to miss: the package is absent, it has no meta-data bundle, or its
        // bundle lacks the key; each gives -1.
        assertEquals(-1, zzd.zzt(context, "not.installed"));
        assertEquals(-1, zzd.zzt(context, "no.meta"));
        assertEquals(-1, zzd.zzt(context, "other.meta"));
        // An absent package gives null here rather than an exception.
        assertNull(zzd.getPackageInfo(context, "not.installed"));

        assertTrue(zzd.zzv(context, "com.google.android.gms"));
        assertFalse(zzd.zzv(context, "no.meta"));
        assertFalse(zzd.zzv(context, "not.installed"));
    }

    @Test
    public void zzfBuildsUnmodifiableSetsAndMapsOfEverySize() {
        // Every size from 0 to 6 items must give a set equal to the input that rejects add.
        for (int n = 0; n <= 6; n++) {
            String[] items = new String[n];
            for (int i = 0; i < n; i++) items[i] = "s" + i;
            Set<String> set = zzf.zzb(items);
            assertEquals(new HashSet<>(Arrays.asList(items)), set);
            assertThrows(UnsupportedOperationException.class, () -> set.add("new"));
        }
        // Duplicates collapse, so three equal items give a one-element set.
        assertEquals(Collections.singleton("x"), zzf.zza("x", "x", "x"));

        // The arguments alternate key and value. A repeated key keeps its last value, so "a" maps
        // to 3 and the map holds 2 entries.
        Map<String, Integer> map = zzf.zza("a", 1, "b", 2, "a", 3);
        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(3), map.get("a"));
        assertEquals(6, zzf.zza("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "f", 6).size());
        assertThrows(UnsupportedOperationException.class, () -> map.put("c", 4));

        // The two arrays pair up by index, and the repeated "k" again keeps its later value, 3.
        Map<String, Integer> fromArrays = zzf.zzb(new String[]{"k", "l", "k"}, new Integer[]{1, 2, 3});
        assertEquals(Integer.valueOf(3), fromArrays.get("k"));
        assertEquals(2, fromArrays.size());
        assertEquals(Collections.emptyMap(), zzf.zzb(new String[0], new Integer[0]));
        assertEquals(Collections.singletonMap("k", 1), zzf.zzb(new String[]{"k"}, new Integer[]{1}));
        // Arrays of unequal length are refused with a message that gives both lengths, 3 and 2.
        IllegalArgumentException unequal = assertThrows(IllegalArgumentException.class,
                () -> zzf.zzb(new String[]{"a", "b", "c"}, new Integer[]{1, 2}));
        assertEquals("Key and values array lengths not equal: 3 != 2", unequal.getMessage());

        // Up to 256 entries the androidx Array types come back; at 257 the java.util hash types
        // do.
        assertTrue(zzf.createMap(256, false) instanceof ArrayMap);
        assertTrue(zzf.createMap(257, false) instanceof HashMap);
        assertTrue(zzf.createSet(256, false) instanceof ArraySet);
        assertTrue(zzf.createSet(257, false) instanceof HashSet);
    }

    @Test
    public void blankAndInvalidInputsGiveTrueNullOrFalse() {
        // Null, empty and whitespace-only strings all count as blank; a letter inside spaces does
        // not.
        assertTrue(zzw.zzhb(null));
        assertTrue(zzw.zzhb(""));
        assertTrue(zzw.zzhb(" \t\n"));
        assertFalse(zzw.zzhb(" a "));

        // Ids 0, -1 and Integer.MAX_VALUE name no running process, so each gives null.
        assertNull(zzu.readProcessName(0));
        assertNull(zzu.readProcessName(-1));
        assertNull(zzu.readProcessName(Integer.MAX_VALUE));

        // A null context makes zza return false and log the DropBox error under the "CrashUtils"
        // tag, which is read back from ShadowLog.
        assertFalse(zzg.zza(null, new RuntimeException()));
        assertEquals("Error adding exception to DropBox!", ShadowLog.getLogsForTag("CrashUtils").get(0).msg);
    }

    @Test
    public void zzuKeepsAReadNameAndRetriesANullOne() {
        // Robolectric gives this process the id 0: nothing is read, so nothing is kept.
        zzu.processName = null;
        // Nothing was read, so zzany returns null and leaves the field null, and a later call
        // tries again.
        assertNull(zzu.zzany());
        assertNull(zzu.processName);
        // A name already set is returned as the same instance, without being read again.
        zzu.processName = "cached";
        assertSame("cached", zzu.zzany());
        // Cleared so the tests that follow see no cached name.
        zzu.processName = null;
    }

    @Test
    public void zzxCreatesTheDirectoryOrGivesNull() throws Exception {
        // Two parents are missing, so the whole chain must be created.
        File nested = new File(folder.getRoot(), "a/b/no_backup");
        assertSame(nested, zzx.createDirIfNeeded(nested));
        assertTrue(nested.isDirectory());
        // A second call on the existing directory returns the same File again.
        assertSame(nested, zzx.createDirIfNeeded(nested));

        // The parent is a plain file, so no directory can be made under it: null comes back and
        // nothing is left behind.
        File underAFile = new File(folder.newFile("plain"), "no_backup");
        assertNull(zzx.createDirIfNeeded(underAFile));
        assertFalse(underAFile.exists());
    }
}
