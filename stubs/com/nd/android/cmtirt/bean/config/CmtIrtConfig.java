/*
 * Stand-in for the comment and interaction SDK's bean CmtIrtConfig: the type its DAOs read the server's answer into; no code
 * in the build reads its fields.
 */
package com.nd.android.cmtirt.bean.config;

import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

public class CmtIrtConfig extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;
}
