/*
 * Holds one search portal configuration: a portal code, keyword hint texts, on/off status flags
 * for keyword, history and suggestions, provider source codes and suggestion items. Instances are
 * filled from JSON by Jackson through the field annotations, passed between Android components as
 * Parcelables, and copied with clone. The portal code also keys the search history stored through
 * PortalSearchHistoryOperator, which the three history observables read, append to or delete when
 * subscribed. Getters normalize text and filter suggestions, while equals, hashCode and parceling
 * work on the raw fields.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.android.common.search_widget.sdk.sharepref.PortalSearchHistoryOperator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 搜索配置的 model 对象
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchPortal implements Parcelable {

    private static final String TAG = "SearchPortal";
    /**
     * Status constants are plain ints matched against the status fields; a portal built without
     * them set has status 0, which equals each CLOSE or NONE value.
     */
    public static final int KEYWORD_STATUS_OPEN = 1;
    public static final int KEYWORD_STATUS_CLOSE = 0;

    public static final int HISTORY_STATUS_OPEN = 1;
    public static final int HISTORY_STATUS_CLOSE = 0;

    /**
     * RecommendSectionProvider shows suggestions only when the suggest status equals this value.
     */
    public static final int SUGGEST_STATUS_HAS = 1;
    public static final int SUGGEST_STATUS_NONE = 0;

    @JsonProperty("portal_code")
    private String mPortalCode;

    @JsonProperty("keyword_desc")
    private String mKeywordDesc;

    @JsonProperty("keyword")
    private String mKeywordDefault;

    @JsonProperty("keyword_status")
    private int mKeywordStatus;

    @JsonProperty("history_status")
    private int mHistoryStatus;

    @JsonProperty("suggest_status")
    private int mSuggestStatus;

    @JsonProperty("source_items")
    @JsonDeserialize(contentAs = String.class)
    private List<String> mSourceItems;

    /**
     * contentAs makes Jackson build SuggestItem objects for the list elements.
     */
    @JsonProperty("suggest_items")
    @JsonDeserialize(contentAs = SuggestItem.class)
    private List<SuggestItem> mSuggestItems;

    @JsonIgnore
    public String getPortalCode() {
        return mPortalCode;
    }

    @JsonIgnore
    public String getKeywordDesc() {
        // Null or empty text gives "" and other text is trimmed, so callers never get null; e.g. "
        // Search news " becomes "Search news" and "   " becomes "".
        return TextUtils.isEmpty(mKeywordDesc) ? "" : mKeywordDesc.trim();
    }

    @JsonIgnore
    public String getKeywordDefault() {
        return TextUtils.isEmpty(mKeywordDefault) ? "" : mKeywordDefault.trim();
    }

    @JsonIgnore
    public int getKeywordStatus() {
        return mKeywordStatus;
    }

    public void setKeywordStatus(int keywordStatus) {
        mKeywordStatus = keywordStatus;
    }

    @JsonIgnore
    public int getHistoryStatus() {
        return mHistoryStatus;
    }

    public void setHistoryStatus(int historyStatus) {
        mHistoryStatus = historyStatus;
    }

    @JsonIgnore
    public int getSuggestStatus() {
        return mSuggestStatus;
    }

    public void setSuggestStatus(int suggestStatus) {
        mSuggestStatus = suggestStatus;
    }

    /**
     * Returns the stored list itself, which may be null or empty, so callers check both cases.
     */
    @JsonIgnore
    public List<String> getSourceItems() {
        return mSourceItems;
    }

    public void setSourceItems(List<String> sourceItems) {
        mSourceItems = sourceItems;
    }

    /**
     * Builds a new list on each call, so changes to it do not reach the portal, though the items
     * themselves are shared. Items whose keyword is null, empty or only whitespace are dropped;
     * e.g. keywords "a", " " and null leave only "a". The result is never null.
     */
    @JsonIgnore
    public List<SuggestItem> getSuggestItems() {
        List<SuggestItem> list = new ArrayList<>();
        if (mSuggestItems == null) {
            return list;
        }
        for (SuggestItem item : mSuggestItems) {
            if (!TextUtils.isEmpty(item.getKeyword()) && !TextUtils.isEmpty(item.getKeyword().trim())) {
                list.add(item);
            }

        }
        return list;
    }

    public void setSuggestItems(List<SuggestItem> suggestItems) {
        mSuggestItems = suggestItems;
    }

    /**
     * Nothing runs until subscription. The argument check then throws inside call, which surfaces
     * as an error to the subscriber rather than when the observable is built.
     */
    @JsonIgnore
    public Observable<SearchHistorys> appendHistoryObservable(
            final Context context,
            final String uri,
            final SearchHistory history) {
        return Observable.create(new Observable.OnSubscribe<SearchHistorys>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super SearchHistorys> subscriber) {
                if (context == null || TextUtils.isEmpty(uri) || history == null) {
                    throw new IllegalArgumentException("historys or historys.searchHistories is null");
                }

                try {
                    SearchHistorys historys = null;
                    try {
                        // A failed read is logged and treated like no saved history, so a new
                        // empty list is started.
                        historys = PortalSearchHistoryOperator.getSearchHistory(context, uri, mPortalCode);
                    } catch (Exception e) {
                        Log.w(TAG, "get search history error.", e);
                    }
                    if (historys == null) {
                        historys = new SearchHistorys();
                        historys.searchHistories = new ArrayList<>();
                    }
                    // 相同的 values 不做重复添加
                    historys.searchHistories.remove(history);
                    historys.searchHistories.add(history);
                    // Saving happens before sorting, so the stored list keeps append order while
                    // the emitted list is sorted by SearchHistory's natural order; a save failure
                    // goes to onError.
                    PortalSearchHistoryOperator.saveSearchHistory(context, uri, mPortalCode, historys);
                    // 重新排序
                    Collections.sort(historys.searchHistories);
                    subscriber.onNext(historys);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.w(TAG, "save search history error.", e);
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Unlike the append path, a read failure never reaches onError here: it yields an empty
     * history, so subscribers always get one value.
     */
    @JsonIgnore
    public Observable<SearchHistorys> getHistoryObservable(
            final Context context,
            final String uri) {
        return Observable.create(new Observable.OnSubscribe<SearchHistorys>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super SearchHistorys> subscriber) {
                if (context == null || TextUtils.isEmpty(uri)) {
                    throw new IllegalArgumentException("context or uri is null");
                } else {
                    SearchHistorys historys = null;
                    try {
                        historys = PortalSearchHistoryOperator.getSearchHistory(context, uri, mPortalCode);
                    } catch (Exception e) {
                        Log.w(TAG, "get search history error.", e);
                    }
                    if (historys == null) {
                        historys = new SearchHistorys();
                        historys.searchHistories = new ArrayList<>();
                    }
                    Collections.sort(historys.searchHistories);
                    subscriber.onNext(historys);
                    subscriber.onCompleted();
                }
            }
        });
    }

    @JsonIgnore
    public Observable<Boolean> deleteHistoryObservable(final Context context, final String uri) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (context == null || TextUtils.isEmpty(uri)) {
                    throw new IllegalArgumentException("context or uri is null");
                } else {
                    try {
                        // Emits true once after the stored history for this portal code is
                        // deleted; any exception from the delete is logged and passed to onError.
                        PortalSearchHistoryOperator.deleteSearchHistory(context, uri, mPortalCode);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        Log.w(TAG, "delete search history error.", e);
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Compares the raw fields, not the trimmed and filtered getter values, so portals with keyword
     * " a" and "a" are unequal even though getKeywordDefault returns "a" for both.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchPortal that = (SearchPortal) o;

        if (mKeywordStatus != that.mKeywordStatus) return false;
        if (mHistoryStatus != that.mHistoryStatus) return false;
        if (mSuggestStatus != that.mSuggestStatus) return false;
        if (mPortalCode != null ? !mPortalCode.equals(that.mPortalCode) : that.mPortalCode != null)
            return false;
        if (mKeywordDesc != null ? !mKeywordDesc.equals(that.mKeywordDesc) : that.mKeywordDesc != null)
            return false;
        if (mKeywordDefault != null ? !mKeywordDefault.equals(that.mKeywordDefault) : that.mKeywordDefault != null)
            return false;
        if (mSourceItems != null ? !mSourceItems.equals(that.mSourceItems) : that.mSourceItems != null)
            return false;
        return mSuggestItems != null ? mSuggestItems.equals(that.mSuggestItems) : that.mSuggestItems == null;
    }

    /**
     * Uses the same eight fields as equals, combined with the usual multiply-by-31 scheme, so
     * equal portals hash equally.
     */
    @Override
    public int hashCode() {
        int result = mPortalCode != null ? mPortalCode.hashCode() : 0;
        result = 31 * result + (mKeywordDesc != null ? mKeywordDesc.hashCode() : 0);
        result = 31 * result + (mKeywordDefault != null ? mKeywordDefault.hashCode() : 0);
        result = 31 * result + mKeywordStatus;
        result = 31 * result + mHistoryStatus;
        result = 31 * result + mSuggestStatus;
        result = 31 * result + (mSourceItems != null ? mSourceItems.hashCode() : 0);
        result = 31 * result + (mSuggestItems != null ? mSuggestItems.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor, field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPortalCode);
        dest.writeString(this.mKeywordDesc);
        dest.writeString(this.mKeywordDefault);
        dest.writeInt(this.mKeywordStatus);
        dest.writeInt(this.mHistoryStatus);
        dest.writeInt(this.mSuggestStatus);
        dest.writeStringList(this.mSourceItems);
        dest.writeList(this.mSuggestItems);
    }

    public SearchPortal() {
    }

    public SearchPortal(
            String portalCode,
            String keywordDesc,
            String keywordDefault,
            int keywordStatus,
            int historyStatus,
            int suggestStatus,
            List<String> sourceItems,
            List<SuggestItem> suggestItems) {
        this.mPortalCode = portalCode;
        this.mKeywordDesc = keywordDesc;
        this.mKeywordDefault = keywordDefault;
        this.mKeywordStatus = keywordStatus;
        this.mHistoryStatus = historyStatus;
        this.mSuggestStatus = suggestStatus;
        this.mSourceItems = sourceItems;
        this.mSuggestItems = suggestItems;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the code is set; the statuses stay 0 and both lists stay null.
     */
    public SearchPortal(String portalCode) {
        mPortalCode = portalCode;
    }

    /**
     * Reads fields back in the order writeToParcel wrote them. A null source list stays null,
     * while the suggestion list is always a new list, so a null one comes back empty.
     */
    protected SearchPortal(Parcel in) {
        this.mPortalCode = in.readString();
        this.mKeywordDesc = in.readString();
        this.mKeywordDefault = in.readString();
        this.mKeywordStatus = in.readInt();
        this.mHistoryStatus = in.readInt();
        this.mSuggestStatus = in.readInt();
        this.mSourceItems = in.createStringArrayList();
        this.mSuggestItems = new ArrayList<>();
        in.readList(this.mSuggestItems, SuggestItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchPortal> CREATOR = new Parcelable.Creator<SearchPortal>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SearchPortal createFromParcel(Parcel source) {
            return new SearchPortal(source);
        }

        @Override
        public SearchPortal[] newArray(int size) {
            return new SearchPortal[size];
        }
    };

    /**
     * Builds a new portal instead of calling Object.clone. Both lists are copied into new
     * ArrayLists, so list changes on the copy do not reach the original, though the list elements
     * are shared. A null list in the source becomes an empty list in the copy.
     */
    @Override
    public SearchPortal clone() {
        SearchPortal tempPortal = new SearchPortal();
        tempPortal.mPortalCode = this.mPortalCode;
        tempPortal.mKeywordDefault = this.mKeywordDefault;
        tempPortal.mKeywordDesc = this.mKeywordDesc;
        tempPortal.mKeywordStatus = this.mKeywordStatus;

        tempPortal.mHistoryStatus = this.mHistoryStatus;
        tempPortal.mSuggestStatus = this.mSuggestStatus;
        tempPortal.mSourceItems = new ArrayList<>();
        if (this.mSourceItems != null) {
            tempPortal.mSourceItems.addAll(this.mSourceItems);
        }

        tempPortal.mSuggestItems = new ArrayList<>();
        if (this.mSuggestItems != null) {
            tempPortal.mSuggestItems.addAll(this.mSuggestItems);
        }
        return tempPortal;
    }
}
