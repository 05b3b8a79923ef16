/*
 * Adapts a list of orders into rows for a header/footer RecyclerView adapter: it reports one view
 * type, inflates the order row layout and binds each order's id, status, settlement amount and
 * goods snapshots. The caller hands in the list through setData, and getItemCount reads that same
 * list, so a null list gives zero rows and no bind. The cancel, pay and delete buttons and the
 * whole row all share the one click listener given to the constructor. Each of them carries the
 * bound order as its view tag, so the listener can tell which order was tapped from getTag() and
 * which action from the view.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVoV2;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.elearning.paycomponent.widget.custom.WrapperRecyclerView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * @info 订单列表实体中介
 */
public class OrderListInterNewMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * Shared by all four clickable views of every row; it finds the order through the view tag set
     * in bindLiveData.
     */
    View.OnClickListener mOnClickListener;

    /**
     * Held by reference, so changes the caller makes to this list show up on the next bind.
     */
    protected List<OrderListItemVoV2> mOrderList;
    private FragmentActivity mActivity;
    /**
     * Replaced on every bind, so it only points at the nested adapter of the most recently bound
     * row.
     */
    GoodsSnapshotAdapter mGoodsSnapshotAdapter;


    /**
     * 构造
     * @param activity 页面
     * @param onItemClickListener 与中介交互
     */
    public OrderListInterNewMediary(FragmentActivity activity, View.OnClickListener onItemClickListener){
        this.mActivity = activity;
        this.mOnClickListener = onItemClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置列表数据源
     * @param orderList 数据源
     */
    public void setData(List<OrderListItemVoV2> orderList){
        mOrderList = orderList;
    }


    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, and getViewHolder ignores the type it is given.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches row views itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.el_payct_list_item_order_new, viewGroup, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SimpleViewHolder) {
            bindLiveData((SimpleViewHolder) viewHolder, position);

        }
    }

    /**
     * 绑定Item数据并设置监听
     * @param holder
     * @param position
     */
    private void bindLiveData(SimpleViewHolder holder, int position) {

        // The position is kept in range by getItemCount. A null element binds nothing, so a
        // recycled holder keeps whatever it showed before.
        OrderListItemVoV2 orderListItemVo = mOrderList.get(position);

        if(null != orderListItemVo){

            holder.mOrdernum.setText(orderListItemVo.getId());
            //订单当前状态 0:未支付 1：已支付 -1:已关闭
            switch (orderListItemVo.getStatus()){
                // Closed order: the button bar shows only delete.
                case -1:
                    holder.mOrderstate.setText(mActivity.getString(R.string.el_payct_closed_order));
                    holder.mOrderstate.setTextColor(mActivity.getResources().getColor(R.color.color4));
                    holder.mLlButton.setVisibility(View.VISIBLE);
                    holder.mTvCancel.setVisibility(View.GONE);
                    holder.mTvPayment.setVisibility(View.GONE);
                    holder.mtvDel.setVisibility(View.VISIBLE);


                    break;
                // Unpaid order: cancel and pay are shown and delete is hidden.
                case 0:
                    holder.mOrderstate.setText(mActivity.getString(R.string.el_payct_wait_for_payment));
                    holder.mOrderstate.setTextColor(mActivity.getResources().getColor(R.color.color14));
                    holder.mLlButton.setVisibility(View.VISIBLE);
                    holder.mTvCancel.setVisibility(View.VISIBLE);
                    holder.mTvPayment.setVisibility(View.VISIBLE);
                    holder.mtvDel.setVisibility(View.GONE);

                    break;
                // Paid order: the whole button bar is hidden, so its children keep whatever
                // visibility a recycled holder last gave them. A status other than -1, 0 or 1
                // changes none of these views.
                case 1:
                    holder.mOrderstate.setText(mActivity.getString(R.string.el_payct_already_purchased));
                    holder.mOrderstate.setTextColor(mActivity.getResources().getColor(R.color.color4));
                    holder.mLlButton.setVisibility(View.GONE);

                    break;
            }


            // A new layout manager and snapshot adapter are built on each bind, because the nested
            // list lives in a recycled holder and must show this order's goods.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.mRvOrderSub.setLayoutManager(linearLayoutManager);
            mGoodsSnapshotAdapter =new GoodsSnapshotAdapter(mActivity, orderListItemVo.getGoodsSnapshotList());
            holder.mRvOrderSub.setAdapter(mGoodsSnapshotAdapter);
            holder.mTvPrice.setText(orderListItemVo.getDisplaySettlementAmount());
            holder.mTvCancel.setOnClickListener(mOnClickListener);
            holder.mTvPayment.setOnClickListener(mOnClickListener);
            holder.mtvDel.setOnClickListener(mOnClickListener);
            holder.mLlRoot.setOnClickListener(mOnClickListener);
            // Tagging each view with the order lets the shared listener act on the right order
            // without knowing the position.
            holder.mTvCancel.setTag(orderListItemVo);
            holder.mTvPayment.setTag(orderListItemVo);
            holder.mtvDel.setTag(orderListItemVo);
            holder.mLlRoot.setTag(orderListItemVo);
        }




    }

    @Override
    public Object getItem(int position) {
        // Always null, so the outer adapter gets no item object from this class.
        return null;
    }

    @Override
    public int getItemCount() {
        return mOrderList == null ? 0 : mOrderList.size();

    }








    /**
     * 列表内的布局
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView mOrdernum;
        TextView mOrderstate;
        View mVSplit;

        WrapperRecyclerView mRvOrderSub;

        TextView mTvPrice;
        TextView mTvCancel;
        TextView mTvPayment;
        TextView mtvDel;
        LinearLayout mLlButton;
        LinearLayout mLlRoot;
        /**
         * Views are looked up once per holder and reused for every order bound into it.
         */
        public SimpleViewHolder(View v) {
            super(v);
            mOrdernum = (TextView) v.findViewById(R.id.ordernum);
            mOrderstate = (TextView) v.findViewById(R.id.orderstate);
            mVSplit = v.findViewById(R.id.v_split);

            mRvOrderSub = (WrapperRecyclerView) v.findViewById(R.id.rv_order_sub);

            mTvPrice = (TextView) v.findViewById(R.id.tv_price);
            mTvCancel = (TextView) v.findViewById(R.id.tv_cancel);
            mTvPayment = (TextView) v.findViewById(R.id.tv_payment);
            mtvDel = (TextView) v.findViewById(R.id.tv_del);
            mLlButton = (LinearLayout) v.findViewById(R.id.ll_button);
            mLlRoot = (LinearLayout) v.findViewById(R.id.ll_root);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }
}
