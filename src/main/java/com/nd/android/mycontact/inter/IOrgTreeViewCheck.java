package com.nd.android.mycontact.inter;

import java.util.List;

/**
 * Selection side of an org tree view.
 */
public interface IOrgTreeViewCheck {

    /**
     * @param checkedList   users selected at the start
     * @param noCheckedList users that can not be selected or unselected
     */
    void initCheck(List<Long> checkedList, List<Long> noCheckedList);

    void setCheck(long uid, boolean check);

    void setOnOrgTreeDataChangeListener(OnOrgTreeDataChangeListener listener);
}
