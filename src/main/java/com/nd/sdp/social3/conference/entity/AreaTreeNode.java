/*
 * Holds one node of an area hierarchy, read from JSON by Jackson and passed between Android
 * components as a Parcelable. Jackson fills the private fields straight from their snake_case keys
 * and skips unknown keys. The "sub" key nests child nodes of the same type, so one read builds a
 * whole tree. writeToParcel and the Parcel constructor go through the same six fields in the same
 * order, and the child list recurses through CREATOR.
 */
package com.nd.sdp.social3.conference.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Getter and setter detection is off, so Jackson binds only through the annotated fields, and
 * renaming an accessor does not change the JSON mapping.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class AreaTreeNode implements Parcelable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("area_id")
    private int mAreaId;

    @JsonProperty("locale")
    private String mLocale;

    @JsonProperty("area_name")
    private String mAreaName;

    @JsonProperty("parent_id")
    private int mParentId;

    /**
     * contentAs makes each element of the sub array an AreaTreeNode; when the key is absent the
     * list stays null, because the no-argument constructor never sets it.
     */
    @JsonProperty("sub")
    @JsonDeserialize(contentAs = AreaTreeNode.class)
    private ArrayList<AreaTreeNode> mAreaTreeNodes;

    public AreaTreeNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads in the order writeToParcel writes: string, int, string, string, int, then the child
     * list. Changing one side without the other misaligns every later read, and a child list
     * written as null comes back null.
     */
    protected AreaTreeNode(Parcel in) {
        mId = in.readString();
        mAreaId = in.readInt();
        mLocale = in.readString();
        mAreaName = in.readString();
        mParentId = in.readInt();
        mAreaTreeNodes = in.createTypedArrayList(CREATOR);
    }

    /**
     * Rebuilds nodes from a Parcel, both for the top node and, through createTypedArrayList, for
     * each child in the sub list.
     */
    public static final Creator<AreaTreeNode> CREATOR = new Creator<AreaTreeNode>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public AreaTreeNode createFromParcel(Parcel in) {
            return new AreaTreeNode(in);
        }

        @Override
        public AreaTreeNode[] newArray(int size) {
            return new AreaTreeNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        dest.writeString(mId);
        dest.writeInt(mAreaId);
        dest.writeString(mLocale);
        dest.writeString(mAreaName);
        dest.writeInt(mParentId);
        dest.writeTypedList(mAreaTreeNodes);
    }

    public String getId() {
        return mId;
    }

    public void setId(final String id) {
        mId = id;
    }

    public int getAreaId() {
        return mAreaId;
    }

    public void setAreaId(final int areaId) {
        mAreaId = areaId;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(final String locale) {
        mLocale = locale;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(final String areaName) {
        mAreaName = areaName;
    }

    public int getParentId() {
        return mParentId;
    }

    public void setParentId(final int parentId) {
        mParentId = parentId;
    }

    public ArrayList<AreaTreeNode> getAreaTreeNodes() {
        return mAreaTreeNodes;
    }

    public void setAreaTreeNodes(final ArrayList<AreaTreeNode> areaTreeNodes) {
        mAreaTreeNodes = areaTreeNodes;
    }
}
