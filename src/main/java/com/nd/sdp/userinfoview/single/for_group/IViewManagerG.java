/*
 * Declares how group views obtain templates and user data. post sends a request and
 * postEventRefresh asks again for specific item ids, while the two callbacks deliver data or
 * report failures.
 */
package com.nd.sdp.userinfoview.single.for_group;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatar;
import com.nd.sdp.userinfoview.single.default_params.DefaultNickname;

import java.util.List;
import java.util.Map;

/**
 * 为组合视图取模板和资料
 */
public interface IViewManagerG {

    /**
     * 组合视图的一次请求
     */
    interface IRequest {
        String getSourceType();

        InfoKey getInfoKey();

        DefaultNickname getDefaultNickname();

        DefaultAvatar getDefaultAvatar();

        /**
         * 资料未取得时的默认显示：2 头像，4 昵称，6 头像和昵称
         */
        int getViewType();
    }

    void post(IRequest request);

    /**
     * 资料有更新时重新取得这些项
     */
    void postEventRefresh(IRequest request, List<String> itemIdList);

    void bizUserDataCallback(BizUserData bizUserData);

    /**
     * One failure call covers a whole list of uids together with their extra parameters, rather
     * than one uid at a time.
     */
    void bizUserInfoFailCallback(String cmp, List<Long> uidList, Map<String, String> extraParams);
}
