// Stand-in for the org-tree adapter interface of the IM org tree (com.nd.android.im.orgtree_adapter), absent from the sources; holds the members that the UC part calls.
package com.nd.android.im.orgtree_adapter;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public interface IOrgTreeAdapter {

    /** Remark name that the current user gave a friend (null when none); the IM sets it. */
    interface FriendNameProvider {
        String getFriendName(String uid);
    }

    void setUserRemarkNameProvider(FriendNameProvider provider);

    void setOrgConfigProvider(IOrgCfgProvider provider);

    boolean isBirthdayToday(IUser user);

    /** Whether the user's birthday (solar or lunar, by the user's "birthday_type") falls on the given server time. */
    boolean isBirthdayToday(long serviceTime, IUser user);

    /** The user's birthday "MM-dd" of the org's extra info, or null. */
    String getBirthday(IUser user);

    /** The server's time of the signed-in user (0 when none). */
    long getServiceTime();

    /** The org tree page (activity name and its intent) for a host that embeds it. */
    com.nd.smartcan.appfactory.vm.PageWrapper getOrgTreeActivityWrapper();

    /** The org whose users may be added as friends without a request (0: none). */
    long getFriendPolicyOrgId() throws Exception;

    INode getNode(long id) throws Exception;

    java.util.List<INode> getSubNodes(long nodeId) throws Exception;

    void startSynOrg(Context context);

    void stopSynOrg(Context context);

    void startOrgTree(Context context, long expandNodeId);

    void startOrgTree(Context context, long expandNodeId, Map<String, Object> otherParams);

    void startSelectUser(Activity activity, int requestCode);

    void startSelectUser(Activity activity, int requestCode, Map<String, Object> otherParams);

    void startSelUsersActivity(Activity activity, int requestCode, int maxLimit, ArrayList<String> notAllowedUris,
                               ArrayList<String> selects, String maxSelectedTips, boolean isDisableHttpMore,
                               String onlyContainUids);

    void startSelUsersActivity(Activity activity, int requestCode, int maxLimit, ArrayList<String> notAllowedUris,
                               ArrayList<String> selects, String maxSelectedTips, boolean isDisableHttpMore,
                               String onlyContainUids, Map<String, Object> otherParams);

    void startSelOrgNodeActivity(Activity activity, int requestCode, long curSelNodeId, String curSelNodeName, String title);

    void startSelOrgNodeActivity(Activity activity, int requestCode, long curSelNodeId, String curSelNodeName, String title,
                                 boolean rootMyOrg);

    void startSelOrgNodeActivity(Activity activity, int requestCode, long curSelNodeId, String curSelNodeName, String title,
                                 boolean rootMyOrg, Map<String, Object> otherParams);

    void startSelOrgNodesActivity(Activity activity, int requestCode, ArrayList<Long> selNodes, String selectedTitle,
                                  String defaultName, int limit);

    void startSelOrgNodesActivity(Activity activity, int requestCode, ArrayList<Long> selNodes, String selectedTitle,
                                  String defaultName, int limit, Map<String, Object> otherParams);

    void startTagSelectorActivityForResult(Activity activity, int requestCode);

    IUser getUser(long uId, boolean foreseNet) throws Exception;

    java.util.List<IUser> getUsers(java.util.List<Long> uIds) throws Exception;

    String getDisplayName(IUser user);

    boolean isVOrgAvailable();

    long getVOrgId();

    IUser getCurrUser();

    java.util.List<IUser> getAllUser(int offset, int limit, boolean foreseNet) throws Exception;

    String getNickNameFull(IUser user);

    String getNickNameShort(IUser user);

    void setSearchOrg(long orgId, String orgName);

    void resetSearchOrg();

    INode getOrganization(long orgId) throws Exception;

    INode getCurOrg() throws Exception;

    java.util.List<INode> searchNode(String key, int offset, int limit) throws Exception;

    /** The org's users matching the key (name, number...), one page. */
    java.util.List<IUser> search(String key, int offset, int limit) throws Exception;

    /** As search, read from the server when forceNet is set. */
    java.util.List<IUser> search(String key, int offset, int limit, boolean forceNet) throws Exception;

    void startSelVOrg(Activity activity, int requestCode, String title, int type);

    void startSelVOrg(android.support.v4.app.Fragment fragment, int requestCode, int type);

    INode getOrgNodeFromSerial(java.io.Serializable serializable);

    String getOrgName(INode node);

    /** View.LAYOUT_DIRECTION_LTR or _RTL of the org tree's language. */
    int getLayoutDirection();

    void startSelNodesActivity(Activity activity, int requestCode, int maxLimit, ArrayList<String> notAllowedUris,
                               ArrayList<String> selects, String maxSelectedTips);

    void startSelNodesActivity_VOrg(Activity activity, int requestCode, int maxLimit, ArrayList<String> notAllowedUris,
                                    ArrayList<String> selects, String maxSelectedTips);

    void startSelNodesActivity_VOrgMerge(Activity activity, int requestCode, int maxLimit,
                                         ArrayList<String> notAllowedUris, ArrayList<String> selects,
                                         String maxSelectedTips);
}
