/*
 * Holds one PK's detail as Jackson maps it from a JSON response: the PK id, rule description, the
 * nested PkVo, the user's exam session, a user_pk_times count, an enrollment flag and an untyped
 * view-config map. Fields are filled through their @JsonProperty names and only read back through
 * getters. PkGatewayService.getPkDetailsV2 emits it.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;

/**
 * PK 详情
 */
public class PkDetailV2 implements Serializable {

    @JsonProperty("id")
    private String pkId;

    @JsonProperty("rule_description")
    private String ruleDescription;

    /**PK 详情*/
    @JsonProperty("pk")
    private PkVo mPkVo;

    /** 用户与考试相关的信息*/
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    /**
     * A primitive, so a response without user_pk_times leaves 0 rather than null.
     */
    @JsonProperty("user_pk_times")
    private int userPkTimes;

    @JsonProperty("need_enroll")
    private boolean needEnroll;

    /**
     * Raw HashMap, so keys and values are untyped and readers must cast whatever Jackson built
     * from the biz_view_config object.
     */
    @JsonProperty("biz_view_config")
    private HashMap bizViewConfig;

    public PkDetailV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPkId() {
        return pkId;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public PkVo getPkVo() {
        return mPkVo;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public int getUserPkTimes() {
        return userPkTimes;
    }

    public boolean isNeedEnroll() {
        return needEnroll;
    }

    public HashMap getBizViewConfig() {
        return bizViewConfig;
    }
}
