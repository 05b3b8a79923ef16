// Stand-in for the IM module's row kinds of the header recycler adapter (package absent from the first commit),
// written from its caller (the member picker sizes the recycled pool of its plain rows with ITEM.getValue() * 1000):
// HeaderRecyclerAdapter passes the wrapped adapter's row types through, so plain rows (type 0) are ITEM, value 0.
package com.nd.module_im.im.widget.recycler.base;

public enum ViewType {
    ITEM(0), HEADER(1), FOOTER(2);

    private final int mValue;

    ViewType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
