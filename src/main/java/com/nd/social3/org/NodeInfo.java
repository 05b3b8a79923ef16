package com.nd.social3.org;

import java.util.Map;

/**
 * 节点信息
 */
public interface NodeInfo {

    /** 所在机构 ID */
    long getInstId();

    /** 节点ID */
    long getNodeId();

    /** 父节点ID */
    @Deprecated
    long getParentId();

    /** 对象ID */
    @Deprecated
    long getObjId();

    /** 节点名称 */
    String getNodeName();

    /** 节点别名，别名为空时返回组织标识码 */
    String getNodeAlias();

    /** 类型编码 */
    String getTypeCode();

    /** 节点类型 */
    String getNodeType();

    /** 是否为组织：1 是，0 否 */
    int isOrg();

    /** 节点名称拼音词头 */
    String getNodeNamePy();

    /** 节点名称拼音 */
    String getNodeNamePinyin();

    /** 组织中同层级的顺序 */
    long getSeq();

    /** 节点的扩展信息 */
    Map<String, Object> getExtInfo();

    /** 所属组织id */
    long getOrgId();
}
