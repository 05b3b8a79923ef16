/*
 * Jackson holder for the language object of TenantProjectInfo: a code string, a description string
 * and a boxed sort_num that stays null when absent.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 项目租户语言设置
 */
public class Language {

    @JsonProperty("code")
    private String code;
    @JsonProperty("description")
    private String description;
    @JsonProperty("sort_num")
    private Integer sortNum;

    public Language() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
