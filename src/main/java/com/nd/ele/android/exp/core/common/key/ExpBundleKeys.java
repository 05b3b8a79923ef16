/*
 * Holds string constants used as keys for values passed between screens in Intent extras or
 * Bundles; StandardAnalyseContainerActivity.launch writes SESSION_ID and afterCreate reads it back
 * to look up its stored config.
 */
package com.nd.ele.android.exp.core.common.key;

import com.nd.sdp.imapp.fix.Hack;

public class ExpBundleKeys {

    public static final String SESSION_ID = "SESSION_ID";
    public static final String QUIZ_CURRENT_POSITION = "quiz_current_position";
    public static final String QUIZ_POSITION = "quiz_position";
    public static final String FULL = "full";
    public static final String USER_PAPER_ANSWER_ID = "user_paper_answer_id";
    public static final String DATA_CACHE_MANAGER = "data_cache_manager";
    public static final String PK_CONTAINER_CONFIG = "pk_container_config";

    public ExpBundleKeys() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
