/*
 * Stand-in for the course study frame's knowledge tree (com.nd.hy.android.lesson.core.model.tree, absent from the
 * sources): the knowledge points of a course with each point's resources as they arrive; the rows a knowledge list
 * shows are the open part of the tree (a point, opened, shows its resources).
 */
package com.nd.hy.android.lesson.core.model.tree;

import com.nd.hy.android.lesson.core.model.PlatformKnowledgeVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlatformKnowledgeTree implements Serializable {

    private final TreeNode mRootNode = new TreeNode(null, 0, null);

    private List<TreeNode> mVisibleData = new ArrayList<>();

    public PlatformKnowledgeTree(List<PlatformKnowledgeVo> knowledges) {
        mRootNode.isOpen = true;
        if (knowledges != null) {
            for (PlatformKnowledgeVo knowledge : knowledges) {
                mRootNode.getChildNodes().add(new TreeNode(knowledge, 1, mRootNode));
            }
        }
        refreshData();
    }

    /** The first knowledge point, null when the course has none. */
    public TreeNode getFirstTreeNode() {
        return mRootNode.getChildNodes().isEmpty() ? null : mRootNode.getChildNodes().get(0);
    }

    public boolean isFirstNodeResourcesDone() {
        TreeNode first = getFirstTreeNode();
        return first == null || first.hasRequsetResSuccess;
    }

    /** Rebuilds the points' resource rows and the visible rows (the open part of the tree, root left out). */
    public synchronized void refreshData() {
        for (TreeNode knowledgeNode : mRootNode.getChildNodes()) {
            knowledgeNode.getChildNodes().clear();
            List<PlatformResourceVo> resList = knowledgeNode.getResList();
            if (resList != null) {
                for (PlatformResourceVo res : resList) {
                    knowledgeNode.getChildNodes().add(new TreeNode(res, knowledgeNode.depth + 1, knowledgeNode));
                }
            }
        }
        List<TreeNode> visible = new ArrayList<>();
        for (TreeNode knowledgeNode : mRootNode.getChildNodes()) {
            visible.add(knowledgeNode);
            if (knowledgeNode.isOpen) {
                visible.addAll(knowledgeNode.getChildNodes());
            }
        }
        mVisibleData = visible;
    }

    public List<TreeNode> getDataForRecylerView() {
        return mVisibleData;
    }
}
