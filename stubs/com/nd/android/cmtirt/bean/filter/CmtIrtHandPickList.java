/*
 * Stand-in for the comment and interaction SDK's bean CmtIrtHandPickList: the type its DAOs read the server's answer into; no code
 * in the build reads its fields.
 */
package com.nd.android.cmtirt.bean.filter;

import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

public class CmtIrtHandPickList extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;
}
