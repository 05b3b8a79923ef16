/*
 * Holds the single default_domain value that DomainCacheDao reads from each cached or server
 * response.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

public class DomainBean {

    private String default_domain;

    public String getDefault_domain() {
        return default_domain;
    }

    public void setDefault_domain(String default_domain) {
        this.default_domain = default_domain;
    }
}
