/*
 * Stand-in for the course study frame's chapter tree (com.nd.hy.android.lesson.core.model.tree, absent from the
 * sources): one node of a course's catalogue tree. Its data is a chapter (PlatformCatalogVo), a lesson
 * (PlatformLessonVo) or a resource (PlatformResourceVo); a lesson node keeps its resources in extraData.
 */
package com.nd.hy.android.lesson.core.model.tree;

import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNode implements Serializable {

    public Object data;

    public int depth;

    public boolean isOpen;

    /** A lesson's resources (List of PlatformResourceVo) once they are known. */
    public Object extraData;

    /** Whether a lesson's resources came from the course server. */
    public boolean hasRequsetResSuccess;

    public TreeNode parent;

    private final List<TreeNode> mChildNodes = new ArrayList<>();

    public TreeNode() {
    }

    public TreeNode(Object data, int depth, TreeNode parent) {
        this.data = data;
        this.depth = depth;
        this.parent = parent;
    }

    public List<TreeNode> getChildNodes() {
        return mChildNodes;
    }

    public int getChildNodeCount() {
        return mChildNodes == null ? 0 : mChildNodes.size();
    }

    public String getText() {
        if (data instanceof PlatformCatalogVo) {
            return ((PlatformCatalogVo) data).getTitle();
        } else if (data instanceof PlatformLessonVo) {
            return ((PlatformLessonVo) data).getTitle();
        } else if (data instanceof PlatformResourceVo) {
            return ((PlatformResourceVo) data).getName();
        }
        return "";
    }

    public PlatformResourceVo getResInfo() {
        return data instanceof PlatformResourceVo ? (PlatformResourceVo) data : null;
    }

    public int getResType() {
        PlatformResourceVo res = getResInfo();
        return res != null ? res.getType() : -1;
    }

    public int getResStatus() {
        PlatformResourceVo res = getResInfo();
        return res != null ? res.getStatus() : 0;
    }

    @SuppressWarnings("unchecked")
    public List<PlatformResourceVo> getResList() {
        return extraData instanceof List ? (List<PlatformResourceVo>) extraData : null;
    }

    /** The chapter row (depth 1) this node is in, or null for the root. */
    public TreeNode findChapterNode() {
        TreeNode node = this;
        while (node != null && node.depth > 1) {
            node = node.parent;
        }
        return node != null && node.depth == 1 ? node : null;
    }

    /**
     * A resource asks to be opened; a chapter or lesson opens or closes, and a lesson opened whose resources the
     * server has not given yet asks for them.
     */
    public TreeNodeClickResult[] clickEvent() {
        if (data instanceof PlatformResourceVo) {
            return new TreeNodeClickResult[]{new TreeNodeClickResult(2, data, false)};
        }
        isOpen = !isOpen;
        if (isOpen && data instanceof PlatformLessonVo && !hasRequsetResSuccess) {
            return new TreeNodeClickResult[]{new TreeNodeClickResult(0, null, true),
                    new TreeNodeClickResult(1, ((PlatformLessonVo) data).getId(), true)};
        }
        return new TreeNodeClickResult[]{new TreeNodeClickResult(0, null, true)};
    }
}
