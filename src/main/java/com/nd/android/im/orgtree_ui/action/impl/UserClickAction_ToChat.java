/*
 * Handles a tap on a user in the org tree by opening a chat with that user. When the config flag
 * allows cell-click handling, it raises an app event carrying the uid for whichever component
 * listens. Otherwise it goes straight to the chat page addressed by the uid.
 */
package com.nd.android.im.orgtree_ui.action.impl;

import android.app.Activity;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.action.IUserClickAction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social3.org.UserInfo;

/**
 *
 * 触发进入聊天方法
 *
 *  使用smartcan
 * 
 */
public class UserClickAction_ToChat implements IUserClickAction {

    public UserClickAction_ToChat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void userClick(Activity activity, UserInfo userInfo) {
        if (OrgTreeConfig.isOrgUserCellClickSupportConfig()) {

            MapScriptable param = new MapScriptable();
            param.put("uid", userInfo.getUid());
            param.put("type", 1);
            // 由监听该事件的组件处理点击
            AppFactory.instance().triggerEvent(activity, "im_org_click_user_item", param);
        } else {
            // The uid is appended to the page address as the id query parameter.
            AppFactory.instance().goPage(activity,"cmp://com.nd.social.im/chat?id="+ userInfo.getUid());
        }       
    }  
}
