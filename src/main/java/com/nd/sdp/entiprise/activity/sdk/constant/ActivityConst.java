/*
 * Groups fixed values that the activity screens and queries use: sort direction, local table
 * names, filter operators, list item style, activity status, load strategy, join filter,
 * list-loading notification types, activity mode and type ids. Each group is a nested class of int
 * or string constants, except the sort order, which is an enum that carries its wire string. The
 * filter operators are padded with spaces so they can sit between a field and a value, so "name" +
 * LIKE + "abc" gives "name like abc". The type ids are all negative, with -99, -1 and -2 kept
 * distinct.
 */
package com.nd.sdp.entiprise.activity.sdk.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 活动常量
 */
public final class ActivityConst {
    public ActivityConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 排序顺序
     */
    public enum ORDERBY {
        /**
         * getStrValue gives the lowercase wire string, so DESC yields "desc", while name() would
         * give "DESC".
         */
        ASC("asc"), DESC("desc");
        private final String strValue;

        private ORDERBY(String num) {
            strValue = num;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getStrValue() {
            return strValue;
        }
    }

    /**
     * 数据库表名
     */
    public final static class TABLE_NAME {
        /**
         * 表名
         */
        public static final String TABLE_ACTIVITY_INFO = "active_info";
        /**
         * Names of the local database tables. Changing one points the code at a different table,
         * and rows already stored remain in the old one.
         */
        public static final String TABLE_AREA_INFO = "active_area_info";

        public TABLE_NAME() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 过滤条件的关键字
     */
    public final static class FILTER_KEY {
        /**
         * 等于 «eq»
         */
        public final static String EQ = " eq ";

        /**
         * 包含 «like»
         */
        public final static String LIKE = " like ";

        public FILTER_KEY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * 活动条目的样式
     */
    public final static class ITEM_VIEW_STYLE {
        /**
         * 常规不带按钮的样式的样式
         */
        public static final int SMALL = 0;
        /**
         * 带按钮的样式的样式
         */
        public static final int BIG = 1;

        public ITEM_VIEW_STYLE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 活动状态
     */
    public final static class ACT_STATUS {
        /**
         *  可报名(开始时间到截止时间)
         */
        public final static int START = 1;
        /**
         *  未开始
         */
        public final static int BEFORE_START = 0;
        /**
         *  结束（由系统定时器控制）
         */
        public final static int END = 2;

        public ACT_STATUS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 加载活动列表策略
     * 		0-不筛选, 1-全部， 2-时间， 3-热度
     */
    public final static class ACT_STRATEGY {
        /**
         * Load strategy values run from 0 to 3. NONE is also Java's default for an int, so a
         * strategy field left unset reads as NONE.
         */
        public final static int NONE = 0;
        public final static int ALL = 1;
        public final static int TIME = 2;
        public final static int HOT = 3;

        public ACT_STRATEGY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 活动表展示类型，0：表示活动当前用户已经参加的，1：表示还未参加的，不传表示全部
     */
    public final static class ACT_JOIN {
        /**
         * 表示活动当前用户已经参加的
         */
        public final static int JOIN = 0;

        /**
         * 表示还未参加
         */
        public final static int NOT_JOIN = 1;

        public ACT_JOIN() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 0-新的活动数据， 1-第一次加载数据出错 ，2-加载更多旧数据 ，3-加载更多出错
     */
    public final static class NOTIFY_TYPE {
        /**
         * Even values report data and odd values report errors: NEW and NEW_ERROR cover the first
         * load, while MORE and MORE_ERROR cover a load-more.
         */
        public final static int NEW = 0;
        public final static int NEW_ERROR = 1;
        public final static int MORE = 2;
        public final static int MORE_ERROR = 3;

        public NOTIFY_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * 活动方式
     */
    public final static class ACT_MODE {
        /**
         * 在线
         */
        public final static int ONLINE = 1;
        /**
         * 线下
         */
        public final static int OUTLINE = 0;

        public ACT_MODE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 活动类型
     */
    public final static class ACT_TYPE {
        /**
         * 默认列表展示筛选
         */
        public final static int DEFAULT_FILTER_TYPE_ID = -99;
        /**
         * 其它活动类型的ID
         */
        public final static int OTHER_TYPE_ID = -1;
        /**
         * 全部活动类型的ID
         */
        public final static int ALL_TYPE_ID = -2;

        public ACT_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
