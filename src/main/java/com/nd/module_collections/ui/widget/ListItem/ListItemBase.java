/*
 * Holds the row layout parts common to every favorite type and binds a Favorite to them.
 * Subclasses inflate their own layout in an overridden initView, which the constructor calls, and
 * then call super.initView to look up the shared avatar, date, title, checkbox, tags and divider
 * views. setData stores the favorite in mFavorite. getData returns it, and the subclasses' click
 * handlers pass it on to detail screens under the EXTRA_ keys with REQUEST_CODE_DETAIL.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.TagsUtils;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.Calendar;

/**
 * 基础的Item
 */
public class ListItemBase extends RelativeLayout implements ICollectionListItem{

    public static final String EXTRA_FAVORITE = "favorite";
    public static final String EXTRA_REFRESH_LIST = "refresh_list";
    public static final String EXTRA_POSITION = "position";
    public static final int REQUEST_CODE_DETAIL =1000;




    public ImageView ivAvatar;
    public TextView tvDate;
    public TextView tvTitle;
    public CheckBox cbSelectItem;
    private View mRlItemTags;
    private TextView mTvTags;
    private View mDivider;

    protected Favorite mFavorite ;

    /**
     * initView runs here, before subclass field initializers. A subclass view field given an
     * explicit initializer would be reset after initView had set it.
     */
    protected ListItemBase(Context context) {
        super(context);
        initView(context);
    }


    protected void initView(Context context){
        ivAvatar = (ImageView) findViewById(R.id.iv_collections_item_avatar);
        tvDate = (TextView) findViewById(R.id.tv_collections_item_date);
        tvTitle = (TextView) findViewById(R.id.tv_collections_item_title);
        cbSelectItem = (CheckBox)findViewById(R.id.cb_collections_item);
        mRlItemTags = findViewById(R.id.rl_item_tags);
        mTvTags = (TextView) findViewById(R.id.tv_tags);
        mDivider = findViewById(R.id.divider);

    }


    @NonNull
    protected LayoutInflater getLayoutInflater(Context context) {
        LayoutInflater listItem;
        listItem = LayoutInflater.from(context);
        return listItem;
    }


    @Override
    public void setData(Favorite favorite,boolean isVisibleDivider,boolean isShowCheckBox){
        // A null favorite leaves the row and mFavorite exactly as they were.
        if (favorite == null){
            return;
        }

        mFavorite = favorite;

        //个人头像
        ImageUtils.displayCircleImage(ivAvatar,favorite.icon);

        if(mFavorite.update_time != null){

            String date = DateUtil.getStringToDateStr(mFavorite.update_time, DateUtil.NOW_DATE);

            Calendar calendarNow = Calendar.getInstance();
            Calendar mFavoriteCal = Calendar.getInstance();

            mFavoriteCal.setTime(DateUtil.stringToDate(mFavorite.update_time,DateUtil.NOW_DATE));

            // Today and yesterday are found by the day-of-year difference: now on day 100 and the
            // update on day 99 give 1, which is shown as the yesterday string.
            int intervalDays = calendarNow.get(Calendar.DAY_OF_YEAR) - mFavoriteCal.get(Calendar.DAY_OF_YEAR);
            if (calendarNow.get(Calendar.YEAR) != mFavoriteCal.get(Calendar.YEAR)) {
                // the day-of-year difference only holds within the same year
                intervalDays = -1;
            }

            // Any value other than 0 or 1 keeps the date formatted by DateUtil. This includes the
            // -1 set for another year and a negative difference from a later update time.
            if(intervalDays == 0){
                date = getResources().getString(R.string.collections_today);
            }else if(intervalDays == 1){
                date = getResources().getString(R.string.collections_yesterday);
            }

            tvDate.setText(date);
        }

        tvTitle.setText(favorite.title);


        if (isShowCheckBox){
            cbSelectItem.setVisibility(View.VISIBLE);
            if (favorite.isChecked ) {
                cbSelectItem.setChecked(true);
            }
            else {
                cbSelectItem.setChecked(false);
            }
        }
        else {
            // Hiding the checkbox also clears the model's isChecked flag, so a selection does not
            // survive once rows are bound without checkboxes.
            favorite.isChecked = false;
            cbSelectItem.setChecked(false);
            cbSelectItem.setVisibility(View.GONE);

        }

        // With tags enabled, the container is hidden for an empty tag string and the text is held
        // to one line. With tags off, only the text view is hidden, not its container.
        if(TagsUtils.tagEnable){
            String str = TagsUtils.getTagsString(favorite);

            if (TextUtils.isEmpty(str)){
                mRlItemTags.setVisibility(View.GONE);
            }
            else {
                mRlItemTags.setVisibility(View.VISIBLE);
            }

            mTvTags.setLines(1);
            mTvTags.setText(str);

        }else{
            mTvTags.setVisibility(View.GONE);
        }

        if(isVisibleDivider){
            mDivider.setVisibility(View.VISIBLE);
        }else{
            mDivider.setVisibility(View.GONE);
        }

    }

    @Override
    public Favorite getData(){
        return mFavorite;
    }

    /**
     * 点击事件
     * @param fragment  fragment
     * @param position  位置
     */
    @Override
    public void setClickListener(Fragment fragment, int position) {

    }
}
