// Stand-in for the settings module's page bean (com.nd.setting.models.bean), absent from the sources:
// one row of a setting page (its name, what a tap does and where it goes, the event that gives its status).
package com.nd.setting.models.bean;

import java.io.Serializable;

public class SettingCategoryItem implements Serializable {

    /** What a tap on the row does: open a page (native_register, native_event, wbk), flip a switch, send an event. */
    public enum ItemType {
        external_browser, redirection, sub_page, value_switch, event,
        native_register, native_event, wbk, SWITCH, EVENT
    }

    private String id;
    private String name;
    private ItemType type;
    private String target;
    private String iconUrl;
    private String remark;
    private String statusEvent;
    private boolean showInGuest;
    private boolean showInThirdLogin;

    public SettingCategoryItem() {
    }

    public SettingCategoryItem(String name, ItemType type, String target) {
        this.name = name;
        this.type = type;
        this.target = target;
        this.id = target;
    }

    /** A row that opens a setting page of this component. */
    public static SettingCategoryItem createSubPageItem(String name, String target) {
        return new SettingCategoryItem(name, ItemType.native_register, target);
    }

    /** A row that opens a page of any component. */
    public static SettingCategoryItem createRedirectionItem(String name, String target) {
        return new SettingCategoryItem(name, ItemType.native_register, target);
    }

    /** A row whose tap sends the event target. */
    public static SettingCategoryItem createEventItem(String name, String target) {
        return new SettingCategoryItem(name, ItemType.EVENT, target);
    }

    /** A row whose tap sends the event target and whose status comes from the event statusEvent. */
    public static SettingCategoryItem createEventItem(String name, String target, String statusEvent) {
        SettingCategoryItem item = createEventItem(name, target);
        item.statusEvent = statusEvent;
        return item;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ItemType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatusEvent() {
        return statusEvent;
    }

    public void setStatusEvent(String statusEvent) {
        this.statusEvent = statusEvent;
    }

    public boolean isShowInGuest() {
        return showInGuest;
    }

    public SettingCategoryItem setShowInGuest(boolean showInGuest) {
        this.showInGuest = showInGuest;
        return this;
    }

    public boolean isShowInThirdLogin() {
        return showInThirdLogin;
    }

    public SettingCategoryItem setShowInThirdLogin(boolean showInThirdLogin) {
        this.showInThirdLogin = showInThirdLogin;
        return this;
    }
}
