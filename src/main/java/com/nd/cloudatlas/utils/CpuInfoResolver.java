/*
 * Reads CPU details from Linux proc and sysfs files, falling back to Build values or the JVM's
 * processor count when a file is missing or unreadable; each call reads afresh and nothing is
 * cached.
 */
package com.nd.cloudatlas.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU 信息：型号与核心数、当前频率。
 */
public final class CpuInfoResolver {

    private CpuInfoResolver() {
    }

    /**
     * {型号, 架构}：型号取自 /proc/cpuinfo 的 Hardware 或 model name 行，读不到时为设备硬件名
     */
    public static String[] getCpuInfo() {
        String model = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Stops at the first matching line with a colon after its first character; for
                // "Hardware : X" the model becomes "X" after trimming.
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int i = line.indexOf(':');
                    if (i > 0) {
                        model = line.substring(i + 1).trim();
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // fall back to the build values
        } finally {
            StreamUtil.closeResource(reader);
        }
        // The second entry is always Build.CPU_ABI, whatever the file held.
        return new String[]{model != null ? model : Build.HARDWARE, Build.CPU_ABI};
    }

    /**
     * 第一个核心的当前频率（kHz），读不到时为 0
     */
    public static int getCurCPUFreq() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
            String line = reader.readLine();
            // The file holds one number in kHz, such as "1804800"; an empty file or non-numeric
            // text gives 0.
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        } finally {
            StreamUtil.closeResource(reader);
        }
    }

    public static int getNumberOfCPUCores() {
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles();
        int count = 0;
        if (cpus != null) {
            for (File f : cpus) {
                // Counts only entries like cpu0 to cpu7, which yields 8, while skipping siblings
                // such as cpufreq and cpuidle.
                if (f.getName().matches("cpu[0-9]+")) {
                    count++;
                }
            }
        }
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }
}
