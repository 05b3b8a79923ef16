/*
 * Plain bean with three operator strings, each written to JSON under the key on its annotation;
 * NetworkMonitorCell uses these objects as the elements of its network_info list.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 运营商信息：SIM 运营商编码与名称、当前注册网络的运营商编码。
 */
@Keep
public class OperatorInfo {

    /**
     * All three fields stay null until set, and nothing here checks their format.
     */
    @JsonProperty("operator")
    private String operator;
    @JsonProperty("operator_name")
    private String operator_name;
    @JsonProperty("network_operator")
    private String network_operator;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getNetwork_operator() {
        return network_operator;
    }

    public void setNetwork_operator(String network_operator) {
        this.network_operator = network_operator;
    }
}
