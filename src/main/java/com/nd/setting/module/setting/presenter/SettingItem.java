/*
 * Wraps one row of a settings list, either a category header or a setting entry, and works out the
 * row's display flags once, when it is built. The constructor stores the type and data and then
 * calls handle. For categories or null data, handle returns at once. Otherwise it switches on the
 * entry's own type to set the arrow, switch, secondary-text and badge flags. The first/last flags
 * and the left-icon flag are not derived here; whoever builds the list sets them afterwards
 * through setters. The item views read every flag when they bind a row.
 */
package com.nd.setting.module.setting.presenter;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.Serializable;

/**
 * 设置条目(Item)及分类(Category)
 */
public class SettingItem implements Serializable {
    public static final int TYPE_SETTING_CATEGORY = 1;
    public static final int TYPE_SETTING_ITEM = 2;

    /**
     * 取值为TYPE_SETTING_CATEGORY或TYPE_SETTING_ITEM
     */
    private int type;
    /**
     * data的类型只有两种及SettingCategory或SettingCategoryItem
     */
    private Object data;
    /**
     * 是否是分组的第一个条目，为了显示分隔线
     */
    private boolean isFirstItem;
    /**
     * 是否是分组的最后一个条目，为了显示分隔线
     */
    private boolean isLastItem;
    /**
     * 是否显示左侧图标
     */

    private boolean showLeftIcon;
    /**
     * 是否显示右箭头
     */

    private boolean showArrow;
    /**
     * 是否显示开关
     */

    private boolean showSwitch;
    /**
     * 是否显示对应值
     */
    private boolean showSecondary;
    /**
     * 副标题，显示在Title右侧的文字描述
     */
    private String secondaryText;
    /**
     * 是否显示Badge
     */
    private boolean showBadge;

    /**
     * The type field is assigned before handle runs because handle reads the field, not a
     * parameter, to decide whether to skip the row.
     */
    public SettingItem(int type, Object data) {
        this.type = type;
        this.data = data;
        handle(data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public boolean isShowSecondary() {
        return showSecondary;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    /**
     * When type is not TYPE_SETTING_CATEGORY, data must be a SettingCategoryItem for the cast to
     * succeed. An entry type outside the five handled cases leaves every flag false and
     * secondaryText null, so the row shows only its title.
     */
    private void handle(Object data) {
        if (data == null || type == TYPE_SETTING_CATEGORY) {
            return;
        }

        SettingCategoryItem item = (SettingCategoryItem) data;
        switch (item.getType()) {
            case external_browser:
                handleOnWeb(item);
                break;
            case redirection:
                handleOnRedirection(item);
                break;
            case sub_page:
                handleOnSubPage(item);
                break;
            case value_switch:
                handleOnSwitch(item);
                break;
            case event:
                handleOnEvent(item);
                break;
            default:
                break;
        }
    }

    /**
     * A switch row also shows its remark as secondary text; SettingCategoryItemView hides that
     * text again when the remark is empty.
     */
    private void handleOnSwitch(SettingCategoryItem item) {
        showSwitch = true;
        showSecondary = true;
        secondaryText = item.getRemark();
    }

    private void handleOnWeb(SettingCategoryItem item) {
        showArrow = true;
    }

    /**
     * Redirection rows always get an arrow, even when the target is null or empty. For the two
     * language targets, it writes a status event name into the entry object itself, so the shared
     * SettingCategoryItem changes, not only this wrapper. The shortcuts target instead gets a tip
     * from app resources as secondary text.
     */
    private void handleOnRedirection(SettingCategoryItem item) {
        showArrow = true;

        String target = item.getTarget();
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.equals("cmp://com.nd.social.appsetting/language")
                || target.equals("cmp://com.nd.social.appsetting/changeLanguage")) {
            item.setStatusEvent("com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE");
        } else if (target.equals("cmp://com.nd.social.appsetting/shortcuts")) {
            showSecondary = true;
            secondaryText = AppFactory.instance().getApplicationContext().getString(
                    R.string.setting_item_shortcut_tip);
        }
    }

    private void handleOnSubPage(SettingCategoryItem item) {
        showArrow = true;
    }

    private void handleOnEvent(SettingCategoryItem item) {
        String target = item.getTarget();
        // A switch on a String calls hashCode on target, so a null target returns before it.
        if (target == null) {
            return;
        }
        // Matching is exact. The upload-log event explicitly clears the arrow and shows a resource
        // tip. The update event only turns the badge flag on, and the item view shows a badge only
        // when a status result also carries badge text.
        switch (target) {
            case "com.nd.social.appsetting.EVENT_UPLOAD_LOG":
                // 上传日志
                showArrow = false;
                showSecondary = true;
                secondaryText = AppFactory.instance()
                                          .getApplicationContext()
                                          .getString(R.string.setting_item_log_tip);
                break;
            case "handler_app_update_event":
                // 应用更新
                showBadge = true;
                break;
            default:
                break;
        }
    }
}
