/*
 * Generic base for the comment list adapters, built on LoadMoreRecycleViewAdapter. It holds the
 * item list, parameter info and org ids that subclasses read, routes the real-item create and bind
 * calls to the two abstract methods, and gives every row a CommentCommonViewHolder wrapping a
 * BaseItemView. The list is created lazily by the add methods, and none of the list mutators here
 * notify the RecyclerView themselves.
 */
package com.nd.sdp.android.commentui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.widget.BaseItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * 公用的RecycleViewAdpater
 *
 */
public abstract class BaseCommentListAdapter<T> extends LoadMoreRecycleViewAdapter<BaseCommentListAdapter.CommentCommonViewHolder> {

    /**
     * Backing list; it may stay null until addDatas, addData or a setter supplies one, and every
     * reader here treats null as empty. setDataLists and setMsgDataLists keep the caller's list
     * object, so later changes to it show here.
     */
    protected List<T> mMsgDataLists;
    protected Context mContext;
    protected CommentListParamInfo mParamInfo;
    //查看的时候所在所在的组织 和 部门
    protected long mOrgId = 0;
    protected long mVorgId = 0;

    public BaseCommentListAdapter(Context context) {
        super(context);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRealItemCount() {
        // Counts data rows only; a null list counts as 0.
        return mMsgDataLists == null ? 0 : mMsgDataLists.size();
    }

    @Override
    public int getRealItemViewType(int position) {
        // A single view type, so every row goes through the same onCreateMySelfViewHolder path.
        return 0;
    }

    @Override
    public CommentCommonViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        return onCreateMySelfViewHolder(parent, viewType);
    }

    @Override
    public void onBindRealViewHolder(CommentCommonViewHolder holder, int position) {
        if (checkInstance(holder, position)) {
            onBindMySelfViewHolder(holder, position);
        }
    }

    /**
     * check instance
     *
     * @param holder
     * @param position
     * @return
     */
    private boolean checkInstance(CommentCommonViewHolder holder, int position) {
        return true;
    }

    /**
     * 当前RecycleViewHolder的生成
     *
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract CommentCommonViewHolder onCreateMySelfViewHolder(ViewGroup parent, int viewType);

    /**
     * 自身的ViewHolder的ocnBindViewHolder
     *
     * @param holder
     * @param position
     */
    protected abstract void onBindMySelfViewHolder(CommentCommonViewHolder holder, int position);

    /**
     * Appends in the given order after the existing items; a null argument is ignored.
     */
    public void addDatas(List<T> msgdataLists) {
        if (msgdataLists != null) {
            if (mMsgDataLists == null) {
                mMsgDataLists = new ArrayList<T>();
            }
            mMsgDataLists.addAll(msgdataLists);
        }
    }

    public void clearDatas() {
        if (mMsgDataLists != null) {
            mMsgDataLists.clear();
        }
    }

    public void addData(T msgData) {
        if (msgData != null) {
            if (mMsgDataLists == null) {
                mMsgDataLists = new ArrayList<T>();
            }
            // Inserts at index 0, unlike addDatas, so a single new item shows at the top; null is
            // ignored.
            mMsgDataLists.add(0, msgData);
        }
    }

    public void setDataLists(List<T> msgdataLists) {
        mMsgDataLists = msgdataLists;
    }

    public T getLastItem() {
        // Returns null for a null or empty list, otherwise the element at the end.
        return mMsgDataLists == null || mMsgDataLists.isEmpty() ? null : mMsgDataLists.get(mMsgDataLists.size() - 1);
    }

    public List<T> getMsgDataLists() {
        return mMsgDataLists;
    }

    public void setMsgDataLists(List<T> msgDataLists) {
        mMsgDataLists = msgDataLists;
    }

    public int getListSize() {
        return mMsgDataLists == null ? 0 : mMsgDataLists.size();
    }

    public CommentListParamInfo getParamInfo() {
        return mParamInfo;
    }

    public void setParamInfo(CommentListParamInfo paramInfo) {
        this.mParamInfo = paramInfo;
    }

    /**
     * 删除列表中的内容
     *
     */
    public void deleteItem(String id) {

    }

    public long getOrgId() {
        return mOrgId;
    }

    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    public long getVorgId() {
        return mVorgId;
    }

    public void setVorgId(long vorgId) {
        mVorgId = vorgId;
    }

    /**
     * 动态的ViewHolder
     */
    public static class CommentCommonViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row view itself; it is also passed to the superclass as the item view, so
         * getConvertView returns the same object the RecyclerView lays out.
         */
        private BaseItemView mBaseItemView;

        public CommentCommonViewHolder(BaseItemView baseItemView) {
            super(baseItemView);
            mBaseItemView = baseItemView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 生成BaseItemView的ViewHolder
         *
         * @param itemView
         * @return
         */
        public static CommentCommonViewHolder createViewHolder(BaseItemView itemView) {
            return new CommentCommonViewHolder(itemView);
        }

        /**
         * 获取包含在ViewHolder中的ItemView的视图
         *
         * @return
         */
        public BaseItemView getConvertView() {
            return mBaseItemView;
        }

    }
}
