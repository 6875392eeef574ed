/*
 * Finds the name of the running process by reading the first line of /proc/<pid>/cmdline, trimmed.
 * zzany caches it in processName on the first successful read.
 */
package com.google.android.gms.common.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class zzu {
    public static final int myPid = android.os.Process.myPid();
    public static String processName;

    public static String readProcessName(int i) {
        BufferedReader bufferedReader = null;
        if (i <= 0) {
            return null;
        }
        try {
            // Disk reads are allowed only while the file is opened, and the previous thread policy
            // is restored in every case.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                bufferedReader = new BufferedReader(new FileReader("/proc/" + i + "/cmdline"));
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
            return bufferedReader.readLine().trim();
        } catch (IOException e) {
            return null;
        } finally {
            zzp.closeQuietly(bufferedReader);
        }
    }

    public static String zzany() {
        // A failed read leaves null here, so the next call tries again.
        if (processName == null) {
            processName = readProcessName(myPid);
        }
        return processName;
    }
}
