/*
 * Contract for a search result row. It binds avatar and subtitle views, streams its title, and
 * exposes a key and a match type that implementations use for equality and sorting.
 */
package com.nd.module_im.search_v2.model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.search_v2.match.MatchType;

import java.io.Serializable;

import rx.Observable;

public interface SearchResult extends Serializable, Comparable<SearchResult>{

    void setAvatar(ImageView avatar);

    Observable<CharSequence> getMainTitleObservable(Context context);

    void setSubTitle(TextView subTitle);

    String getKey();

    MatchType getMatchTypes();
}
