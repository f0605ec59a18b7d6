/*
 * Static getters that each read one fact directly, with no caching: build strings, JVM properties,
 * processor counts, clocks and heap figures. Reads that can fail fall back to Build.UNKNOWN, 0 or
 * the runtime's processor count instead of throwing, except when the max frequency is not a
 * number.
 */
package com.zy.devicelibrary.utils;

import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.util.regex.Pattern;

/**
 * System facts read from Build, Runtime, SystemClock, system properties and /sys.
 */
public class SystemUtil {

    public static String getOsId() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getPlatformVersion() {
        return System.getProperty("os.version", Build.UNKNOWN);
    }

    public static String getKernelName() {
        return System.getProperty("os.name", Build.UNKNOWN);
    }

    public static String getSerialNumber() {
        try {
            // Build.getSerial needs the phone-state permission; without it, the SecurityException
            // is turned into Build.UNKNOWN.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest frequency of cpu0 in kHz, or 0 where it can't be read. */
    public static long getMaxCpuFreq() {
        String max = CpuInfo.readFirstLine(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
        // Long.parseLong throws NumberFormatException if the first line is not a plain number.
        return max.isEmpty() ? 0 : Long.parseLong(max);
    }

    /** The cores the kernel lists under /sys, or the processors the runtime sees. */
    public static int getCpuCoreCount() {
        // Matches cpu0, cpu7 and the like, but not cpufreq or cpuidle. If the folder is missing or
        // unreadable, listFiles gives null and the runtime count is used instead.
        Pattern core = Pattern.compile("cpu[0-9]+");
        File[] cores = new File("/sys/devices/system/cpu/").listFiles(file -> core.matcher(file.getName()).matches());
        return cores == null || cores.length == 0 ? getCpuCount() : cores.length;
    }

    public static long getUptime() {
        return SystemClock.uptimeMillis();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public static long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /** What the app may still take: the limit less what it uses now. */
    public static long getAvailableMemory() {
        // Used heap is total less free; e.g. max 256 MB, total 64 MB and free 16 MB give 256 - 48
        // = 208 MB.
        return getMaxMemory() - (getTotalMemory() - getFreeMemory());
    }
}
