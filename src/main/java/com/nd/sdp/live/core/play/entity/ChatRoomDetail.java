/*
 * Holds chat room details parsed from JSON: the caller's role, the room value and a nested owner,
 * and moves them through Parcels. The outer writeToParcel stores user_role and room, then hands
 * the owner to OwnerBean's own writeToParcel through writeParcelable. The Parcel constructor reads
 * the values back in that order and rebuilds the owner through OwnerBean.CREATOR, which it finds
 * by class loader. Both levels depend on the write order and the read order matching.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ChatRoomDetail extends BaseEntity {

    /**
     * user_role : 1
     * room : k3cwntwjxyg
     * owner : {"sex":0,"head_id":"bj1_group1_obj4_1509426429915409938"}
     */
    @JsonProperty("user_role")
    private long user_role;
    @JsonProperty("room")
    private String room;
    @JsonProperty("owner")
    private OwnerBean owner;

    public long getUser_role() {
        return user_role;
    }

    public void setUser_role(long user_role) {
        this.user_role = user_role;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    /**
     * Nested owner data with nick_name, sex and head_id; it implements Parcelable directly rather
     * than extending BaseEntity, and it writes and reads its fields in the order nick_name, sex,
     * head_id.
     */
    public static class OwnerBean implements Parcelable {
        /**
         * sex : 0
         * head_id : bj1_group1_obj4_1509426429915409938
         */
        @JsonProperty("nick_name")
        private String nick_name;
        @JsonProperty("sex")
        private long sex;
        @JsonProperty("head_id")
        private String head_id;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public long getSex() {
            return sex;
        }

        public void setSex(long sex) {
            this.sex = sex;
        }

        public String getHead_id() {
            return head_id;
        }

        public void setHead_id(String head_id) {
            this.head_id = head_id;
        }

        /**
         * Returns 0 since no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nick_name);
            dest.writeLong(this.sex);
            dest.writeString(this.head_id);
        }

        public OwnerBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Must read in the order writeToParcel wrote: a string, a long, then a string.
         */
        protected OwnerBean(Parcel in) {
            this.nick_name = in.readString();
            this.sex = in.readLong();
            this.head_id = in.readString();
        }

        /**
         * Used by readParcelable in the outer class after that call reads the class name that
         * writeParcelable stored.
         */
        public static final Parcelable.Creator<OwnerBean> CREATOR = new Parcelable.Creator<OwnerBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public OwnerBean createFromParcel(Parcel source) {
                return new OwnerBean(source);
            }

            @Override
            public OwnerBean[] newArray(int size) {
                return new OwnerBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.user_role);
        dest.writeString(this.room);
        // writeParcelable records the owner's class name before its contents and writes a null
        // marker when owner is null, so a missing owner is read back as null.
        dest.writeParcelable(this.owner, flags);
    }

    public ChatRoomDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected ChatRoomDetail(Parcel in) {
        this.user_role = in.readLong();
        this.room = in.readString();
        // The OwnerBean class loader is passed so that the stored class name can be resolved to
        // OwnerBean and its CREATOR.
        this.owner = in.readParcelable(OwnerBean.class.getClassLoader());
    }

    /**
     * Creates instances from a Parcel via the protected constructor; newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<ChatRoomDetail> CREATOR = new Parcelable.Creator<ChatRoomDetail>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ChatRoomDetail createFromParcel(Parcel source) {
            return new ChatRoomDetail(source);
        }

        @Override
        public ChatRoomDetail[] newArray(int size) {
            return new ChatRoomDetail[size];
        }
    };
}
