/*
 * Binds a list of orders to a RecyclerView, with one row per OrderListItemVoV2. Each row holds a
 * nested RecyclerView that lists that order's goods snapshots through a GoodsSnapshotAdapter. The
 * list can be given to the constructor or later through setmCourseTypeList. The shown code never
 * calls notifyDataSetChanged, so a new list appears only after a notify.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVoV2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ElPayOrderListAdapter extends RecyclerView.Adapter<ElPayOrderListAdapter.ViewHolder> {


    private List<OrderListItemVoV2> orderDetailList;

    private Context mContext;

    private GoodsSnapshotAdapter goodsSnapshotAdapter;

    private LinearLayoutManager mGoodsLayoutManager;

    public ElPayOrderListAdapter(Context pContext, List<OrderListItemVoV2> pList) {
        mContext = pContext;
        orderDetailList = pList;
        // Hotfix class reference; never executed
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * This constructor leaves orderDetailList null, so getItemCount reports 0 until
     * setmCourseTypeList supplies a list.
     */
    public ElPayOrderListAdapter(Context pContext) {
        mContext = pContext;
    }

    public void setmCourseTypeList(List<OrderListItemVoV2> pList) {
        orderDetailList = pList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_payct_list_item_goods, parent, false);
        // The stored context is replaced by the parent's context, which the nested goods adapters
        // then receive.
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null or empty list, or a null item at this position, leaves the row unbound rather
        // than throwing.
        if (holder == null || orderDetailList == null || orderDetailList.size() == 0) {
            return;
        }

        OrderListItemVoV2 orderListItemVoV2 = orderDetailList.get(position);

        if (orderListItemVoV2 == null) {
            return;
        }

        // Each bind creates a new goods adapter and layout manager for the row, so the two fields
        // keep only the instances from the most recent bind.
        goodsSnapshotAdapter = new GoodsSnapshotAdapter(mContext, orderListItemVoV2.getGoodsSnapshotList());
        mGoodsLayoutManager = new LinearLayoutManager(mContext);
        holder.mRvItemGoods.setHasFixedSize(true);
        holder.mRvItemGoods.setAdapter(goodsSnapshotAdapter);
        holder.mRvItemGoods.setLayoutManager(mGoodsLayoutManager);

    }

    @Override
    public int getItemCount() {
        return orderDetailList == null ? 0 : orderDetailList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRvItemGoods;

        public ViewHolder(View view) {
            super(view);
            mRvItemGoods = (RecyclerView) view.findViewById(R.id.rv_item_goods);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
