package com.nd.im.friend.ui.search;

/**
 * What a friend search looks in: the most users it shows.
 */
public class SearchParam {
    public static final int DEFAULT_LIMIT = 20;

    public int limit = DEFAULT_LIMIT;
}
