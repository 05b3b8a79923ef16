// Stand-in for the input side of the maker's loader-cost monitor (com.nd.sdp.loadercostmonitor.in): the load-cost
// files (*.json) in the benchmark folder the APM host sets, each with the MD5 of its content.
package com.nd.sdp.loadercostmonitor.in;

import com.nd.sdp.loadercostmonitor.database.Benchmark;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BenchmarkManger {

    private static volatile File sFolder;

    public static void setFolder(File folder) {
        sFolder = folder;
    }

    public static File getFolder() {
        return sFolder;
    }

    /**
     * @return the files in name order, or null when no folder is set or it can't be listed
     */
    public List<Benchmark> getBenchmarkList() {
        File folder = sFolder;
        File[] files = folder != null ? folder.listFiles() : null;
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        List<Benchmark> list = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".json")) {
                try {
                    list.add(new Benchmark(null, file.getAbsolutePath(), md5(file)));
                } catch (Exception e) {
                    // an unreadable file is left for the next pass
                }
            }
        }
        return list;
    }

    static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
