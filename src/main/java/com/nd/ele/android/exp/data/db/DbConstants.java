/*
 * Groups database constants; the nested Table interface holds table-name strings.
 */
package com.nd.ele.android.exp.data.db;

/**
 * Desc: 数据库相关常量
 * <p>
 */

public interface DbConstants {

    interface Table {


        /**
         * 存放个人答案相关内容的表名
         */
        String USER_ANSWER_BODY = "user_answer_body";

    }

}
