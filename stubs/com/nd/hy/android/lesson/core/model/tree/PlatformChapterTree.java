/*
 * Stand-in for the course study frame's chapter tree (com.nd.hy.android.lesson.core.model.tree, absent from the
 * sources): the catalogue of a course as the study page holds it, built from the course server's catalogue
 * (chapters, lessons) with each lesson's resources as they arrive; the rows the catalogue list shows are the open
 * part of the tree. Its extended data holds e.g. the last studied resource the study button puts under
 * "courseCatalog_last_study_resource".
 */
package com.nd.hy.android.lesson.core.model.tree;

import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class PlatformChapterTree implements Serializable {

    private final ExtendData mExData = new ExtendData();

    private final TreeNode mRootNode;

    private final Map<String, TreeNode> mLessonMap = new LinkedHashMap<>();

    private String mFirstLessonId;

    private List<TreeNode> mVisibleData = new ArrayList<>();

    public PlatformChapterTree() {
        this(null);
    }

    public PlatformChapterTree(PlatformCatalogVo catalog) {
        mRootNode = new TreeNode(catalog, 0, null);
        mRootNode.isOpen = true;
        if (catalog != null) {
            addCatalog(mRootNode, catalog);
        }
        refreshData();
    }

    private void addCatalog(TreeNode node, PlatformCatalogVo catalog) {
        if (catalog.getChildren() != null) {
            for (PlatformCatalogVo child : catalog.getChildren()) {
                TreeNode childNode = new TreeNode(child, node.depth + 1, node);
                childNode.isOpen = true;
                node.getChildNodes().add(childNode);
                addCatalog(childNode, child);
            }
        }
        if (catalog.getLessons() != null) {
            for (PlatformLessonVo lesson : catalog.getLessons()) {
                TreeNode lessonNode = new TreeNode(lesson, node.depth + 1, node);
                node.getChildNodes().add(lessonNode);
                mLessonMap.put(lesson.getId(), lessonNode);
                if (mFirstLessonId == null) {
                    mFirstLessonId = lesson.getId();
                }
            }
        }
    }

    public ExtendData getExData() {
        return mExData;
    }

    public TreeNode getRootNode() {
        return mRootNode;
    }

    public Map<String, TreeNode> getLessonMap() {
        return mLessonMap;
    }

    public String getFirstLessonId() {
        return mFirstLessonId;
    }

    public boolean isFirstLessonResourcesDone() {
        TreeNode first = mFirstLessonId == null ? null : mLessonMap.get(mFirstLessonId);
        return first == null || first.hasRequsetResSuccess;
    }

    /** Puts a lesson's resources; fromServer marks them as answered by the course server. */
    public void setResourcesList(String lessonId, List<PlatformResourceVo> list, boolean fromServer) {
        TreeNode lessonNode = mLessonMap.get(lessonId);
        if (lessonNode == null) {
            return;
        }
        lessonNode.extraData = list;
        if (fromServer) {
            lessonNode.hasRequsetResSuccess = true;
        }
    }

    public void setLessonReqResSuccess(String lessonId, boolean success) {
        TreeNode lessonNode = mLessonMap.get(lessonId);
        if (lessonNode != null) {
            lessonNode.hasRequsetResSuccess = success;
        }
    }

    public HashSet<PlatformResourceVo> getAllResources() {
        HashSet<PlatformResourceVo> all = new LinkedHashSet<>();
        for (TreeNode lessonNode : mLessonMap.values()) {
            if (lessonNode.getResList() != null) {
                all.addAll(lessonNode.getResList());
            }
        }
        return all;
    }

    /** Rebuilds the lessons' resource rows and the visible rows (the open part of the tree, root left out). */
    public synchronized void refreshData() {
        for (TreeNode lessonNode : mLessonMap.values()) {
            lessonNode.getChildNodes().clear();
            List<PlatformResourceVo> resList = lessonNode.getResList();
            if (resList != null) {
                for (PlatformResourceVo res : resList) {
                    lessonNode.getChildNodes().add(new TreeNode(res, lessonNode.depth + 1, lessonNode));
                }
            }
        }
        List<TreeNode> visible = new ArrayList<>();
        addVisible(mRootNode, visible);
        mVisibleData = visible;
    }

    private void addVisible(TreeNode node, List<TreeNode> visible) {
        if (!node.isOpen) {
            return;
        }
        for (TreeNode child : node.getChildNodes()) {
            visible.add(child);
            addVisible(child, visible);
        }
    }

    public List<TreeNode> getVisibleDataForRecylerView() {
        return mVisibleData;
    }
}
