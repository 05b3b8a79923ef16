/*
 * Holds one tag's id, type, name and owning dimension id, plus an optional map of display names
 * whose values are turned into strings when read.
 */
package com.nd.android.im.orgtree_ui.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class TagInternal {
    private long mId;
    private String mName;
    private int mType;
    private long mTagDimensionId;
    private Map<String, Object> mGloableDisplayName;

    public TagInternal(long id, int type, String name, long tagDimId ){
        mId = id;
        mType = type;
        mName = name;
        mTagDimensionId = tagDimId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return mId;
    }

    public void setId( long id ) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName( String name ) {
        this.mName = name;
    }

    public int getType() {
        return mType;
    }

    public void setType( int type ) {
        this.mType = type;
    }

    public long getTagDimensionId() {
        return mTagDimensionId;
    }

    public void setTagDimensionId( long tagDimensionId ) {
        this.mTagDimensionId = tagDimensionId;
    }

    /**
     * The map is stored by reference, not copied, so later changes to it show up in
     * getGloableDisplayName.
     */
    public void setGloableDisplayName( Map<String, Object> gloableDisplayName ) {
        this.mGloableDisplayName = gloableDisplayName;
    }

    /**
     * Builds a new map on each call. A null source gives an empty map, entries with null values
     * are dropped, and other values are stored through toString, so {"x": 5, "y": null} becomes
     * {"x": "5"}.
     */
    public Map<String,String> getGloableDisplayName(){
        Map<String,String> map = new HashMap<>();
        if(mGloableDisplayName!=null){
            for(String key:mGloableDisplayName.keySet()){
                Object value = mGloableDisplayName.get(key);
                if(value!=null){
                    map.put(key,value.toString());
                }
            }
        }
        return map;
    }
}
