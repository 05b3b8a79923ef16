package com.nd.android.weiboui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of comments as the UI shows them (each with its user and the microblog it belongs to),
 * with the total the server counts.
 */
public class MicroblogCommentExtList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MicroblogCommentExt> items = new ArrayList<>();
    private int count;

    public List<MicroblogCommentExt> getItems() {
        return items;
    }

    public void setItems(List<MicroblogCommentExt> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
