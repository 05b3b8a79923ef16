/*
 * Holds the footer row's only value, its text, which setTitle can change on the same object.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

/**
 * 列表底部“加载更多”条目，只带一个标题（加载中 / 没有更多）
 */
public class ListLoadingMore {

    private String title;

    public ListLoadingMore(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
