/*
 * Fills one page of a paged gift grid. The full goods list is shared across pages, and each
 * adapter instance shows only the slice that starts at curIndex * pageSize. getCount, getItem,
 * getItemId and getView all turn a grid position into an index in that slice, and getView fills a
 * recycled cell with the name, a rounded-up price and a thumbnail. setSeclection stores a selected
 * position that getView compares to highlight one cell; changing it does not by itself notify the
 * grid.
 */
package com.nd.sdp.live.impl.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.GoodsInfoItems;
import com.nd.sdp.live.core.play.entity.GoodsInfoPrice;
import com.nd.sdp.live.core.play.entity.GoodsInfoSku;

import java.util.List;

/**
 * 礼物页面适配器
 */
public class GiftGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GoodsInfoItems> goodsInfoItemsList;
    private Context context;
    /**
     * Selected position within this page, not within the whole list; -1 matches no cell, so
     * nothing is highlighted.
     */
    private int clickTemp = -1;
    private int curIndex;// 表示第几页
    private int pageSize;// 表示每页多少个

    public GiftGridViewAdapter(Context context, List<GoodsInfoItems> goodsInfoItemsList, int curIndex, int pageSize) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.goodsInfoItemsList = goodsInfoItemsList;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    public void setSeclection(int position) {
        this.clickTemp = position;
    }

    /**
     * Example with 20 items and pageSize 8: pages 0 and 1 return 8 because 20 > 8 and 20 > 16, and
     * page 2 returns 20 - 16 = 4. On an exactly full last page, such as 16 items on page 1, 16 >
     * 16 is false and 16 - 8 = 8 is returned.
     */
    @Override
    public int getCount() {
        // 判断是否满页
        return (goodsInfoItemsList.size() > (curIndex + 1) * pageSize) ? pageSize : (goodsInfoItemsList.size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        // Turns the page position into a list index; position 3 on page 2 with pageSize 8 reads
        // item 19.
        return goodsInfoItemsList.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so ids stay distinct across the pages that share one
        // list.
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // 判断位置和状态
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_fragment_entertainment_gift_gv_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rlLiveGiftItem = (RelativeLayout) convertView.findViewById(R.id.live_gift_item);
            viewHolder.tvLiveGiftName = (TextView) convertView.findViewById(R.id.live_gift_item_name);
            viewHolder.ivLiveGiftImg = (ImageView) convertView.findViewById(R.id.live_gift_item_img);
            viewHolder.tvLiveGiftPrice = (TextView) convertView.findViewById(R.id.live_gift_item_price);
            // The holder is kept in the tag so that recycled views skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            // 取出holder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置数据
        int pos = position + curIndex * pageSize;
        viewHolder.tvLiveGiftName.setText(goodsInfoItemsList.get(pos).getName());
        String price = "";
        // Price is the new price of the first price entry of the first SKU, rounded up to a whole
        // number, with the currency label appended. Any missing link in that chain throws, and the
        // price label is left blank.
        try {
            price = (int) Math.ceil(goodsInfoItemsList.get(pos).getSku().get(0).getPrice().get(0).getNew_price()) + context.getString(R.string.live_gift_net_dragon_coin);
        } catch (Exception e) {
        }
        viewHolder.tvLiveGiftPrice.setText(price);
        SmartLiveSDPManager.displayImage(viewHolder.ivLiveGiftImg, goodsInfoItemsList.get(pos).getThumbnailPath(), R.drawable.live_gift_presented_picture_default);
        // clickTemp holds a page-relative position, so it is compared with position and not pos.
        // Both branches set the background and the text colour, because a recycled view may still
        // carry a selected cell's style.
        if (clickTemp == position) {
            viewHolder.rlLiveGiftItem.setBackgroundResource(R.drawable.live_gift_selection_bg);
            viewHolder.tvLiveGiftName.setTextColor(context.getResources().getColor(R.color.color14));
        } else {
            viewHolder.rlLiveGiftItem.setBackgroundResource(android.R.color.transparent);
            viewHolder.tvLiveGiftName.setTextColor(context.getResources().getColor(R.color.color7));
        }
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout rlLiveGiftItem;
        public TextView tvLiveGiftName;
        public ImageView ivLiveGiftImg;
        public TextView tvLiveGiftPrice;
    }
}
