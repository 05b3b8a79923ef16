/*
 * Feeds a grid with square cells that show local image files by path, followed by one extra cell
 * that shows an add icon. getView chooses the cell kind by comparing the position with the list
 * size. The delete icon on each picture cell removes that path from the list and refreshes the
 * grid. The list is the caller's own object, so deletions are visible to whoever passed it in or
 * reads it back through getDatas.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

/**
 * 创建问题和回答问题 图片展示适配器
 *
 * <p>
 */
public class CreateAndReplayPicGridAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; null means no cells at all, not even the add cell.
     */
    private List<String> mDatas;
    private Context mContext;
    private int itemWidth;

    /**
     * 构造函数。
     */
    public CreateAndReplayPicGridAdapter(Context context, List<String> datas, int screenWidthPx) {
        this.mDatas = datas;
        this.mContext = context;
        // Three cells per row after subtracting 40 dp of spacing. For example, if dpToPx returns
        // 120 on a 1080 px screen, each cell is (1080 - 120) / 3 = 320 px square, and integer
        // division drops any remainder.
        this.itemWidth = (screenWidthPx - ViewUtil.dpToPx(context, 40)) / 3;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // One more than the number of paths: with two paths the count is 3, positions 0 and 1 are
        // pictures and position 2 is the add cell.
        return (mDatas == null) ? 0 : mDatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // 如果view为空，则说明该view未使用，可以作为一个新的view进行显示
        if (convertView == null) {
            //重新创建一个ViewHolder对象
            viewHolder = new ViewHolder();
            //创建一个层的view
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.ele_qa_pic_item, parent, false);
            //将viewHolder设置给该view的Tag
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_image_delete);
            viewHolder.iv_add = (ImageView) convertView.findViewById(R.id.iv_image_add);

            // Set only when a fresh view is inflated; a recycled view keeps the square size it got
            // on its first inflation.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            convertView.setTag(viewHolder);
        } else {
            //返回当前的view的ViewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled view may come from either kind of cell, so both branches set the visibility
        // of all three icons again.
        if (position < mDatas.size()) {
            Glide.with(mContext)
                    .load(new File(mDatas.get(position)))
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.imageView);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_add.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.INVISIBLE);
            viewHolder.iv_add.setVisibility(View.VISIBLE);
            AccessibilityUtils.changeAccessibilityType(viewHolder.iv_add, Button.class.getName());
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind so that it captures the current position; a
        // recycled view would otherwise delete the item it first showed.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mDatas.remove(position);
                if (mDatas.size() == 0) {
                    // Removing the last path sets the list to null, which makes getCount return 0
                    // on the refresh that follows.
                    mDatas = null;
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Replaces the list reference without notifying; call notifyDataSetChanged afterwards to
     * redraw.
     */
    public void setDatas(List<String> datas) {
        this.mDatas = datas;
    }

    public List<String> getDatas() {
        return mDatas;
    }


    static class ViewHolder {
        public ImageView imageView;
        public ImageView iv_delete;
        public ImageView iv_add;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
