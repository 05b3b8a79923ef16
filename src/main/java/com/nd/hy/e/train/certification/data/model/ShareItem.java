/*
 * Jackson model of one share menu entry: icon and title ids, dialog and input flags, a click event
 * name and an id, each bound to a snake_case JSON key.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShareItem {
    @JsonProperty("menu_icon")
    private Integer menuIcon;
    @JsonProperty("menu_need_dialog")
    private Boolean menuNeedDialog;
    @JsonProperty("menu_need_input")
    private Boolean menuNeedInput;
    @JsonProperty("menu_title_id")
    private Integer menuTitleId;
    @JsonProperty("menu_click_event_name")
    private String menuClickEventName;
    @JsonProperty("menu_id")
    private String menuId;

    /**
     * Jackson needs this no-argument constructor to create an instance before it fills the
     * annotated private fields.
     */
    public ShareItem() {
    }

    public ShareItem(Integer menuIcon, Boolean menuNeedDialog, Boolean menuNeedInput, Integer menuTitleId, String menuClickEventName, String menuId) {
        this.menuIcon = menuIcon;
        this.menuNeedDialog = menuNeedDialog;
        this.menuNeedInput = menuNeedInput;
        this.menuTitleId = menuTitleId;
        this.menuClickEventName = menuClickEventName;
        this.menuId = menuId;
}
}
