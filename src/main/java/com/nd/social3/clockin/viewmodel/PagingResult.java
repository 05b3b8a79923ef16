/*
 * Holds one page of results: the requested offset and limit, the count reported by the source, and
 * that page's items, all in final fields set once.
 */
package com.nd.social3.clockin.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PagingResult<T> {
    public final int offset;
    public final int limit;
    public final int count;
    public final List<T> items;

    public PagingResult(int offset, int limit, int count, List<T> items) {
        this.offset = offset;
        this.limit = limit;
        this.count = count;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
