package com.nd.sdp.userinfoview.single;

import android.view.LayoutInflater;

import java.util.List;
import java.util.Map;

/**
 * 单项资料视图的创建与绑定
 */
public interface IUserInfoViewManager {

    /**
     * 为一个用户创建 count 个（模板各项的）视图，资料取得后填入
     */
    List<UserInfoView> getUserInfoView(String templateId, long uid, Map<String, String> extParams, int count,
                                       LayoutInflater inflater);

    /**
     * 把视图重新绑定到另一个用户
     */
    void bindUserInfoView(String templateId, long uid, Map<String, String> extParams, List<UserInfoView> userInfoViewList);

    /**
     * 资料有更新时刷新显示该用户的视图
     */
    void postEventRefresh(String templateId, long uid, Map<String, String> extParams, int callbackStatus,
                          String cacheStrategy, List<String> bizItemIdList);
}
