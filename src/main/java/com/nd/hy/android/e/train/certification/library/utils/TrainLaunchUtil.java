package com.nd.hy.android.e.train.certification.library.utils;

import com.nd.hy.android.e.train.certification.library.common.CmpConstants;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Addresses of the train pages, and whether the e-learning host frame (component com.nd.hy.elearning, which then
 * hosts the course, exam and enroll pages under its own address) is in the program.
 */
public class TrainLaunchUtil {

    private static final String MUTUAL_COMPONENT = "com.nd.hy.elearning";

    public static boolean isMutualFrameInit() {
        return AppFactory.instance().getIApfComponent().componentExist(MUTUAL_COMPONENT);
    }

    public static String getComponentUrlBase() {
        return "cmp://" + MUTUAL_COMPONENT + "/";
    }

    public static String getTrainComponentUrl(String trainId) {
        return "cmp://" + CmpConstants.URL_TRAIN_CERTIFICATION + "/" + CmpConstants.PAGE_TRAIN_INFO + "?"
                + CmpConstants.TRAIN_ID + "=" + trainId;
    }
}
