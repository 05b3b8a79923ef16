/*
 * Pairs the node tags and user tags given to the constructor; both lists are stored and returned
 * as the same references, so changes on either side are shared, and either may be null.
 */
package com.nd.android.im.orgtree_ui.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.tag_sdk.bean.Tag;

import java.util.List;

public class TagGroupInfo {
    private List<Tag> mNodeTags;
    private List<Tag> mUserTags;

    public TagGroupInfo(List<Tag> nodeTag,List<Tag> userTag){
        mNodeTags = nodeTag;
        mUserTags = userTag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Tag> getNodeTags(){
        return mNodeTags;
    }

    public List<Tag> getUserTags(){
        return mUserTags;
    }
}
