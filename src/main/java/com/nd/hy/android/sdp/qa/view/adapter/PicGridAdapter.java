/*
 * Feeds a grid of square picture cells plus a trailing add cell, where each picture is either a
 * local file or an entry that carries a resource id. An AttachImageUrl with a null or empty
 * resource id is loaded from a File; one with a resource id is loaded from its path string with a
 * placeholder. getNativePicUrls and getNetWorkPicUrls split the list by that same test.
 * addNativePicUrls rebuilds the list by keeping entries that have an id and appending fresh local
 * ones.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.CheckUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建问题和回答问题 图片展示适配器
 */
public class PicGridAdapter extends BaseAdapter {
    /**
     * null means no cells at all; otherwise it holds entries of both kinds in display order.
     */
    private List<AttachImageUrl> mDatas;
    private Context mContext;
    private int itemWidth;

    /**
     * 构造函数。
     */
    public PicGridAdapter(Context context, List<AttachImageUrl> datas, int screenWidthPx) {
        this.mDatas = CheckUtil.checkAndCopyList(datas);
        this.mContext = context;
        // Same three-column sizing as the other picture grid, but with 28 dp of spacing. For
        // example, if dpToPx returns 84 on a 1080 px screen, each cell is (1080 - 84) / 3 = 332 px
        // square.
        this.itemWidth = (screenWidthPx - ViewUtil.dpToPx(context, 28)) / 3;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // The extra position is the add cell: three entries give a count of 4, with the add cell
        // at position 3.
        return (mDatas == null) ? 0 : mDatas.size() + 1;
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

            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            convertView.setTag(viewHolder);
        } else {
            //返回当前的view的ViewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (position < mDatas.size()) {
            // TextUtils.isEmpty treats both a null id and an empty id as the local case.
            if (TextUtils.isEmpty(mDatas.get(position).getResourceId())) {
                Glide.with(mContext)
                        .load(new File(mDatas.get(position).getResourcePath()))
                        .centerCrop()
                        .crossFade()
                        .into(viewHolder.imageView);
            } else {
                // The placeholder shows until Glide has loaded the image from the path string.
                Glide.with(mContext)
                        .load(mDatas.get(position).getResourcePath())
                        .placeholder(R.drawable.ele_qa_ic_default)
                        .centerCrop()
                        .crossFade()
                        .into(viewHolder.imageView);
            }

            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_add.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.INVISIBLE);
            viewHolder.iv_add.setVisibility(View.VISIBLE);
            AccessibilityUtils.changeAccessibilityType(viewHolder.iv_add, Button.class.getName());
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
        }

        // Rebound on every getView, so the click removes the entry at the position currently
        // shown, whichever kind it is.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mDatas.remove(position);
                // Emptying the list sets it to null, so getCount drops to 0 on the refresh that
                // follows.
                if (mDatas.size() == 0) {
                    mDatas = null;
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Does not notify; call notifyDataSetChanged after setting to redraw.
     */
    public void setDatas(List<AttachImageUrl> datas) {
        this.mDatas = CheckUtil.checkAndCopyList(datas);
    }

    public List<AttachImageUrl> getDatas() {
        return mDatas;
    }

    /**
     * 获取图片url列表。
     */
    public List<String> getNativePicUrls() {
        // Collects the paths of entries whose resource id is empty, in list order, and returns an
        // empty list, never null, when the adapter holds no list.
        List<String> listPics = new ArrayList<>();
        if (null == mDatas) {
            return listPics;
        }
        for (AttachImageUrl attachImageUrl : mDatas) {
            if (TextUtils.isEmpty(attachImageUrl.getResourceId())) {
                listPics.add(attachImageUrl.getResourcePath());
            }
        }
        return listPics;
    }

    /**
     * 设置图片(从网络和添加待上传的原生url).
     *
     * @param nativePicUrls
     */
    public void addNativePicUrls(List<String> nativePicUrls) {
        // For example, with [A with id, local x] and input [y, z], the result is [A, y, z]. Local
        // x is dropped, so the input must contain every local path that should stay.
        List<AttachImageUrl> tempList = new ArrayList<>();
        if (null != mDatas) {
            for (AttachImageUrl attachImageUrl : mDatas) {
                if (!TextUtils.isEmpty(attachImageUrl.getResourceId())) {
                    tempList.add(attachImageUrl);
                }
            }
        }
        if (null != nativePicUrls) {
            for (String picurl : nativePicUrls) {
                // New entries get an empty resource id, which marks them as local for getView and
                // for both getters.
                tempList.add(new AttachImageUrl("", picurl));
            }
        }

        // Replaces the list even when both sources are empty, leaving an empty list rather than
        // null, so getCount is then 1 and only the add cell shows; nothing is notified here.
        mDatas = tempList;
    }

    /**
     * 获取图片url列表。
     */
    public List<AttachImageUrl> getNetWorkPicUrls() {
        // Returns the entries that carry a resource id themselves, in list order, and an empty
        // list when the adapter holds no list.
        List<AttachImageUrl> attachImageUrls = new ArrayList<>();
        if (null == mDatas) {
            return attachImageUrls;
        }
        for (AttachImageUrl attachImageUrl : mDatas) {
            if (!TextUtils.isEmpty(attachImageUrl.getResourceId())) {
                attachImageUrls.add(attachImageUrl);
            }
        }
        return attachImageUrls;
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
