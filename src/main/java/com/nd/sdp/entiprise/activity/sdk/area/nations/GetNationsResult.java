/*
 * Carries the nations list returned by areas/nations and lets it pass between Android components
 * as a Parcelable. Jackson fills only the annotated field, from the items array, building each
 * element as an AreaTreeNode. Parceling writes and reads that list as a typed list using
 * AreaTreeNode's creator, so the write and read sides must agree on that type.
 */
package com.nd.sdp.entiprise.activity.sdk.area.nations;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class GetNationsResult implements Parcelable {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = AreaTreeNode.class)
    private ArrayList<AreaTreeNode> mAreaTreeNodes;

    public ArrayList<AreaTreeNode> getAreaTreeNodes() {
        return mAreaTreeNodes;
    }

    public void setAreaTreeNodes(ArrayList<AreaTreeNode> pAreaTreeNodes) {
        mAreaTreeNodes = pAreaTreeNodes;
    }


    public static final Creator<GetNationsResult> CREATOR = new Creator<GetNationsResult>() {
        @Override
        public GetNationsResult createFromParcel(Parcel source) {
            return new GetNationsResult(source);
        }

        @Override
        public GetNationsResult[] newArray(int size) {
            return new GetNationsResult[size];
        }
    };

    public GetNationsResult() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.mAreaTreeNodes);
    }

    private GetNationsResult(Parcel in) {
        this.mAreaTreeNodes = in.createTypedArrayList(AreaTreeNode.CREATOR);
    }
}
