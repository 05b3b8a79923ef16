/*
 * Reports whether optional components are installed by passing a fixed component id to the
 * AppFactory component registry. Each public check differs only in the id string, and all of them
 * go through the private lookup, so the way presence is tested can be changed in one place.
 */
package com.nd.hy.android.e.train.certification.library.sdp.helper;

import com.nd.smartcan.appfactory.AppFactory;

public class ComponentHelper {
    public ComponentHelper() {
    }

    public static boolean isFeedbackComponentExist() {
        return isComponentExist("com.nd.sdp.component.elearning-feedback-comp");
    }

    public static boolean isEleShareComponentExist() {
        return isComponentExist("com.nd.sdp.component.elearning-share");
    }

    public static boolean isCollectionComponentExist() {
        return isComponentExist("com.nd.sdp.component.e101-collection");
    }

    public static boolean isEnrollComponentExist() {
        return isComponentExist("com.nd.sdp.component.elearn-enroll");
    }

    public static boolean isPayComponentExist() {
        return isComponentExist("com.nd.sdp.component.ele-pay-component");
    }

    private static boolean isComponentExist(String componentId) {
        return AppFactory.instance().getIApfComponent().componentExist(componentId);
    }
}
