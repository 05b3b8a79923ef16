/*
 * Fills a grid with square image cells, one per image address, loaded by Glide, with no cell for
 * adding a picture. The addresses are copied through CheckUtil when the adapter is built and in
 * setDatas. getView creates a cell only when no recycled one is given, then loads the image for
 * the position into it.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.utils.CheckUtil;

import java.util.List;

/**
 * 本部分逻辑为GridView显示多张图片，无添加功能
 */
public class WithoutAddPicGridAdapter extends BaseAdapter {
    private Context mContext;
    // 图片地址集合
    private List<String> mDatas;
    /**
     * Side length in pixels of each square cell, used as both width and height.
     */
    private int mItemWidth;

    public WithoutAddPicGridAdapter(Context context, List<String> data, int width) {
        mContext = context;
        mDatas = CheckUtil.checkAndCopyList(data);
        mItemWidth = width;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New cells are set up once (scale, accessibility text, square size); recycled cells keep
        // these settings and only get a new image.
        if (convertView == null) {
            convertView = new ImageView(mContext);
            ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) convertView).setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_no_description));
            convertView.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
        }

        if (convertView instanceof ImageView) {
            // The size parameter is joined with "&", so it extends a query string already present
            // in the address; the same default drawable serves as placeholder and as error image.
            Glide.with(mContext).load(mDatas.get(position) + "&size=120")
                    .placeholder(R.drawable.ele_qa_ic_default)
                    .error(R.drawable.ele_qa_ic_default)
                    .into((ImageView) convertView);
        }

        return convertView;
    }

    public void setDatas(List<String> dataStrings) {
        // Only swaps the list; the grid shows the new addresses once notifyDataSetChanged is
        // called.
        mDatas = CheckUtil.checkAndCopyList(dataStrings);
    }

    /**
     * 获取当前的图片地址集合
     */
    public List<String> getDatas() {
        // Returns the adapter's own list, so a caller that changes it changes what the grid shows.
        return mDatas;
    }
}
