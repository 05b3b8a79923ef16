/*
 * A currency offered by the payment side: a code, a display name, a unit and a prefix. Only code
 * and name have setters; unit and prefix can be read but not set here.
 */
package com.nd.android.store.view.bean;

import java.io.Serializable;

/**
 * 钱包货币配置：支付组件的货币提供者给出的一种货币（代码、名称、单位、前缀）
 */
public class WallCurrencyConfig implements Serializable {
    private String code;
    private String name;
    private String unit;
    private String prefix;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrefix() {
        return prefix;
    }
}
