/*
 * Defines the presenter contract for loading, refreshing and searching group members together with
 * role information. It also defines the view callbacks it reports to: results, empty searches,
 * progress display, group removal or dismissal, department-group status and short messages.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 通用角色权限获取参数定义
 */
public interface IGroupMemberBasePresenter {
    void init();//初始化开始加载
    void fresh(long gid);//刷新数据
    List<RoleInfo> getRoleInfos();//获取角色信息
    void searchGroupMember(String s);// 搜索成员
    void cancelAll();//结束回收资源

    interface View {
        void getSearchResult(List<GroupMember> groupMembers);//搜索后的结果
        void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> roleInfos);//获取成功
        void getNoResult();//搜索无结果
        void showProgressDialog();//显示progressDialog
        void dismissProgressDialog();//隐藏progressDialog
        void onRemoveGroup(long gid);//群组被删除
        void onGroupDismiss(long gid);//群组被解散
        void setIsDepartMentGroup(boolean isDepartMentGroup);//设置是否部门群
        void toast(String info);//简单toast
    }
}
