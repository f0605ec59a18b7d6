/*
 * Fills a caller's SystemCounters in place from SystemUtil and returns that same object.
 */
package com.zy.devicelibrary.utils;

import com.zy.devicelibrary.deviceinfo.SystemCounters;

public class SystemStats {

    /** Brings the counters up to date and gives them back. */
    public static SystemCounters collect(SystemCounters counters) {
        counters.uptime = SystemUtil.getUptime();
        counters.elapsedRealtime = SystemUtil.getElapsedRealtime();
        counters.totalMemory = SystemUtil.getTotalMemory();
        counters.freeMemory = SystemUtil.getFreeMemory();
        counters.maxMemory = SystemUtil.getMaxMemory();
        // This works out to total less free heap, read again here, so it can differ slightly from
        // the two fields above.
        counters.usedMemory = counters.maxMemory - SystemUtil.getAvailableMemory();
        return counters;
    }
}
