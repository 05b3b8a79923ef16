// Stand-in for the org-tree adapter interface of the IM org tree (com.nd.android.im.orgtree_adapter), absent from the sources; holds the members that the UC part calls.
package com.nd.android.im.orgtree_adapter;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public interface IOrgTreeAdapter {

    void startOrgTree(Context context, long expandNodeId);

    void startOrgTree(Context context, long expandNodeId, Map<String, Object> otherParams);

    void startSelectUser(Activity activity, int requestCode);

    void startSelectUser(Activity activity, int requestCode, Map<String, Object> otherParams);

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
}
