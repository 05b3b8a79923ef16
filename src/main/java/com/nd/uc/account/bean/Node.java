package com.nd.uc.account.bean;

import java.util.Map;

/**
 *          节点信息
 */

public interface Node {
    /**
     * 节点id
     */
    long getNodeId();

    /**
     * 节点名称
     */
    String getNodeName();

    /**
     * 节点类型
     */
    String getNodeType();

    /**
     * 节点父类id
     */
    long getParentId();

    /**
     * 节点排序值
     */
    String getSeq();

    /**
     * 节点下关联 uc_relation 的数量
     */
    int getUserAmount();

    /**
     * 节点扩展信息
     */
    Map<String, Object> getExtInfo();

    /**
     * 节点名称拼音
     */
    String getNodeNamePinyin();

    /**
     * 节点名称拼音首字母
     */
    String getNodeNamePy();

    /**
     * 节点路径
     */
    String getNodePath();

    /**
     * 关联组织id
     */
    long getOrgId();

}
