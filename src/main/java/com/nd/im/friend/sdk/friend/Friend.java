/*
 * Holds one friend of the current user in a single object that three stores share. Jackson maps
 * the server's JSON keys onto the fields, the ORM annotations map the same fields onto the friend
 * table, and Parcelable carries a subset of them between components. The mutating methods go to
 * the server first and change this object only on a non-null reply; a group move also rewrites the
 * local row. Intimacy is a bit set read through three flag constants, and identity is the user id
 * alone.
 */
package com.nd.im.friend.sdk.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.im.friend.sdk.InnerContextProvider;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The unique index on _uri, the id column, allows at most one row per user id.
 */
@Table(name = "friend", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS friend_idx ON friend(_uri ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend implements Parcelable {

    /**
     * The server's uri is also the primary key and is never generated locally, so it must come
     * from JSON, a parcel or setUserId before the object is saved.
     */
    @JsonProperty("uri")
    @Id(column = FriendDbOperator.COLUMN_FID)
    @NoAutoIncrement
    String mUserId;

    @JsonProperty("description")
    @Column(column = FriendDbOperator.COLUMN_REMARKNAME)
    String mRemarkName;
    /**
     * This is not a column, so the ORM neither saves nor loads it, and it is not written to the
     * parcel.
     */
    @Transient
    private String nameSimpleSequencer;

    @JsonProperty("conv_id")
    @Column(column = FriendDbOperator.COLUMN_CONV_ID)
    String mConvId;

    @JsonProperty("tag_id")
    @Column(column = FriendDbOperator.COLUMN_TAGID)
    long mFriendGroupId;

    @JsonProperty("full_sequencer")
    @Column(column = FriendDbOperator.COLUMN_FULL_SEQUENCER)
    String mFullSequencer;

    @JsonProperty("simple_sequencer")
    @Column(column = FriendDbOperator.COLUMN_SIMPLE_SEQUENCER)
    String mSimpleSequencer;

    @JsonProperty("intimacy")
    @Column(column = FriendDbOperator.COLUMN_INTIMACY)
    int mIntimacy;

    public String getUserId () {
        return mUserId;
    }

    public void setUserId (String userId) {
        this.mUserId = userId;
    }

    public String getRemarkName () {
        return mRemarkName;
    }

    public String getNameSimpleSequencer() {
        return nameSimpleSequencer;
    }

    public void setNameSimpleSequencer(String nameSimpleSequencer) {
        this.nameSimpleSequencer = nameSimpleSequencer;
    }

    public String getConvId () {
        return mConvId;
    }

    /**
     * Reads the group from the local database on every call, using the stored id, so the result
     * reflects that table as it is now.
     */
    public FriendGroup getFriendGroup () {
        return FriendFactory.getFriendGroupDbOperator(InnerContextProvider
                .getContext()).get(mFriendGroupId);
    }


    public long getFriendGroupId () {
        return mFriendGroupId;
    }

    public String getFullSequencer () {
        return mFullSequencer;
    }

    public String getSimpleSequencer () {
        return mSimpleSequencer;
    }

    /**
     * The server is asked first. Only on a non-null reply does the object take the new tag id and
     * write just its _tag_id column locally. Returns false if the reply was null or the local
     * update failed. A ProxyException leaves both the object and the table unchanged.
     */
    public boolean moveToFriendGroup (long tagId) throws ProxyException {
        boolean result = false;
        Friend friend = FriendDaoManager.moveFriendTag(mUserId, tagId);
        if (friend != null) {
            mFriendGroupId = tagId;

            result = FriendFactory.getFriendDbOperator(InnerContextProvider
                    .getContext()).updateFriendGroupId(this);
        }

        return result;
    }

    /**
     * Takes the remark and both sequencers from the friend the server returns, not from the
     * argument. On a null reply nothing changes, and the database row is not touched here.
     */
    public void updateRemarkName (String remarkName) throws ProxyException {
        Friend friend = MyFriendsImpl.getInstance().getFriendModule().updateRemarkName(mUserId, remarkName);
        if (friend != null) {
            mRemarkName = friend.mRemarkName;
            mFullSequencer = friend.mFullSequencer;
            mSimpleSequencer = friend.mSimpleSequencer;
        }
    }

    /**
     * Bit flags for mIntimacy. For example, 5 sets FOLLOWED (1) and FRIEND (4), so
     * isIntimacyBeFollowed, which tests 2, is false.
     */
    public static final int INTIMACY_FOLLOWED = 1;
    public static final int INTIMACY_BE_FOLLOWED = 1 << 1;
    public static final int INTIMACY_FRIEND = 1 << 2;

    public boolean isIntimacyFollowed () {
        return (mIntimacy & INTIMACY_FOLLOWED) != 0;
    }

    public boolean isIntimacyBeFollowed () {
        return (mIntimacy & INTIMACY_BE_FOLLOWED) != 0;
    }

    public boolean isIntimacyFriend () {
        return (mIntimacy & INTIMACY_FRIEND) != 0;
    }

    public int getIntimacy () {
        return mIntimacy;
    }

    public Friend () {
        // Boolean.FALSE unboxes to false, so this branch never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Reads the fields in exactly the order writeToParcel writes them; changing one side alone
        // shifts every later value.
        public Friend createFromParcel(Parcel source) {
            Friend friend = new Friend();
            friend.mUserId = source.readString();
            friend.mFriendGroupId = source.readLong();
            friend.mRemarkName = source.readString();
            friend.mFullSequencer = source.readString();
            friend.mSimpleSequencer = source.readString();
            return friend;
        }

        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only five fields travel, so a copy rebuilt by CREATOR has a null mConvId, a zero
        // mIntimacy and a null nameSimpleSequencer.
        dest.writeString(mUserId);
        dest.writeLong(mFriendGroupId);
        dest.writeString(mRemarkName);
        dest.writeString(mFullSequencer);
        dest.writeString(mSimpleSequencer);
    }

    @Override
    public boolean equals(Object o) {
        // Two friends are equal when their user ids match, whatever their remark or group. mUserId
        // must be non-null here and in hashCode.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Friend friend = (Friend) o;

        return mUserId.equals(friend.mUserId);

    }

    @Override
    public int hashCode() {
        return mUserId.hashCode();
    }

    public void setRemarkName(String remarkName) {
        this.mRemarkName = remarkName;
    }
}
