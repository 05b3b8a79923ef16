/*
 * Builds an enroll form from EnrollFormItem rows. getItemViewType turns each item's inputType
 * string into one of the type constants, getViewHolder inflates the matching ViewHolder subclass,
 * and populateViewHolder calls basePopulate with a last-row flag and the display-only mode.
 * setJustShow switches between filling in and viewing results; it also decides whether mobile rows
 * need an SMS code. onImageDeleted and onImageAdd pass picture results to the one-shot listeners
 * held in FormCacheHelper.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.holder.AttachmentViewHolder;
import com.nd.hy.android.enroll.adapter.holder.CheckBoxViewHolder;
import com.nd.hy.android.enroll.adapter.holder.EmptyViewHolder;
import com.nd.hy.android.enroll.adapter.holder.LocationViewHolder;
import com.nd.hy.android.enroll.adapter.holder.MobileViewHolder;
import com.nd.hy.android.enroll.adapter.holder.PictureViewHolder;
import com.nd.hy.android.enroll.adapter.holder.RadioViewHolder;
import com.nd.hy.android.enroll.adapter.holder.TextAreaViewHolder;
import com.nd.hy.android.enroll.adapter.holder.TextDateViewHolder;
import com.nd.hy.android.enroll.adapter.holder.TextEMailViewHolder;
import com.nd.hy.android.enroll.adapter.holder.TextNumViewHolder;
import com.nd.hy.android.enroll.adapter.holder.TextViewHolder;
import com.nd.hy.android.enroll.adapter.holder.ViewHolder;
import com.nd.hy.android.enroll.adapter.holder.helper.FormCacheHelper;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写表单中介器
 */

public class EnrollFromIntermediary implements RecyclerViewHeaderFooterAdapter
        .IRecyclerViewIntermediary<ViewHolder> {
    /**
     * Each constant is a view type produced by getItemViewType and matched in getViewHolder; 0
     * belongs to no constant and falls to the empty row.
     */
    public static final int INPUT_TEXT = 1;//单行文本
    public static final int INPUT_TEXT_AREA = 2;//多行文本
    public static final int INPUT_TEXT_NUMBER = 3;//数字
    public static final int INPUT_TEXT_DATE = 4;//日期
    public static final int INPUT_TEXT_E_MAIL = 5;//邮箱
    public static final int INPUT_TEXT_RADIO = 6;//单选框
    public static final int INPUT_TEXT_CHECKBOX = 7;//多选框
    public static final int INPUT_TEXT_SELECT = 8;//下拉框
    public static final int INPUT_TEXT_PICTURE = 9;//上传图片
    public static final int INPUT_TEXT_ATTACHMENT = 10;//上传附件
    public static final int INPUT_TEXT_LOCATION = 11;//城市选择
    public static final int INPUT_TEXT_MOBILE = 12;//手机号

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<EnrollFormItem> mEnrollFormItems;
    //是否只用于显示
    private boolean isJustShow;
    private List<SettingFile> settingFiles;

    private Fragment mFragment;

    /**
     * Fragment.getContext is null before the fragment is attached, so build this only after
     * attach; the fragment is also kept for picture holders.
     */
    public EnrollFromIntermediary(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mEnrollFormItems = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        ViewHolder viewHolder = null;
        switch (type) {
            case INPUT_TEXT://单行文本
                viewHolder = new TextViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text, viewGroup, false));
                break;
            case INPUT_TEXT_AREA://多行文本
                viewHolder = new TextAreaViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_area, viewGroup, false));
                break;
            case INPUT_TEXT_NUMBER://数字
                viewHolder = new TextNumViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_num, viewGroup, false));
                break;
            case INPUT_TEXT_DATE://日期
                viewHolder = new TextDateViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_date, viewGroup, false), mContext);
                break;
            case INPUT_TEXT_E_MAIL://邮箱
                viewHolder = new TextEMailViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_mail, viewGroup, false));
                break;
            case INPUT_TEXT_CHECKBOX://多选框
                viewHolder = new CheckBoxViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_check_box, viewGroup, false));
                break;
            // Radio and select share one holder and layout but keep separate type numbers, so
            // RecyclerView pools their holders apart.
            case INPUT_TEXT_RADIO://单选框
            case INPUT_TEXT_SELECT://下拉框
                viewHolder = new RadioViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio, viewGroup, false));
                break;
            case INPUT_TEXT_PICTURE://上传图片
                // Only the picture holder receives the fragment instead of just the inflated view.
                viewHolder = new PictureViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_picture, viewGroup, false), mFragment);
                break;
            case INPUT_TEXT_ATTACHMENT://上传附件
                viewHolder = new AttachmentViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_attachment, viewGroup, false));
                break;
            case INPUT_TEXT_LOCATION://城市选择
                viewHolder = new LocationViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_location, viewGroup, false));
                break;
            case INPUT_TEXT_MOBILE://手机号码
                viewHolder = new MobileViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_by_code, viewGroup, false));
                break;
            // Any type without a case, including 0 from an unknown inputType, gets an empty
            // placeholder row rather than failing.
            default:
                viewHolder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_empty, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        EnrollFormItem enrollFormItem = getItem(position);
        // The last-row flag compares against the current size: with 5 items only position 4 hides
        // its divider.
        viewHolder.basePopulate(enrollFormItem, position, position == mEnrollFormItems.size() - 1,
                isJustShow);
    }

    @Override
    public int getItemViewType(int position) {
        // Stays 0 when inputType matches no case, which getViewHolder maps to EmptyViewHolder.
        int viewType = 0;
        EnrollFormItem enrollFormItem = getItem(position);
        String inputType = enrollFormItem.getInputType();
        // A String switch throws NullPointerException on a null inputType, and matching is exact
        // and case-sensitive, so "Text" yields type 0.
        switch (inputType) {
            case "text":
                viewType = INPUT_TEXT;
                break;
            case "textarea":
                viewType = INPUT_TEXT_AREA;
                break;
            case "number":
                viewType = INPUT_TEXT_NUMBER;
                break;
            case "date":
                viewType = INPUT_TEXT_DATE;
                break;
            case "e-mail":
                viewType = INPUT_TEXT_E_MAIL;
                break;
            case "radio":
                viewType = INPUT_TEXT_RADIO;
                break;
            case "checkbox":
                viewType = INPUT_TEXT_CHECKBOX;
                break;
            case "select":
                viewType = INPUT_TEXT_SELECT;
                break;
            case "picture":
                viewType = INPUT_TEXT_PICTURE;
                break;
            case "attachment":
                viewType = INPUT_TEXT_ATTACHMENT;
                break;
            case "location":
                viewType = INPUT_TEXT_LOCATION;
                break;
            case "mobile":
                viewType = INPUT_TEXT_MOBILE;
                //手机号验证码的sms_valid为true会显示获取验证码，为false不显示
                //在需要显示的情况下，只有在填写表单时；在查看填写结果的时候不需要显示。
                if (!isJustShow && enrollFormItem.getExtra() != null && enrollFormItem.getExtra().get("sms_valid") != null) {
                    // The cast requires the extra to be a Boolean. needCode is set as a side
                    // effect of looking up the type, and this method only ever sets it to true,
                    // never back to false.
                    boolean sms_valid = (Boolean) enrollFormItem.getExtra().get("sms_valid");
                    if (sms_valid) {
                        enrollFormItem.setNeedCode(true);
                    }
                }
                break;

        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Returns 0 after setItems(null) instead of throwing.
        if (mEnrollFormItems == null) {
            return 0;
        }
        return mEnrollFormItems.size();
    }

    @Override
    public EnrollFormItem getItem(int position) {
        return mEnrollFormItems.get(position);
    }

    public boolean isJustShow() {
        return isJustShow;
    }

    /**
     * Read by getItemViewType and populateViewHolder when rows bind, so rows already shown reflect
     * a change only after they are rebound.
     */
    public void setJustShow(boolean justShow) {
        isJustShow = justShow;
    }

    public List<EnrollFormItem> getItems() {
        return mEnrollFormItems;
    }

    /**
     * Stores the list as given; its own item objects are what basePopulate passes to the holders.
     */
    public void setItems(List<EnrollFormItem> mEnrollFormItems) {
        this.mEnrollFormItems = mEnrollFormItems;
    }

    public void setSettingFiles(List<SettingFile> settingFiles) {
        this.settingFiles = settingFiles;
    }

    /**
     * 删除图片的回调方法
     * @param srcUrlList 剩余的数据列表
     */
    public void onImageDeleted(List<String> srcUrlList) {
        // The listener fires once and is then cleared, so a later deletion result with no new
        // registration is dropped.
        if (FormCacheHelper.getOnImageDeletedListener() != null) {
            FormCacheHelper.getOnImageDeletedListener().onImageDeleted(srcUrlList);
            FormCacheHelper.setOnImageDeletedListener(null);
        }
    }

    /**
     * 增加图片的回调方法
     * @param srcUrlList 增加后的数据列表
     */
    public void onImageAdd(List<String> srcUrlList) {
        // Same one-shot handling as deletion: fire the add listener once, then clear it.
        if (FormCacheHelper.getOnImageAddListener() != null) {
            FormCacheHelper.getOnImageAddListener().onImageAdd(srcUrlList);
            FormCacheHelper.setOnImageAddListener(null);
        }
    }
}
