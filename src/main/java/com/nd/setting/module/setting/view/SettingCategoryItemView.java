/*
 * Renders one setting entry row and connects it to EventHelper, which handles clicks and supplies
 * status results. setData takes the SettingItem wrapper and its SettingCategoryItem. It lays out
 * dividers, icon, arrow and switch from the wrapper's flags, writes the title and secondary text,
 * and then binds the entry to EventHelper. Switch state comes from EventHelper.queryStatus at bind
 * time and later from the onEventResult or onStatusEventResult callbacks, where status text "1"
 * means on. The view registers with EventHelper when it is created and when it is attached, and
 * unregisters when it is detached.
 */
package com.nd.setting.module.setting.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.base.IViewProxy;
import com.nd.setting.guide.ComponentPageFactory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.event.entity.EventResultInfo;
import com.nd.setting.module.setting.presenter.SettingItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设置条目View
 */
public class SettingCategoryItemView extends RelativeLayout implements
        IViewProxy<SettingItem>,
        EventHelper.IEventCallback {

    /**
     * Shared by all instances and built on the first init. Loading, empty-URI and failed images
     * all show the default icon, cached in memory only.
     */
    private static DisplayImageOptions DISPLAY_IMAGE_OPTIONS;

    private Context mContext;

    private View mContainer;
    private View mItemIvBoxView;
    private ImageView mItemIv;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mSecondaryTv;
    private TextView mBadgeTv;
    private ImageView mArrowIv;
    private ToggleButton mSwitchBtn;
    private View mFirstDividerView;
    private View mLastDivider;
    private View mDivider;

    /**
     * mItemDisplay holds the display flags and mItem the raw entry; both are replaced on each
     * setData.
     */
    private SettingItem mItemDisplay;
    private SettingCategoryItem mItem;

    public SettingCategoryItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SettingCategoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingCategoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.setting_setting_item_category_child, this, true);
        mContext = context;

        initDisplayImageOptions();

        mContainer = findViewById(R.id.setting_item_root);
        mItemIvBoxView = findViewById(R.id.setting_item_icon_box);
        mItemIv = (ImageView) findViewById(R.id.setting_item_icon);
        mTitleTv = (TextView) findViewById(R.id.setting_item_title);
        mContentTv = (TextView) findViewById(R.id.setting_item_content);
        mSecondaryTv = (TextView) findViewById(R.id.setting_item_secondary_tv);
        mBadgeTv = (TextView) findViewById(R.id.setting_item_badge);
        mArrowIv = (ImageView) findViewById(R.id.setting_item_arrow);
        mSwitchBtn = (ToggleButton) findViewById(R.id.setting_item_switch);
        mFirstDividerView = findViewById(R.id.setting_item_divider_first);
        mLastDivider = findViewById(R.id.setting_item_divider_last);
        mDivider = findViewById(R.id.setting_item_divider);

        mContainer.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // For switch rows, the click flips the switch locally first, so isSwitchOn already
                // reports the new state when EventHelper handles the click.
                if (mItemDisplay.isShowSwitch()) {
                    mSwitchBtn.setChecked(!mSwitchBtn.isChecked());
                }

                EventHelper.INSTANCE.handleOnClickEvent(SettingCategoryItemView.this);
            }
        });

        // Registration happens here, before the view is attached, and again in onAttachedToWindow
        // after a detach has unregistered it.
        EventHelper.INSTANCE.register(this, this);
    }

    private static void initDisplayImageOptions() {
        if (DISPLAY_IMAGE_OPTIONS == null) {
            DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.setting_item_icon_default)
                    .showImageForEmptyUri(R.drawable.setting_item_icon_default)
                    .showImageOnFail(R.drawable.setting_item_icon_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .build();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventHelper.INSTANCE.register(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventHelper.INSTANCE.unRegister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(SettingItem data, int position, int total, Object extraData) {
        mItemDisplay = data;
        mItem = (SettingCategoryItem) data.getData();

        // A null entry returns without drawing or binding, so the row keeps whatever it showed
        // before.
        if (mItemDisplay == null || mItem == null) {
            return;
        }

        showView();
        EventHelper.INSTANCE.bind(this, mItem);
    }

    @Override
    public boolean isSwitchOn() {
        return mSwitchBtn.isChecked();
    }

    @Override
    public void onGoPage(String url) {
        ComponentPageFactory.INSTANCE.goPage(mContext, url);
    }

    @Override
    public void onEventResult(final EventResultInfo value) {
        // Non-switch rows ignore plain event results; their status text and badge change only
        // through onStatusEventResult.
        if (mItemDisplay.isShowSwitch()) {
            showStatus(value);
        }
    }

    @Override
    public void onStatusEventResult(EventResultInfo value) {
        showStatus(value);
    }

    private void showView() {
        showDividerView();
        showViewWithConfig();
        showData();
    }

    /**
     * 显示分割线
     */
    private void showDividerView() {
        // All three dividers are reset first, because a view bound again must not keep earlier
        // settings. An item that is both first and last shows the top and bottom dividers and
        // hides the middle one; a middle item shows only mDivider.
        mFirstDividerView.setVisibility(View.GONE);
        mLastDivider.setVisibility(View.GONE);
        mDivider.setVisibility(View.VISIBLE);

        if (mItemDisplay.isFirstItem()) {
            mFirstDividerView.setVisibility(View.VISIBLE);
        }

        if (mItemDisplay.isLastItem()) {
            mLastDivider.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.GONE);
        }
    }

    private void showViewWithConfig() {
        // 左侧Icon
        String url = mItem.getIconUrl();

        // The icon box is GONE when the flag is off. It is INVISIBLE, keeping its space, when the
        // flag is on but the URL is empty. Otherwise it is shown and the image is loaded.
        if (mItemDisplay.isShowLeftIcon()) {
            if (TextUtils.isEmpty(url)) {
                mItemIvBoxView.setVisibility(View.INVISIBLE);
            } else {
                mItemIvBoxView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mItem.getIconUrl(), mItemIv, DISPLAY_IMAGE_OPTIONS);
            }
        } else {
            mItemIvBoxView.setVisibility(View.GONE);
        }
        // 右则箭头
        if (mItemDisplay.isShowArrow()) {
            mArrowIv.setVisibility(VISIBLE);
        } else {
            mArrowIv.setVisibility(GONE);
        }

        // 右则Switch
        showSwitchWithConfig();
    }

    /**
     * 是否显示开关
     * 开关状态是可点击否，或是不可点开关
     */
    private void showSwitchWithConfig() {
        //根据设置内容显示右侧内容
        boolean enable = true;

        if (mItemDisplay.isShowSwitch()) {
            // 开关模式
            mSwitchBtn.setVisibility(View.VISIBLE);

            // A switch row starts disabled, with the disabled title colour, until EventHelper has
            // non-empty status text for the entry. Status "1" checks the switch, and anything else
            // unchecks it. Non-switch rows are always enabled.
            enable = isSwitchStatusExist();

            mSwitchBtn.setChecked(getSwitchStatus(EventHelper.INSTANCE.queryStatus(mItem)));
            mContainer.setBackgroundResource(R.color.setting_item_bg_normal);
        } else {
            //箭头或无
            mSwitchBtn.setVisibility(View.GONE);
            mContainer.setBackgroundResource(R.drawable.setting_item_common_bg);
        }

        mContainer.setEnabled(enable);

        if (enable) {
            mTitleTv.setTextColor(mContext.getResources().getColor(R.color.setting_item_title_textColor_normal));
        } else {
            mTitleTv.setTextColor(mContext.getResources().getColor(R.color.setting_item_title_textColor_disable));
        }
    }

    private void showData() {

        mTitleTv.setText(mItem.getName());

        // 副标题
        if (mItemDisplay.isShowSecondary()) {
            if (!TextUtils.isEmpty(mItemDisplay.getSecondaryText())) {
                mSecondaryTv.setVisibility(View.VISIBLE);
                mSecondaryTv.setText(mItemDisplay.getSecondaryText());
            } else {
                mSecondaryTv.setVisibility(View.GONE);
            }
        } else {
            mSecondaryTv.setVisibility(View.GONE);
        }

        // Content and badge are cleared on each bind; showStatus fills them when a status result
        // arrives.
        mContentTv.setText(null);
        mBadgeTv.setVisibility(View.GONE);
    }

    private void showStatus(EventResultInfo data) {
        if (data == null) {
            return;
        }

        // Switch rows only update the switch. Other rows write the status text as content and show
        // the badge only when both the badge flag is set and the badge text is non-empty.
        if (mItemDisplay.isShowSwitch()) {
            showSwitchStatus(data);
        } else {

            String content = data.getStatusText();
            String badgeText = data.getBadgeText();

            mContentTv.setText(content);

            if (mItemDisplay.isShowBadge() &&
                    !TextUtils.isEmpty(badgeText)) {
                mBadgeTv.setVisibility(View.VISIBLE);
                mBadgeTv.setText(badgeText);

            } else {
                mBadgeTv.setVisibility(View.GONE);
            }

        }
    }

    private void showSwitchStatus(EventResultInfo info) {

        String status = info.getStatusText();

        // An empty status leaves the switch and the enabled state unchanged. Any non-empty status
        // re-enables the row, even when it is not "1".
        if (!TextUtils.isEmpty(status)) {
            mSwitchBtn.setChecked(getSwitchStatus(info));
            mContainer.setEnabled(true);
            mTitleTv.setTextColor(mContext.getResources().getColor(R.color.setting_item_title_textColor_normal));
        }

    }

    /**
     * 是否存在状态
     */
    private boolean isSwitchStatusExist() {
        EventResultInfo info = EventHelper.INSTANCE.queryStatus(mItem);

        return (info != null) &&
                !TextUtils.isEmpty(info.getStatusText());
    }

    /**
     * 获取开关状态：
     * <p/>
     * 1.状态是否存在
     * 2.状态是否为1
     */
    private boolean getSwitchStatus(EventResultInfo info) {
        boolean switchStatus = false;

        if (info != null) {
            String status = info.getStatusText();

            boolean statusExist = !TextUtils.isEmpty(status);
            if (statusExist) {
                // The match is exact: "1" gives true, while "0", " 1", an empty string, null
                // status or null info give false.
                switchStatus = status.equals("1");
            }
        }

        return switchStatus;

    }
}
