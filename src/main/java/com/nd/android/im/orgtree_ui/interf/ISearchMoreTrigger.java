package com.nd.android.im.orgtree_ui.interf;

/** Asked for the next page of search results when the list reaches its end. */
public interface ISearchMoreTrigger {
    void trigger();
}
