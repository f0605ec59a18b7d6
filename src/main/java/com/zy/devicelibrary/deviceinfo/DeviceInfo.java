/*
 * Collects a one-time snapshot of device identity, build and CPU details into public fields when
 * constructed. Values come straight from android.os.Build constants or from the SystemUtil and
 * CpuInfo helpers. The field initializers run before the constructor body. Values that depend on
 * the SDK level stay at their defaults on older devices: baseOs stays null and supportedAbis stays
 * empty. Nothing refreshes the fields after construction.
 */
package com.zy.devicelibrary.deviceinfo;

import android.os.Build;

import com.zy.devicelibrary.utils.CpuInfo;
import com.zy.devicelibrary.utils.SystemUtil;

/**
 * Description: 设备信息
 */


public class DeviceInfo {
    /**
     * Build_Save_One
     */
    public String cpuAbi;
    public String cpuAbi2;
    /**
     * Starts as "" rather than null so the += joins below build from empty text instead of
     * producing a leading "null". It stays "" below API 21.
     */
    public String supportedAbis = "";
    public int cpuCoreCount;
    /**
     * Initializers like these read Build when the object is created, before the constructor body
     * runs.
     */
    public String model = Build.MODEL;
    public String brand = Build.BRAND;
    public String product = Build.PRODUCT;
    public String release = Build.VERSION.RELEASE;

    /**
     * Build_Save_Two
     */
    public String cpuCount;
    public String maxCpuFreq;
    public String kernelName;
    public String serialNumber;

    /**
     * Android_OS_Build
     */
    public String sdkVersion;
    public String osId;
    public String hardwareName;
    public String kernelArch;
    public String cpuFeatures;
    public String cpuVendor;
    public String manufacturer;
    public String board;
    public String platformVersion;
    public String display;
    public String buildId;
    public String bootloader;
    public String fingerprint;
    public String host;
    public String hardware;
    public String device;
    public String user;
    public String radio;
    public String tags;
    public String buildTime;
    public String buildType;
    public String baseOs;

    public DeviceInfo() {
        int sdkInt = Build.VERSION.SDK_INT;

        /**
         * Build
         */
        sdkVersion = String.valueOf(sdkInt);
        osId = SystemUtil.getOsId();
        hardwareName = CpuInfo.getHardwareName();
        kernelArch = CpuInfo.getKernelArch();
        cpuFeatures = CpuInfo.getCpuFeatures();
        cpuVendor = CpuInfo.getCpuVendor();
        manufacturer = Build.MANUFACTURER;
        board = Build.BOARD;
        platformVersion = SystemUtil.getPlatformVersion();
        display = Build.DISPLAY;
        buildId = Build.ID;
        bootloader = Build.BOOTLOADER;
        fingerprint = Build.FINGERPRINT;
        host = Build.HOST;
        hardware = Build.HARDWARE;
        device = Build.DEVICE;
        user = Build.USER;
        radio = Build.RADIO;
        tags = Build.TAGS;
        // Build.TIME is a long in milliseconds since the epoch, stored here as its decimal text.
        buildTime = String.valueOf(Build.TIME);
        buildType = Build.TYPE;
        // Build.VERSION.BASE_OS exists only from API 23. Below that, baseOs is left null.
        if (sdkInt >= Build.VERSION_CODES.M) {
            baseOs = Build.VERSION.BASE_OS;
        }

        /**
         * Build_Save_Two
         */
        kernelName = SystemUtil.getKernelName();
        serialNumber = SystemUtil.getSerialNumber();
        // Numeric results are turned into text to match the other string fields of this group.
        cpuCount = String.valueOf(SystemUtil.getCpuCount());
        maxCpuFreq = String.valueOf(SystemUtil.getMaxCpuFreq());

        /**
         * Build_Save_One
         */
        cpuAbi = Build.CPU_ABI;
        // These are read on every SDK level, unlike SUPPORTED_ABIS below, which needs API 21.
        cpuAbi2 = Build.CPU_ABI2;
        cpuCoreCount = SystemUtil.getCpuCoreCount();

        // 以逗号拼接所有支持的 ABI
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            // No comma is added after the last element. For example, {"arm64-v8a","armeabi-v7a"}
            // gives "arm64-v8a,armeabi-v7a", and an empty array leaves "".
            for (int i = 0; i < abis.length; i++) {
                if (i == abis.length - 1) {
                    supportedAbis += abis[i];
                } else {
                    supportedAbis += abis[i] + ",";
                }
            }
        }
    }
}
