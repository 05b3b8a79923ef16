package com.nd.module_im.chatfilelist.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a conversation's file list.
 */
public class ChatFileQuery {

    private final List<MessageFileInfo2> items = new ArrayList<>();
    private boolean loadMore;
    private boolean hasMore;
    private String keyword;

    public List<MessageFileInfo2> getItems() {
        return items;
    }

    public void setItems(List<MessageFileInfo2> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    /**
     * True when this page is appended to the list shown, false when it replaces it.
     */
    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
