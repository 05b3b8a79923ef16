/*
 * Shows a flattened knowledge-point tree in a RecyclerView and turns row clicks into tree updates
 * and sticky EventBus requests. setKnowledgeTree installs the tree and its flattened row list. A
 * click runs the node's own clickEvent, then defaultDealClickEvent acts on each result, either
 * opening a resource or asking for a knowledge point's resources, and the listener marks the
 * current resource for a logged-in user. When any result reports a view change, updateByRx
 * rebuilds the tree off the main thread and swaps the rows in on the main thread. The current
 * resource and course info are handed to each holder on bind.
 */
package com.nd.hy.android.lesson.view.tree;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformKnowledgeVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.model.tree.TreeNodeClickResult;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.chapter.IMenuAdapter;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;
import com.nd.hy.android.lesson.core.views.common.StudyEvents;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public abstract class BaseKnowledgeAdapter extends RecyclerView.Adapter<AbsViewHolder> implements StudyEvents,
        IMenuAdapter {

    /**
     * Source tree. updateByRx mutates it on an io thread through refreshData, so the row list is
     * only replaced afterwards, on the main thread.
     */
    protected PlatformKnowledgeTree mKnowledgeTree;
    /**
     * Rows currently shown. Null means zero items, and getDataItem returns null for any position
     * outside this list.
     */
    private List<TreeNode> mData;
    /**
     * Resource that holders highlight. It is set when a resource result is clicked and, for a
     * logged-in user, set again from the clicked node's resource info.
     */
    private PlatformResourceVo mCurrentPlayRes;
    private String mCourseId;
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Adapter position of the last clicked resource, written by clickResource.
     */
    private int mCurrentPlayIndex;

    public BaseKnowledgeAdapter(String courseId) {
        this.mCourseId = courseId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PlatformResourceVo getCurrentPlayRes() {
        return mCurrentPlayRes;
    }

    @Override
    public void setCurrentPlayRes(PlatformResourceVo v) {
        this.mCurrentPlayRes = v;
    }

    /**
     * Replaces both the tree and its rows; a null tree clears the rows, so getItemCount returns 0.
     * It does not call notifyDataSetChanged itself.
     */
    public void setKnowledgeTree(PlatformKnowledgeTree treedata) {
        this.mKnowledgeTree = treedata;
        if (mKnowledgeTree != null) {
            mData = mKnowledgeTree.getDataForRecylerView();
        } else {
            this.mData = null;
        }
        // 首个节点的资源尚未获取时，获取其资源，设置默认选中项
        if (mKnowledgeTree != null && !mKnowledgeTree.isFirstNodeResourcesDone()) {
            fetchResource(mKnowledgeTree.getFirstTreeNode());
        }
    }

    private void fetchResource(TreeNode knowledgeTreeNode) {
        EventBus.postEventSticky("com.nd.hy.android.platform.course.FetchFirstNodeResourcesByKnowledge", knowledgeTreeNode);
    }

    /**
     * 获取知识点下的资源
     *
     * @param platformKnowledgeVo 知识点
     */
    private void fetchResource(PlatformKnowledgeVo platformKnowledgeVo) {
        EventBus.postEventSticky("com.nd.hy.android.platform.course.FetchResourcesByKnowledge", platformKnowledgeVo);
    }

    /**
     * 单独设定或者更新Tree展示数据
     *
     * @param data 展示数据
     */
    @Override
    public void setRealData(List<TreeNode> data) {
        this.mData = data;
    }

    /**
     * 获取当前显示的章节列表
     *
     * @return 当前显示数据
     */
    public List<TreeNode> getRealData() {
        return mData;
    }

    @Override
    public PlatformKnowledgeTree getChapterTree() {
        return mKnowledgeTree;
    }

    /**
     * Maps each row to a view type: 0 for an out-of-range position or a node without data, 6 for a
     * resource, and 5 for a knowledge point. Any other data type also gets 5, because rs starts at
     * 5.
     */
    @Override
    public int getItemViewType(int position) {

        TreeNode item = getDataItem(position);
        int rs = 5;
        if (item == null || item.data == null) {
            rs = 0;
        } else if (item.data instanceof PlatformResourceVo) {
            rs = 6;
        } else if (item.data instanceof PlatformKnowledgeVo) {
            rs = 5;
        }

        return rs;

    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, final int position) {
        // Each holder gets the node plus the current resource and course info. The listener
        // captures the position as it was at bind time.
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
                boolean viewChaged = false;
                // This call already acts on the results and may refresh the list. The loop below
                // only collects view-change flags and marks the current resource.
                TreeNodeClickResult[] results = defaultDealClickEvent(data, position);
                if (results == null) {
                    return;
                }

                for (int i = 0; i < results.length; i++) {
                    TreeNodeClickResult item = results[i];
                    if (item == null) {
                        continue;
                    }

                    viewChaged = viewChaged || item.viewChaged;

                    // Only the first resource result counts. Its node's resource info becomes
                    // current when a user id is present, and then the loop stops, so later results
                    // add no view-change flags.
                    if (2 == item.eventType) {
                        if (!TextUtils.isEmpty(UCManagerUtil.getUserId())) {
                            setCurrentPlayRes(data.getResInfo());
                        }
                        break;
                    }
                }
                // Runs updateByRx when any result checked before the break reported a view change.
                if (viewChaged) {
                    updateByRx();
                }

            }
        });
    }

    /**
     * 默认的点击事件处理
     *
     * @param data     被点击的节点
     * @param position 位置
     */
    public final TreeNodeClickResult[] defaultDealClickEvent(TreeNode data, int position) {

        // Returns null when there is nothing to act on, meaning no node or no results; otherwise
        // it returns the node's own results after acting on each one. Type 2 with a resource
        // parameter opens it through clickResource, and type 4 requests the knowledge point's
        // resources unless they were already fetched successfully.
        if (data == null) {
            return null;
        }
        boolean viewChaged = false;
        //处理控制节点事件
        TreeNodeClickResult[] results = data.clickEvent();


        if (results == null) {
            return null;
        }

        for (int i = 0; i < results.length; i++) {
            TreeNodeClickResult item = results[i];
            if (item == null) {
                continue;
            }

            viewChaged = viewChaged || item.viewChaged;

            if (2 == item.eventType) {
                if (item.param != null && item.param instanceof PlatformResourceVo) {
                    clickResource((PlatformResourceVo) item.param, position);
                }

                continue;
            }

            if (4 == item.eventType) {
                // The cast below requires that a type 4 result comes from a node whose data is a
                // PlatformKnowledgeVo.
                if (!data.hasRequsetResSuccess) {
                    //获取当前节点下的资源
                    fetchResource((PlatformKnowledgeVo) data.data);
                }
                continue;
            }

        }

        // One refresh covers all results: for example, an expand result plus a fetch result
        // triggers updateByRx only once.
        if (viewChaged) {
            updateByRx();
        }

        return results;
    }

    /**
     * 点击了资源
     *
     * @param resourceVo 资源
     * @param pos        位置
     */
    public void clickResource(PlatformResourceVo resourceVo, int pos) {
        //处理资源逻辑
        if (resourceVo == null) {
            return;
        }
        // Index and current resource are set before the open event is posted, so handlers see the
        // new selection. The resource is flagged as coming from a knowledge point and converted
        // with ResTransformUtil first.
        setCurrentPlayIndex(pos);
        setCurrentPlayRes(resourceVo);
        resourceVo.setFromKnowledge(true);
        EventBus.postEventSticky("com.nd.hy.android.platform.course.OnOpenResource",
                ResTransformUtil.mapToResource(resourceVo));

    }

    /**
     * 根据已经设置的Tree，进行步骤刷新
     */
    @Override
    public final void updateByRx() {

        // Does nothing without a tree. On subscription, refreshData and the flattening run on an
        // io thread, while setRealData and notifyDataSetChanged run on the main thread. Errors are
        // only logged, leaving the old rows in place.
        if (mKnowledgeTree != null) {
            Observable.defer(new Func0<Observable<List<TreeNode>>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<List<TreeNode>> call() {

                    //更新列表结构
                    mKnowledgeTree.refreshData();
                    //获取列表
                    return Observable.just(mKnowledgeTree.getDataForRecylerView());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TreeNode>>() {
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
                            Log.e("BaseKnowledgeAdapter", "updateByRx failed", e);
                        }

                        @Override
                        public void onNext(List<TreeNode> treeNodes) {
                            setRealData(treeNodes);
                            notifyDataSetChanged();
                        }
                    });

        }

    }

    /**
     * 获取Adapter全量Tree结构中对应位置上的数据item，此数据为展示数据
     *
     * @param pos 序列
     * @return 对应Item数据
     */
    private TreeNode getDataItem(int pos) {
        // Guards both a null list and out-of-range positions. For example, pos 3 with 3 rows
        // returns null, which getItemViewType maps to type 0.
        if (getItemCount() == 0 || pos < 0 || pos >= getItemCount()) {
            return null;
        }

        return mData.get(pos);
    }

    @Override
    public int getItemCount() {
        return (mData != null) ? mData.size() : 0;
    }

    /**
     * 获取当前选中的资源索引
     *
     * @return 当前选中的资源索引
     */
    public int getCurrentPlayIndex() {
        return mCurrentPlayIndex;
    }

    /**
     * 设置当前播放索引
     *
     * @param currentPlayIndex 索引
     */
    public void setCurrentPlayIndex(int currentPlayIndex) {
        mCurrentPlayIndex = currentPlayIndex;
    }


    /**
     * Only stores the info for later binds; it triggers no refresh.
     */
    public void refreshCourseInfo(PlatformCourseInfo platformCourseInfo) {
        this.platformCourseInfo = platformCourseInfo;
    }
}
