/*
 * Chapter list adapter that can put a course-info header at the top and records which chapter a
 * click belongs to. setRealData inserts a placeholder row when the course status code is 10.
 * getItemViewType marks that first row as type 8, and onCreateViewHolder builds it with
 * ChapterHeaderInfoViewHolder. Clicks go through defaultDealClickEvent, which selects the chapter
 * before the inherited handling, and refreshCourseInfo stores new course info and requests a
 * refresh.
 */
package com.nd.hy.android.lesson.view.tree;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.model.tree.TreeNodeClickResult;
import com.nd.hy.android.lesson.core.views.chapter.AbsChapterAdapter;
import com.nd.hy.android.lesson.core.views.chapter.IMenuAdapter;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;
import com.nd.hy.android.lesson.core.views.chapter.holder.ViewHolderFactory;
import com.nd.hy.android.lesson.utils.SelectedChapterUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CourseChapterAdapter extends AbsChapterAdapter<AbsViewHolder> implements IMenuAdapter {
    private PlatformCourseInfo platformCourseInfo;

    public CourseChapterAdapter(String courseId, PlatformChapterTree treeData) {
        super(courseId, treeData);
        // Starts with no resource marked as current.
        setCurrentPlayRes(null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setRealData(List<TreeNode> data) {
        super.setRealData(data);
        // 状态码为 10 时，在列表首位插入课程信息头
        if (platformCourseInfo!= null && platformCourseInfo.getStatusCode() == 10){
            // The empty TreeNode is added to the list that was just passed to super.setRealData,
            // shifting every other row down by one.
            getRealData().add(0,new TreeNode());
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // A row at position 0 that the base types as 0 is treated as the header, such as the empty
        // node inserted in setRealData. Any other type at position 0 is kept as is.
        if (position == 0 && type == 0) {
            type = 8;
        }
        return type;
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 8 ? ChapterHeaderInfoViewHolder.newInstance(parent)
                : ViewHolderFactory.newHolder(parent, viewType);
    }

    @Override
    public TreeNodeClickResult[] defaultDealClickEvent(TreeNode data, int position) {
        // A node that findChapterNode cannot place in a chapter yields null, so the click listener
        // does nothing for that click.
        TreeNode chapterNode = data.findChapterNode();
        if (chapterNode == null) {
            return null;
        }

        // Only catalog chapters record their business course id, and they do so before the
        // inherited click handling runs.
        if (chapterNode.data instanceof PlatformCatalogVo) {
            String lessonId = ((PlatformCatalogVo) chapterNode.data).getBusinessCourseId();
            SelectedChapterUtil.selectChapter(lessonId);
        }

        return super.defaultDealClickEvent(data, position);
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, final int position) {
        final TreeNode data = getDataItem(position);
        holder.bindData(data, getCurrentPlayRes(), platformCourseInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                //处理控制节点事件
                TreeNodeClickResult[] results = defaultDealClickEvent(data, position);
                if (results == null) {
                    return;
                }

                for (int i = 0; i < results.length; i++) {
                    TreeNodeClickResult item = results[i];
                    if (item == null) {
                        continue;
                    }

                    // No refresh follows this loop. Only the first resource result marks the
                    // node's resource as current, and only when a user id is present.
                    if (2 == item.eventType) {
                        if (!TextUtils.isEmpty(UCManagerUtil.getUserId())) {
                            setCurrentPlayRes(data.getResInfo());
                        }
                        break;
                    }
                }

            }
        });

    }

    public void refreshCourseInfo(PlatformCourseInfo platformCourseInfo) {
        // Stored first so later binds and setRealData calls see the new status code, then
        // updateByRx requests a refresh.
        this.platformCourseInfo = platformCourseInfo;
        updateByRx();
    }
}
