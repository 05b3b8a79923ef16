/*
 * One node of the area tree, filled by Jackson from JSON and passed between Android components as
 * a Parcelable. Children nest recursively, so parcelling a node carries its whole subtree.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.ArrayList;

/**
 * 地区树的一个节点（国家、省、市...）及其下一级
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaTreeNode implements Parcelable {

    @JsonProperty("area_id")
    private long areaId;

    @JsonProperty("area_name")
    private String areaName;

    @JsonProperty("parent_id")
    private long parentId;

    @JsonProperty("level")
    private int level;

    /**
     * Each child is itself an AreaTreeNode with its own children, so JSON of any depth maps onto
     * this one class.
     */
    @JsonProperty("children")
    @JsonDeserialize(contentAs = AreaTreeNode.class)
    private ArrayList<AreaTreeNode> children;

    public AreaTreeNode() {
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<AreaTreeNode> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<AreaTreeNode> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: areaId, areaName, parentId, level, children. The Parcel constructor reads in
        // exactly this order, and reordering either side misreads every field after the change.
        dest.writeLong(this.areaId);
        dest.writeString(this.areaName);
        dest.writeLong(this.parentId);
        dest.writeInt(this.level);
        // A null children list is written as a marker that createTypedArrayList reads back as
        // null, so null survives the round trip instead of becoming an empty list.
        dest.writeTypedList(this.children);
    }

    protected AreaTreeNode(Parcel in) {
        this.areaId = in.readLong();
        this.areaName = in.readString();
        this.parentId = in.readLong();
        this.level = in.readInt();
        this.children = in.createTypedArrayList(AreaTreeNode.CREATOR);
    }

    /**
     * Used by the framework to unparcel nodes, and by the constructor above to rebuild each child
     * of the subtree.
     */
    public static final Creator<AreaTreeNode> CREATOR = new Creator<AreaTreeNode>() {
        @Override
        public AreaTreeNode createFromParcel(Parcel source) {
            return new AreaTreeNode(source);
        }

        @Override
        public AreaTreeNode[] newArray(int size) {
            return new AreaTreeNode[size];
        }
    };
}
