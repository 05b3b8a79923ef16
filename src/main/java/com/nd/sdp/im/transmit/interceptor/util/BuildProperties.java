package com.nd.sdp.im.transmit.interceptor.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The system's build properties (build.prop of the system directory), read once when made; a
 * device without the file can't make one (IOException).
 */
public final class BuildProperties {
    private final Properties properties = new Properties();
    private final FileInputStream in;

    private BuildProperties() throws IOException {
        in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        properties.load(in);
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
