/*
 * Pairs each target language with the code passed to the recognizer, which is also stored with
 * cached results and sent through the binder.
 */
package com.nd.audio.transform;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 语音转文本目标语种
 */
@Keep
public enum TargetLanguage {

    /**
     * 中文
     */
    ZH("zh_cn"),

    /**
     * 英文
     */
    EN("en_us");

    private String mLan;

    TargetLanguage(String lan) {
        mLan = lan;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLan() {
        return mLan;
    }

    /**
     * The match is exact and case-sensitive: "en_us" gives EN, while "EN_US", null or an unknown
     * value gives ZH.
     */
    public static TargetLanguage getLanByValue(String value){
        for(TargetLanguage targetLanguage:TargetLanguage.values()){
            if(targetLanguage.getLan().equals(value)){
                return targetLanguage;
            }
        }
        return ZH;
    }
}
