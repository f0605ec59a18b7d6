/*
 * Answers processor questions by scanning /proc/cpuinfo line by line for a labelled field,
 * reopening the file on every call. Each getter names both the ARM label and the x86 label for the
 * same fact. The hardware and vendor getters fall back to Build values when neither label is
 * found, while the features getter returns "".
 */
package com.zy.devicelibrary.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Processor facts from /proc/cpuinfo, with a plain fallback where it can't be read.
 */
public class CpuInfo {

    private static final File CPUINFO = new File("/proc/cpuinfo");

    public static String getHardwareName() {
        String hardware = field("Hardware", "model name");
        return hardware.isEmpty() ? Build.HARDWARE : hardware;
    }

    public static String getKernelArch() {
        return System.getProperty("os.arch", Build.UNKNOWN);
    }

    public static String getCpuFeatures() {
        return field("Features", "flags");
    }

    public static String getCpuVendor() {
        String vendor = field("vendor_id", "CPU implementer");
        return vendor.isEmpty() ? Build.MANUFACTURER : vendor;
    }

    /** The value of the first line of /proc/cpuinfo named by one of the keys, or "". */
    private static String field(String... keys) {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPUINFO))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                for (String key : keys) {
                    // The first line that carries any of the keys wins, whatever the order of the
                    // keys; a line without a colon, or with one at position 0, never matches. E.g.
                    // "Features : fp asimd" gives "fp asimd".
                    if (colon > 0 && line.substring(0, colon).trim().equals(key)) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return "";
    }

    /** The first line of a small system file, or "" where it can't be read. */
    static String readFirstLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            // An empty file gives "", the same as a read failure.
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
