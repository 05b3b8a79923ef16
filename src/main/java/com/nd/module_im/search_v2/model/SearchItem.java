/*
 * Contract for search items; the constants are the codes getType returns, and getValue is the id
 * used for the avatar and the title.
 */
package com.nd.module_im.search_v2.model;

import android.widget.ImageView;

import rx.Observable;

public interface SearchItem {
    int TYPE_PERSON = 0;
    int TYPE_GROUP = 1;
    int TYPE_ASSISTANT = 2;

    String getValue();

    int getType();

    void setAvatar(ImageView avatar);

    Observable<CharSequence> getTitleObservable();
}
