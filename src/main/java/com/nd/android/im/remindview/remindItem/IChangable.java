package com.nd.android.im.remindview.remindItem;

/**
 * A form row that knows whether the user changed its value.
 */
public interface IChangable {
    boolean isChanged();
}
