/*
 * Collects the string and int constants the SDK uses when building interaction service requests
 * and reading their results, grouped into nested static classes by purpose: query keys and path
 * segments, the URL resource placeholder, content categories, status codes, report object types,
 * select names, and comment and interaction names. Nothing is computed; callers such as the book
 * review DAO append these values into URLs directly, so changing a value changes the request that
 * is sent.
 */
package com.nd.android.cmtirt.common;

import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtConstDefine {
    /**
     * 平台类型
     */
    public static final String CMTIRT_CLIENT_TYPE = "Android";

    public CmtIrtConstDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Query keys and path segments. Several names drop the $ that their value keeps: OFFSET is
     * "$offset" and FILTER is "$filter", while SCOPE_ID and the id bounds have none. A DAO
     * appending $LIMIT=20, OFFSET=0 and SCOPE_ID=7 yields ?$limit=20&$offset=0&scope_id=7.
     */
    public static class UrlKeyConst {
        public static final String $LIMIT = "$limit";
        public static final String $COUNT = "$count";
        public static final String FILTER = "$filter";
        public static final String ORDER_BY = "$orderby";
        public static final String $SELECT = "$select";
        public static final String OFFSET = "$offset";
        public static final String SCOPE_ID = "scope_id";
        public static final String MAX_THREAD_ID = "max_thread_id";
        public static final String MIN_THREAD_ID = "min_thread_id";
        public static final String MAX_CMT_ID = "max_cmt_id";
        public static final String MIN_CMT_ID = "min_cmt_id";
        public static final String MAX_IRT_ID = "max_irt_id";
        public static final String URL_MY = "my";
        public static final String USER = "user";
        public static final String TOOBJ = "toobj";
        public static final String GET_ALL = "getall";
        public static final String POSTS = "posts";
        public static final String PAGE = "page";
        public static final String SIZE = "size";
        public static final String TOME = "tome";
        public static final String HAND_PCIKED = "handpicked";
        public static final String UT_IDS = "ut_ids";
        public static final String SEQUENCE = "sequence";
        public static final String MIN_SCORE = "min_score";
        public static final String BYME = "byme";
        public static final String UPDATE_TIME = "update_time";
        public static final String URL_IRT_NUM_ENABLE = "irt_num_enable";

        public UrlKeyConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * URL_RESOURCE_CONTENT is URL_RESOURCE_KEY wrapped as ${...}, so the two must be edited
     * together to stay in step.
     */
    public static class UrlResourceConst {
        public static final String URL_RESOURCE_KEY = "CmtIrtUrl";
        public static final String URL_RESOURCE_CONTENT = "${CmtIrtUrl}";

        public UrlResourceConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Values are upper-case, and String.equals matching against them is case-sensitive.
     */
    public static class ContentCategory {
        public static final String TEXT = "TEXT";
        public static final String AUDIO = "AUDIO";
        public static final String VIDEO = "VIDEO";

        public ContentCategory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Int codes: NORMAL is 0, which is also the default of an unset int field, so a status nobody
     * set reads as normal; 1 and 2 are MANAGER_DELETE and SYSTEM_SHIELD.
     */
    public static class StatusType {
        public static final int NORMAL = 0;
        public static final int MANAGER_DELETE = 1;
        public static final int SYSTEM_SHIELD = 2;

        public StatusType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    public static class ReportsObjectType {
		public static final String COMMENT = "COMMENT";
		public static final String THREAD = "THREAD";

		public ReportsObjectType() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

    /**
     * The first three values equal the counter JSON keys comment, praise and favor used by
     * CmtIrtObjectCounter; OWL1 to OWL5 are literal names taken as they are.
     */
    public static class SelectNameConst {
        public static final String SELECT_PRAISE = "praise";
        public static final String SELECT_FAVOR = "favor";
        public static final String SELECT_COMMENT = "comment";
        public static final String SELECT_OWL1 = "OWL1";
        public static final String SELECT_OWL2 = "OWL2";
        public static final String SELECT_OWL3 = "OWL3";
        public static final String SELECT_OWL4 = "OWL4";
        public static final String SELECT_OWL5 = "OWL5";

        public SelectNameConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class CommentNameConst {
        /**
         * COMMENT_LIST here and INTERACTION_LIST below are both "list", so comparing a value
         * cannot tell which group it came from.
         */
        public static final String COMMENT_LIST = "list";
        public static final String COMMENT_BIZ_TYPE = "biz_type";
        public static final String COMMENT_PRAISE_SORT = "sort";
        public static final String COMMENT_QUICK = "quick_comment";

        public CommentNameConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class InterActionNameConst {
        public static final String INTERACTION_LIST = "list";
        public static final String INTERACTION_USER_OWL_LIST = "user_owl";
        public static final String INTERACTION_USER_IRT_LIST = "user_irt_list";
        public static final String INTERACTION_OBJECT_IRT_LIST = "object_irt_list";
        public static final String INTERACTION_TO_USER_LIST = "to_user_list";
        public static final String INTERACTION_CONFIG = "config";

        public InterActionNameConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
