/*
 * Holds one tree node's id, parent id, name and org flag, plus lists of child nodes and users.
 * Both lists start empty, and only child nodes can be added through the methods here.
 */
package com.nd.android.im.orgtree_ui.tree;

import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class  TagTreeNode {
    private long mId;
    private long mParentId;

    private String mName;
    private boolean mIsOrg;

    private List<TagTreeNode> mDescendantNodes;
    private List<UserInfo> mDescendantUsers;

    public TagTreeNode(long id, long parentId, String name, boolean isOrg){
        mId = id;
        mParentId = parentId;
        mName = name;
        mIsOrg = isOrg;

        // Both lists are created here, so getDescendantNodes never returns null.
        mDescendantUsers = new ArrayList<>();
        mDescendantNodes = new ArrayList<>();
    }

    public long getId(){
        return mId;
    }

    public long getParentId(){
        return mParentId;
    }

    public void addDescenDantNode(TagTreeNode tagTreeNode){
        mDescendantNodes.add(tagTreeNode);
    }

    public List<TagTreeNode> getDescendantNodes(){
        return mDescendantNodes;
    }

    /**
     * The root uses id 0 and parent id 0, has an empty name and is marked as an org.
     */
    public static TagTreeNode createRootNode(){
        return new TagTreeNode(0, 0, "", true);
    }
}
