/*
 * Holds two path strings, extendsPath and nativePath, both null until assigned.
 */
package com.nd.sdp.crashmonitor.bean;

import com.nd.sdp.imapp.fix.Hack;

public class ZipEntity {
    public String extendsPath;
    public String nativePath;

    public ZipEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
