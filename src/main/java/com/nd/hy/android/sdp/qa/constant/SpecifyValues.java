/*
 * Holds fixed string values grouped by the context they are used in. The FROM, CUSTOM_TYPE and
 * BIZ_VIEW groups each expose one SCHOOL_QA constant with the same value. The private constructors
 * keep the outer class and each group from being instantiated elsewhere, so the constants are read
 * through the class names.
 */
package com.nd.hy.android.sdp.qa.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于记录特定的定值
 */
public class SpecifyValues {

    private SpecifyValues() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * from 值
     */
    public class FROM {
        public static final String SCHOOL_QA = "school-qa";

        private FROM() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public class CUSTOM_TYPE {
        public static final String SCHOOL_QA = "school-qa";

        private CUSTOM_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public class BIZ_VIEW {
        public static final String SCHOOL_QA = "school-qa";

        private BIZ_VIEW() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
