package com.nd.hy.android.lesson.core.views.chapter;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;

import java.util.List;

/**
 * A catalogue list (chapters or knowledge points) as the study page's menu and catalogue tab use it: its tree, its
 * rows, the resource playing now and a rebuild of the rows.
 */
public interface IMenuAdapter {

    Object getChapterTree();

    List<TreeNode> getRealData();

    void setRealData(List<TreeNode> data);

    PlatformResourceVo getCurrentPlayRes();

    void setCurrentPlayRes(PlatformResourceVo res);

    void updateByRx();
}
