/*
 * A serializable Jackson bean holding one int read from the unread key. An absent key leaves 0.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 佛事订单的未读状态
 */
public class FoShiUnreadStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("unread")
    private int unread;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
