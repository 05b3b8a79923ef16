/*
 * Groups tags under one tag dimension. The name and id come from the wrapped InstTagDimension,
 * falling back to an empty name and id 0 while none is set.
 */
package com.nd.android.im.orgtree_ui.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.InstTagDimension;

import java.util.ArrayList;
import java.util.List;

public class TagDimensionInternal {
    private InstTagDimension mInstTagDimension;
    private List<TagInternal> mTagList = new ArrayList<>();

    public TagDimensionInternal(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setInstTagDimension( InstTagDimension mTagDimension ) {
        this.mInstTagDimension = mTagDimension;
    }

    /**
     * Tags keep insertion order and duplicates are allowed.
     */
    public void addTag(TagInternal tag){
        mTagList.add(tag);
    }

    /**
     * Returns a fresh shallow copy, so callers can reorder or add without touching the internal
     * list.
     */
    public List<TagInternal> getTagList(){
        return new ArrayList<>(mTagList);
    }

    public String getName(){
        return mInstTagDimension == null ? "" : mInstTagDimension.getTagDimensionName();
    }

    public long getTagDimensionId(){
        return mInstTagDimension == null ? 0 : mInstTagDimension.getTagDimensionId();
    }
}
