/*
 * Keeps a pool of reusable parameter objects for group view requests, and can also write one
 * through a Parcel. obtain pops an instance from a static singly linked free list guarded by
 * sPoolSync, or allocates one when the list is empty. recycle clears every field and pushes the
 * instance back unless the pool already holds MAX_POOL_SIZE instances. Parceling writes the
 * widths, template id, uid, extras, default view type, the two default objects and the next link.
 * Context, views, the recycled view and the measure listener are not parceled and come back null.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.nd.sdp.userinfoview.group.IUIVGMeasureListener;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatar;
import com.nd.sdp.userinfoview.single.default_params.DefaultNickname;

import java.util.HashMap;
import java.util.Map;

public final class GroupRequest implements Parcelable {
    public int mWidth;
    public int mInsertViewWidth;

    /**
     * Once the pool holds this many instances, recycled ones are no longer linked in and are left
     * to the garbage collector.
     */
    private static final int MAX_POOL_SIZE = 1000;
    /**
     * Link to the next free instance, meaningful only while this object sits in the pool; obtain
     * resets it to null.
     */
    GroupRequest next;
    /**
     * Head of the free list; null when the pool is empty.
     */
    private static GroupRequest sPool;
    private static int sPoolSize = 0;
    /**
     * Guards both sPool and sPoolSize, so concurrent obtain and recycle calls cannot corrupt the
     * list.
     */
    private static final Object sPoolSync = new Object();

    public Context mContext;
    public View mInsertView;
    public IUserInfoGroupView mRecycleUIV;
    public String mTemplateId;
    public long mUid;
    public Map<String, String> mExtraParams;
    public IUIVGMeasureListener mMeasureListener;
    public int mDefaultViewType;
    public DefaultNickname mDefaultNickname;
    public DefaultAvatar mDefaultAvatar;

    /**
     * Private, so instances come from obtain or CREATOR.
     */
    private GroupRequest() {
    }

    /**
     * Pops the head under the lock; allocation of a new instance happens outside it.
     */
    public static GroupRequest obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                GroupRequest m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new GroupRequest();
    }

    /**
     * Clears all fields and returns this object to the pool, as long as the
     * pool is not full.
     */
    public void recycle() {
        // Every reference is dropped so a pooled instance keeps no Context or View alive; callers
        // must not touch the object after this call.
        mContext = null;
        mWidth = 0;
        mInsertViewWidth = 0;
        mInsertView = null;
        mRecycleUIV = null;
        mTemplateId = null;
        mUid = 0L;
        mExtraParams = null;
        mMeasureListener = null;
        mDefaultViewType = 0;
        // The nested default avatar and nickname are recycled as well, before their references are
        // cleared.
        if (mDefaultAvatar != null) {
            mDefaultAvatar.recycle();
        }
        mDefaultAvatar = null;
        if (mDefaultNickname != null) {
            mDefaultNickname.recycle();
        }
        mDefaultNickname = null;

        // Pushes this object on the free list; sPoolSize counts linked instances, so a full pool
        // leaves it unlinked.
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel exactly, field by field.
        dest.writeInt(mWidth);
        dest.writeInt(mInsertViewWidth);
        dest.writeString(mTemplateId);
        dest.writeLong(mUid);
        // Extras are written as a count followed by key/value pairs, so {a=1} becomes 1, "a", "1".
        dest.writeInt(mExtraParams.size());
        for (Map.Entry<String, String> entry : mExtraParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(mDefaultViewType);
        dest.writeParcelable(mDefaultNickname, flags);
        dest.writeParcelable(mDefaultAvatar, flags);

        // The next link is written as well, and read back at the end of readFromParcel.
        dest.writeParcelable(next, flags);
    }

    /**
     * Reads values in the same order writeToParcel wrote them.
     */
    private void readFromParcel(Parcel in) {
        mWidth = in.readInt();
        mInsertViewWidth = in.readInt();
        mTemplateId = in.readString();
        mUid = in.readLong();
        int size = in.readInt();
        // The map is rebuilt as a HashMap, so the original entry order is not kept.
        mExtraParams = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            mExtraParams.put(key, value);
        }
        mDefaultViewType = in.readInt();
        // Each nested parcelable is read with its own class's loader.
        mDefaultNickname = in.readParcelable(DefaultNickname.class.getClassLoader());
        mDefaultAvatar = in.readParcelable(DefaultAvatar.class.getClassLoader());

        next = in.readParcelable(GroupRequest.class.getClassLoader());
    }

    public static final Creator<GroupRequest> CREATOR = new Creator<GroupRequest>() {
        @Override
        public GroupRequest createFromParcel(Parcel in) {
            // Unparceled instances come from the pool, so they can be recycled like any other.
            GroupRequest groupRequest = GroupRequest.obtain();
            groupRequest.readFromParcel(in);
            return groupRequest;
        }

        @Override
        public GroupRequest[] newArray(int size) {
            return new GroupRequest[size];
        }
    };
}
