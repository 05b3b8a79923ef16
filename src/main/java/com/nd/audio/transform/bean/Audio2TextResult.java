/*
 * Holds one cached recognition row: the audio md5 used as key, its language tag and the recognized
 * text; findResult builds it from the database.
 */
package com.nd.audio.transform.bean;

import com.nd.sdp.imapp.fix.Hack;

public class Audio2TextResult {

    private String md5;
    private String language;
    private String result;

    public Audio2TextResult(String md5, String language, String result) {
        this.md5 = md5;
        this.language = language;
        this.result = result;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLanguage() {
        return language;
    }

    public String getMd5() {
        return md5;
    }

    public String getResult() {
        return result;
    }
}
