package com.nd.sdp.walletpaycommon.sdk;

import java.util.List;

/**
 * The currencies of the payment server: each its code and the name of its coin unit.
 */
public class Currencies {

    private List<Currency> currencies;

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    public static class Currency {
        private String code;
        private String name;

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
    }
}
