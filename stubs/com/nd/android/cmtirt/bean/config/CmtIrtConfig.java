/*
 * Stand-in for the comment and interaction SDK's bean CmtIrtConfig: a setting of the comment service for a
 * kind of object; use_flag 1 lets an author turn comments off.
 */
package com.nd.android.cmtirt.bean.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

public class CmtIrtConfig extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("use_flag")
    private int useFlag;

    public int getUseFlag() {
        return useFlag;
    }
}
