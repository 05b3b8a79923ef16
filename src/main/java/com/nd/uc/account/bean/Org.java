/*
 * Organisation node: its id, names with pinyin forms, join type, extension fields, relations, node
 * type and type name, code and three levels of area code.
 */
package com.nd.uc.account.bean;

import java.util.List;
import java.util.Map;

/**
 * 组织信息
 */
public interface Org {

    long getOrgId();

    String getOrgName();

    String getOrgNamePy();

    String getOrgNamePinyin();

    int getPersonJoinType();

    Map<String, Object> getExtInfo();

    List<? extends OrgRelation> getOrgRelation();

    String getNodeType();

    String getTypeName();

    String getOrgCode();

    String getAreaCodeLevelOne();

    String getAreaCodeLevelTwo();

    String getAreaCodeLevelThree();
}
