/*
 * Holds where the censor word libraries are found and when to fetch them again, as Jackson maps
 * them from the JSON keys expire_at, sensitive_word, restrict_title and custom_base_word. Every
 * value is kept as a raw string, so any parsing of the expiry time or of the file information is
 * left to the caller.
 */
package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CensorWordLibraryDentryIdBean implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps Java-serialized instances readable after compatible changes
	 * to this class; changing it makes earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 4936386107261688463L;
	/**
     * 下一次获取敏感词信息时间
     */
    @JsonProperty("expire_at")
    private String expireAt;
    /**
     * 敏感词文件信息
     */
    @JsonProperty("sensitive_word")
    private String sensitiveWord;
    /**
     * 竞品词文件信息
     */
    @JsonProperty("restrict_title")
    private String restrictTitle;
    /**
     * 自定义词库信息
     */
    @JsonProperty(value = "custom_base_word")
    private String customBaseWord;

    public CensorWordLibraryDentryIdBean()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getExpireAt()
    {
        return expireAt;
    }

    public void setExpireAt(String expireAt)
    {
        this.expireAt = expireAt;
    }

    public String getSensitiveWord()
    {
        return sensitiveWord;
    }

    public void setSensitiveWord(String sensitiveWord)
    {
        this.sensitiveWord = sensitiveWord;
    }

    public String getRestrictTitle()
    {
        return restrictTitle;
    }

    public void setRestrictTitle(String restrictTitle)
    {
        this.restrictTitle = restrictTitle;
    }

    public String getCustomBaseWord()
    {
        return customBaseWord;
    }

    public void setCustomBaseWord(String customBaseWord)
    {
        this.customBaseWord = customBaseWord;
    }

}
