/*
 * Records uptime, elapsed time and memory figures from SystemUtil once, at construction, with no
 * later refresh.
 */
package com.zy.devicelibrary.deviceinfo;

import com.zy.devicelibrary.utils.SystemUtil;

/**
 * Description: 设备计数器
 */


public class SystemCounters {

    public long uptime;
    public long elapsedRealtime;
    public long totalMemory;
    public long freeMemory;
    public long maxMemory;
    public long usedMemory; // 已用内存

    public SystemCounters() {
        uptime = SystemUtil.getUptime();
        elapsedRealtime = SystemUtil.getElapsedRealtime();
        totalMemory = SystemUtil.getTotalMemory();
        freeMemory = SystemUtil.getFreeMemory();
        maxMemory = SystemUtil.getMaxMemory();
        // Max memory minus available memory, from fresh calls, not totalMemory minus freeMemory.
        usedMemory = SystemUtil.getMaxMemory() - SystemUtil.getAvailableMemory();
    }
}
