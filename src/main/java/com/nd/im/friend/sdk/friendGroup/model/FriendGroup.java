/*
 * Friend group record with three roles. Jackson maps it from server JSON, the ORM annotations
 * persist it in the friend_group table keyed by tag_id, and Parcelable lets it move between
 * Android components. Identity rests only on friendGroupId, which both equals and hashCode use.
 * updateFriendGroupName sends a rename through the friend module and copies the returned fields
 * into this instance.
 */
package com.nd.im.friend.sdk.friendGroup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.sdp.android.proxylayer.ProxyException;

/**
 * The unique index on tag_id backs the non-autoincrement id below, so two rows cannot share a
 * group id.
 */
@Table(name = "friend_group",execAfterTableCreated = "CREATE UNIQUE INDEX friend_group_idx ON friend_group(tag_id ASC);")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendGroup implements Parcelable {

    /**
     * Stored as a string as read from JSON; nothing here parses it as a number.
     */
    @JsonProperty("friend_sum")
    @com.nd.android.coresdk.common.orm.frame.annotation.Column(column = "_friend_sum")
    public String friendSum;


    /**
     * 好友分组唯一标示
     */

    @JsonProperty("tag_id")
    @Id(column = "tag_id")
    @NoAutoIncrement
    public long friendGroupId;

    /**
     * 好友分组名称
     */

    @JsonProperty("title")
    @Column(column = "title")
    public String friendGroupName;


    @Column(column = "_full_sequencer")
    @JsonProperty("full_sequencer")
    public String fullSequencer;

    @JsonProperty("simple_sequencer")
    @Column(column = "_simple_sequencer")
    public String simpleSequencer;

    /**
     * Jackson and CREATOR both build instances through this constructor and then set the fields
     * directly.
     */
    public FriendGroup() {
    }

    public String getFriendGroupName() {
        return friendGroupName;
    }

    public long getFriendGroupId() {
        return friendGroupId;
    }

    public void setName(String friendGroupName) {
        this.friendGroupName = friendGroupName;
    }
    public void setId(long friendGroupId) {
        this.friendGroupId = friendGroupId;
    }


    /**
     * Returns true only when editFriendGroup yields a model. In that case the name, friend sum and
     * both sequencers are copied from it, and the id stays unchanged. A null result leaves this
     * object untouched and returns false. A ProxyException from the call propagates with no field
     * changed.
     */
    public boolean updateFriendGroupName(String newName) throws ProxyException {
        boolean updated=false;
        FriendGroup updateModel = MyFriendsImpl.getInstance().getFriendModule().editFriendGroup(friendGroupId,newName);
        if(updateModel!=null){
            this.friendGroupName = updateModel.friendGroupName;
            this.friendSum = updateModel.friendSum;
            this.fullSequencer = updateModel.fullSequencer;
            this.simpleSequencer = updateModel.simpleSequencer;
            updated = true;
        }
        return updated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel exactly: id, name, sum, full sequencer, then
     * simple sequencer. Reordering either side misreads the parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(friendGroupId);
        parcel.writeString(friendGroupName);
        parcel.writeString(friendSum);
        parcel.writeString(fullSequencer);
        parcel.writeString(simpleSequencer);
    }

    public static final Parcelable.Creator<FriendGroup> CREATOR = new Parcelable.Creator<FriendGroup>() {
        @Override
        public FriendGroup createFromParcel(Parcel in) {
            FriendGroup group = new FriendGroup();
            group.friendGroupId = in.readLong();
            group.friendGroupName = in.readString();
            group.friendSum = in.readString();
            group.fullSequencer = in.readString();
            group.simpleSequencer = in.readString();
            return group;
        }

        @Override
        public FriendGroup[] newArray(int size) {
            return new FriendGroup[size];
        }
    };

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves; only the id counts,
        // matching equals.
        int ret = (int)(friendGroupId ^ (friendGroupId >>> 32));
        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        // Two groups are equal when their ids match, whatever their names, so id 5 "Work" equals
        // id 5 "Office". Null and other types fall through to Object.equals, which returns false
        // here.
        if(obj!=null&&obj instanceof FriendGroup){
            FriendGroup contrastObj = (FriendGroup)obj;
            return contrastObj.getFriendGroupId()==this.friendGroupId;
        }else{
            return super.equals(obj);
        }
    }

    @Override
    public String toString() {
        // Fields are joined with no separator, so id 7 and name Work give
        // "friendGroupId:7friendGroupName:Work".
        StringBuffer buffer = new StringBuffer();
        buffer.append("friendGroupId:").append(friendGroupId);
        buffer.append("friendGroupName:").append(friendGroupName);
        return buffer.toString();
    }
}
