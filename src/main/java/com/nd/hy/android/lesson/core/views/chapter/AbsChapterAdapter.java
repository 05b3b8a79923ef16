/*
 * Base RecyclerView adapter for the chapter tree, which keeps a flat copy of the tree's currently
 * visible nodes as its rows. A row's type is derived from its node: empty, chapter, lesson or
 * resource. A click on a node is turned into results by the node; opening a resource posts an
 * open-resource bus event and records the playing item, and expanding a lesson posts a
 * fetch-resources event for it. When a result reports a view change, the tree is refreshed on an
 * IO thread and the new visible list replaces the rows on the main thread. Setting or refreshing
 * the tree also asks for the first lesson's resources until the tree reports them done.
 */
package com.nd.hy.android.lesson.core.views.chapter;

import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.model.tree.TreeNodeClickResult;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbsChapterAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements IClickResource {

    /**
     * 章节树
     */
    private PlatformChapterTree mChapterTree;

    /**
     * 章节树的课程id
     */
    private String mCourseId;

    /**
     * 真实的数据内容 或者是mChapterTree部分数据的refresh
     */
    private List<TreeNode> mData;

    /**
     * Set only by clickResource, so it holds the adapter position of the last opened resource row.
     */
    private int mCurrentPlayIndex;

    private PlatformResourceVo mCurrentPlayRes;

    public PlatformResourceVo getCurrentPlayRes() {
        return mCurrentPlayRes;
    }

    public void setCurrentPlayRes(PlatformResourceVo mCurrentPlayRes) {
        this.mCurrentPlayRes = mCurrentPlayRes;
    }

    public AbsChapterAdapter(String courseId, PlatformChapterTree chapterTree) {
        mCourseId = courseId;
        mChapterTree = chapterTree;
        // A null tree leaves an empty list instead of null, so getItemCount starts at 0.
        setRealData(mChapterTree != null ? mChapterTree.getVisibleDataForRecylerView() : null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    public String getCourseId() {
        return mCourseId;
    }

    /**
     * 获取本类 自定义的ItemType
     */
    @Override
    public int getItemViewType(int position) {
        // Mapping: a null node or a node with null data gives 0, resource data gives 3, depth 0 or
        // 1 gives 1, and anything else gives 2; for example, a non-resource node at depth 2 gives
        // 2.
        TreeNode dataItem = getDataItem(position);
        //0 空 1 章 2 课（节） 3 资源
        int type = 2;
        if (dataItem == null || dataItem.data == null) {
            type = 0;
        } else if (dataItem.data instanceof PlatformResourceVo) {
            type = 3;
        } else if (dataItem.depth < 2) {
            type = 1;
        }
        return type;
    }

    /**
     * 设置章节树，若chapterTree为null 将清空数据
     */
    public void setChapterTree(PlatformChapterTree chapterTree) {
        mChapterTree = chapterTree;
        if (mChapterTree != null) {
            setRealData(mChapterTree.getVisibleDataForRecylerView());
        } else {
            setRealData(null);
        }
        // Posts the fetch request only while the tree reports the first lesson's resources as not
        // done, so each setChapterTree or refresh repeats the request until then.
        if (mChapterTree != null && !mChapterTree.isFirstLessonResourcesDone()) {
            fetchResource(mCourseId, mChapterTree.getFirstLessonId());
        }
    }

    public void refresh() {
        // Rebuilds the rows from the current tree without calling its refreshData, unlike
        // updateByRx, and does not notify the RecyclerView itself.
        setChapterTree(getChapterTree());
    }

    public void setRealData(List<TreeNode> data) {
        // Copies into a new list, so later changes to the caller's list do not change the rows,
        // and a null argument gives an empty list.
        mData = new ArrayList<>();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public final List<TreeNode> getRealData() {
        return mData;
    }

    public final PlatformChapterTree getChapterTree() {
        return mChapterTree;
    }

    /**
     * 获取对应的item树
     */
    public final TreeNode getDataItem(int pos) {
        // Out-of-range positions return null instead of throwing, which getItemViewType maps to
        // type 0.
        if (getItemCount() == 0 || pos < 0 || pos >= getItemCount()) {
            return null;
        }
        TreeNode data = mData.get(pos);
        return data;
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        count = mData != null ? mData.size() : 0;
        return count;
    }

    public final void updateByRx() {
        if (mChapterTree != null) {
            // The tree is captured at call time, so a setChapterTree during the background work
            // does not change which tree is refreshed.
            final PlatformChapterTree tempChapterTree = mChapterTree;
            Observable.create(new Observable.OnSubscribe<List<TreeNode>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super List<TreeNode>> subscriber) {
                    if (tempChapterTree != null) {
                        // refreshData runs on the IO scheduler; only the resulting list goes back
                        // to the main thread, where the rows are replaced and the adapter is
                        // notified.
                        tempChapterTree.refreshData();
                        subscriber.onNext(tempChapterTree.getVisibleDataForRecylerView());
                    } else {
                        subscriber.onNext(null);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TreeNode>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<TreeNode> treeNodes) {
                    AbsChapterAdapter.this.setRealData(treeNodes);
                    AbsChapterAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void clickResource(PlatformResourceVo res, int position) {
        if (res == null)
            return;
        setCurrentPlayIndex(position);
        setCurrentPlayRes(res);
        res.setFromKnowledge(false);
        // Sent as a sticky event in the transformed resource form that the receiving side expects.
        EventBus.postEventSticky("com.nd.hy.android.platform.course.OnOpenResource", ResTransformUtil.mapToResource(res));

    }

    @Override
    public void fetchResource(String courseId, String lessonId) {
        // The lesson's resources are requested with a course and lesson id map over the bus; the
        // adapter is not updated here.
        MapScriptable map = new MapScriptable();
        map.put("course_id", courseId);
        map.put("lesson_id", lessonId);
        EventBus.postEventSticky("com.nd.hy.android.platform.course.FetchResourcesByLesson", map);
    }

    /**
     * Returns the node's own click results, or null for a null node, so callers can inspect them
     * after the default handling.
     */
    public TreeNodeClickResult[] defaultDealClickEvent(TreeNode data, int position) {
        if (data == null)
            return null;
        TreeNodeClickResult[] results = null;
        results = data.clickEvent();
        boolean needRxUpdate = false;
        for (int i = 0; results != null && i < results.length; i++) {
            TreeNodeClickResult result = results[i];
            if (result == null) {
                continue;
            } else {
                // needRxUpdate stays true once any result has viewChaged set, so a click with
                // several results causes one tree refresh after the loop, not one per result.
                if (needRxUpdate || result.viewChaged) {
                    needRxUpdate = true;
                }
                // Event type 2 opens a resource and type 1 expands or collapses a lesson; a
                // parameter of the wrong type is skipped silently.
                if (2 == result.eventType) {//打开资源事件
                    if (result.param != null && result.param instanceof PlatformResourceVo) {
                        clickResource((PlatformResourceVo) result.param, position);
                    }
                } else if (1 == result.eventType) {//展开收起章节资源事件
                    if (result.param != null && result.param instanceof String) {
                        fetchResource(getCourseId(), (String) result.param);
                    }
                }
            }
        }
        if (needRxUpdate) {
            updateByRx();
        }
        return results;
    }

    public int getCurrentPlayIndex() {
        return mCurrentPlayIndex;
    }

    public void setCurrentPlayIndex(int mCurrentPlayIndex) {
        this.mCurrentPlayIndex = mCurrentPlayIndex;
    }
}
