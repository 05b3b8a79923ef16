package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;

public class CompPage_GroupList extends CompPage_Base {
    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/group_list";
    private static final String PAGE_GROUP_LIST = "group_list";

    @Override
    public String getPageName() {
        return PAGE_GROUP_LIST;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = new Intent(context, GroupsActivityStyle2.class);
        // An application context has no activity task, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it; activity contexts start normally.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 获取群列表菜单配置信息
     * @return 菜单信息列表，未配置时为null
     * @see GroupMenuInfo
     */
    public static List<GroupMenuInfo> getGroupMenuInfo(){
        IConfigBean configBean = IMComConfig.getPageConfigBean(PAGE_CHAT_ID);
        // null comes back when the config is missing or holds no menu items; an empty list comes
        // back only when items exist but all are filtered out.
        if(configBean == null) return null;

        int menuCount = configBean.getGroupItemCount("menu");
        if(menuCount == 0) return null;

        List<GroupMenuInfo> groupMenuInfoList = new ArrayList<>();
        for(int i = 0 ; i < menuCount ; i++){
            String title = configBean.getProperty("menu", i, "title");
            String pageUri = configBean.getProperty("menu", i, "pageuri");
            if(!TextUtils.isEmpty(title) && AppFactory.instance().getIApfPage().urlAvailable(pageUri) && !(pageUri.startsWith("react://") && !IMComConfig.isComponentAvailable(new PageUri(pageUri).getPlugin()))){
                GroupMenuInfo groupMenuInfo = new GroupMenuInfo();
                groupMenuInfo.name = title;
                groupMenuInfo.cmp = pageUri;
                groupMenuInfoList.add(groupMenuInfo);
            }
        }

        return groupMenuInfoList;
    }

    /**
     * 群列表菜单信息
     */
    public static class GroupMenuInfo{
        public String name;
        public String cmp;
    }
}
