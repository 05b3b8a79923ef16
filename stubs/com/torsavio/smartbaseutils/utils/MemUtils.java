// Stand-in for the memory helper of the maker's smartbaseutils library (com.torsavio.smartbaseutils.utils): free
// and total memory of the device, read from /proc/meminfo, in bytes (the VM's figures when that can't be read).
package com.torsavio.smartbaseutils.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MemUtils {

    private MemUtils() {
    }

    public static long getTotalMem() {
        long kb = readMemInfo("MemTotal:");
        return kb > 0 ? kb * 1024 : Runtime.getRuntime().maxMemory();
    }

    public static long getFreeMem() {
        long kb = readMemInfo("MemAvailable:");
        if (kb <= 0) {
            kb = readMemInfo("MemFree:");
        }
        Runtime rt = Runtime.getRuntime();
        return kb > 0 ? kb * 1024 : rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
    }

    private static long readMemInfo(String key) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return -1;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return -1;
    }
}
