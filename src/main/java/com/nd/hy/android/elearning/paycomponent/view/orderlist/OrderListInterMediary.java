/*
 * Supplies the order rows to RecyclerViewHeaderFooterAdapter. It keeps the list the fragment
 * passes in, inflates one row layout per holder, and fills each row with the item's name, amount,
 * order number and formatted pay time. There is a single view type, and the item count follows the
 * current list, 0 while it is null.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlist;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVo;
import com.nd.hy.android.elearning.paycomponent.utils.TimeFormat;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;

import java.util.List;

public class OrderListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    private FragmentActivity mActivity;
    /**
     * The same list object as the fragment's mOrderList, so items the fragment appends are seen
     * here after it notifies the adapter.
     */
    private List<OrderListItemVo> orderList;

    public OrderListInterMediary(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        mActivity = activity;
    }

    public void setData(List<OrderListItemVo> orderList) {
        this.orderList = orderList;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.el_payct_list_item_order, viewGroup, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Only SimpleViewHolder rows are filled; any other holder is left unchanged.
        if (viewHolder instanceof SimpleViewHolder) {
            bindLiveData((SimpleViewHolder) viewHolder, position);
        }
    }

    private void bindLiveData(SimpleViewHolder viewHolder, int position) {
        // A null item leaves the holder's views unchanged, so a reused holder keeps its earlier
        // text.
        OrderListItemVo orderListItemVo = orderList.get(position);
        if (orderListItemVo != null) {
            viewHolder.mTvName.setText(orderListItemVo.getName());
            viewHolder.mTvMonoy.setText(orderListItemVo.getDisplayAmount());
            viewHolder.mTvNumber.setText(orderListItemVo.getOrderNo());
            // The pay time is turned into display text by TimeFormat.formatToYmdhm.
            viewHolder.mTvTime.setText(TimeFormat.formatToYmdhm(orderListItemVo.getPayTime()));
        }
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their text.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        protected TextView mTvName;
        protected TextView mTvMonoy;
        protected TextView mTvNumber;
        protected TextView mTvTime;
        protected RelativeLayout mLlRoot;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvMonoy = (TextView) itemView.findViewById(R.id.tv_monoy);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mLlRoot = (RelativeLayout) itemView.findViewById(R.id.ll_root);
        }

    }
}
