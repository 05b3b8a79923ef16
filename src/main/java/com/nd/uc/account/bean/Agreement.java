/*
 * An agreement with its content, language and update time, plus item entries that each hold an id,
 * name, type, content address and hyperlink.
 */
package com.nd.uc.account.bean;

import java.util.List;

/**
 * 协议信息
 */
public interface Agreement {

    String getProtocolContent();

    String getLanguage();

    long getUpdateTime();

    List<AgreementDetail> getItems();

    /**
     * 协议条目
     */
    interface AgreementDetail {

        long getAgId();

        String getAgName();

        int getAgType();

        String getAgContentUrl();

        String getHyperlink();
    }
}
