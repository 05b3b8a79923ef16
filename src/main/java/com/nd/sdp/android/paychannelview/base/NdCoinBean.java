/*
 * Value object pairing a coin amount with a coin name; two beans are equal when both match, and
 * TextUtils.equals treats two null names as equal.
 */
package com.nd.sdp.android.paychannelview.base;

import android.text.TextUtils;

/**
 * The user's e-money balance and the coin's name, as last drawn on the e-money channel row.
 */
public class NdCoinBean {
    private int coin;
    private String name;

    public NdCoinBean() {
    }

    public NdCoinBean(int coin, String name) {
        this.coin = coin;
        this.name = name;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null.
        if (!(o instanceof NdCoinBean)) {
            return false;
        }
        NdCoinBean other = (NdCoinBean) o;
        return coin == other.coin && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Mixes coin with the name's hash, a null name adding 0, so equal beans hash alike: coin 2
        // with a null name gives 62.
        return coin * 31 + (name == null ? 0 : name.hashCode());
    }
}
