/*
 * Shared RecyclerView holder for collection rows. It binds the avatar, the keyword-highlighted
 * title and a relative update date from a Favorite, and keeps that favorite for getData. A tap
 * anywhere on the row reaches onClick, which forwards to setClickListener; subclasses override it
 * to open their detail screens. Subclasses bind their own views after this constructor and
 * override setData, usually checking content.content before calling super.setData.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.Calendar;

public class RvItemBase extends RecyclerView.ViewHolder implements ICollectionRvItem, View.OnClickListener {

    /**
     * Intent extra key under which every subclass passes the tapped Favorite to its detail screen.
     */
    public static final String EXTRA_FAVORITE = "favorite";

    /**
     * Holds the last bound favorite. A null bind leaves it unchanged, so getData keeps returning
     * the previous one.
     */
    public Favorite mFavorite;

    public ImageView mIvAvatar;
    public TextView mTvUser;
    public TextView mTvDate;
    public Context mContext;
    public View mConvertView;
    public RvItemBase(Context context, View convertView) {
        super(convertView);
        mContext = context;
        mConvertView = convertView;
        // The row root is the click target, and onClick sends every tap to setClickListener.
        mConvertView.setOnClickListener(this);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This method is private, so the same-named initView in subclasses does not override it. The
     * constructor always binds these three header views.
     */
    private void initView() {
        mIvAvatar = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_user);
        mTvUser = (TextView) mConvertView.findViewById(R.id.tv_collections_item_user);
        mTvDate = (TextView)mConvertView.findViewById(R.id.tv_collections_item_date);
    }

    @Override
    public void onViewRecycled() {

    }

    @Override
    public void setData(Favorite content, String keywords) {
        if(content == null)
        {
            return;
        }
        mFavorite = content;

        ImageUtils.displayCircleImage(mIvAvatar, content.icon);

        // The formatted date is the fallback label, replaced only when the offset is 0 or 1.
        String result = DateUtil.getStringToDateStr(mFavorite.update_time, DateUtil.NOW_DATE);
        Calendar calCurrent = Calendar.getInstance();
        Calendar calUpdate = Calendar.getInstance();
        calUpdate.setTime(DateUtil.stringToDate(mFavorite.update_time, DateUtil.NOW_DATE));
        // For example, if today is day 45 and the item was updated on day 44, the offset is 1 and
        // the row shows the yesterday string. A later day gives a negative offset, so the
        // formatted date stays.
        int offset = calCurrent.get(Calendar.DAY_OF_YEAR) - calUpdate.get(Calendar.DAY_OF_YEAR);
        // a day-of-year difference only means "today"/"yesterday" within the same year
        if (calCurrent.get(Calendar.YEAR) != calUpdate.get(Calendar.YEAR)) {
            offset = -1;
        }
        if(offset == 0)
        {
            result = mContext.getResources().getString(R.string.collections_today);
        }
        else if(offset == 1)
        {
            result = mContext.getResources().getString(R.string.collections_yesterday);
        }

        mTvDate.setText(result);

        int color = mContext.getResources().getColor(R.color.color3);
        mTvUser.setText(CommonUtils.highlight(content.title, keywords, color));
    }

    @Override
    public Favorite getData() {
        return mFavorite;
    }

    @Override
    public void onClick(View v) {
        setClickListener(v);
    }

    @Override
    public void setClickListener(View view){}
}
