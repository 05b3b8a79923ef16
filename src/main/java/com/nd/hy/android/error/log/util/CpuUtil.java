package com.nd.hy.android.error.log.util;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The CPU use of the device and of the app's process, measured over a short interval from /proc.
 */
public final class CpuUtil {

    private CpuUtil() {
    }

    /** {total use, process use}, in percent of the interval; zeros where /proc cannot be read. */
    public static int[] getProcessCpuRate() {
        try {
            long[] total1 = totalCpu();
            long process1 = processCpu();
            Thread.sleep(200);
            long[] total2 = totalCpu();
            long process2 = processCpu();
            long all = total2[0] - total1[0];
            if (all <= 0) {
                return new int[]{0, 0};
            }
            long busy = all - (total2[1] - total1[1]);
            return new int[]{(int) (busy * 100 / all), (int) ((process2 - process1) * 100 / all)};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    /** {all jiffies, idle jiffies} of the device. */
    private static long[] totalCpu() throws Exception {
        String[] fields = readLine("/proc/stat").trim().split("\\s+");
        long all = 0;
        for (int i = 1; i < fields.length; i++) {
            all += Long.parseLong(fields[i]);
        }
        return new long[]{all, Long.parseLong(fields[4])};
    }

    /** The user and system jiffies of this process. */
    private static long processCpu() throws Exception {
        String line = readLine("/proc/" + Process.myPid() + "/stat");
        String[] fields = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
    }

    private static String readLine(String path) throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
