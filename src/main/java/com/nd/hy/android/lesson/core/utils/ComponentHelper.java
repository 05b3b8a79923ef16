package com.nd.hy.android.lesson.core.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Which other components the course pages work with are in the app.
 */
public class ComponentHelper {

    public static final String RECOMMEND_COURSE_COMPONENT = "com.nd.sdp.component.e-recommend-course";

    public static final String COLLECTION_COMPONENT = "com.nd.sdp.component.e101-collection";
    public static final String NOTE_COMPONENT = "com.nd.sdp.component.ele-note";
    public static final String QA_COMPONENT = "com.nd.sdp.component.ele-qa";
    public static final String FEEDBACK_COMPONENT = "com.nd.sdp.component.elearning-feedback-comp";
    public static final String SHARE_COMPONENT = "com.nd.sdp.component.elearning-share";
    public static final String REWARD_COMPONENT = "com.nd.social.rewardcenter";
    public static final String PAY_COMPONENT = "com.nd.sdp.component.ele-pay-component";

    /** The collection component (the study page's collect button). */
    public static boolean isCollectionComponentExist() {
        return AppFactory.instance().getComponent(COLLECTION_COMPONENT) != null;
    }

    /** The note component (the study page's note tab menu). */
    public static boolean isNoteComponentExist() {
        return AppFactory.instance().getComponent(NOTE_COMPONENT) != null;
    }

    /** The Q&A component (the study page's Q&A tab menu). */
    public static boolean isQaComponentExist() {
        return AppFactory.instance().getComponent(QA_COMPONENT) != null;
    }

    /** The feedback component (the player menus' feedback item). */
    public static boolean isFeedbackComponentExist() {
        return AppFactory.instance().getComponent(FEEDBACK_COMPONENT) != null;
    }

    /** The e-learning share component (the study page menu's share entry). */
    public static boolean isEleShareComponentExist() {
        return AppFactory.instance().getComponent(SHARE_COMPONENT) != null;
    }

    /** The reward component (the study page menu's reward entry). */
    public static boolean isEleRewardComponentExist() {
        return AppFactory.instance().getComponent(REWARD_COMPONENT) != null;
    }

    /** The pay component (the study page menu's cart entry). */
    public static boolean isPayComponentExist() {
        return AppFactory.instance().getComponent(PAY_COMPONENT) != null;
    }

    /** The recommended courses component (its React page is shown under the course introduction). */
    public static boolean isRecommendCourseExist() {
        return AppFactory.instance().getComponent(RECOMMEND_COURSE_COMPONENT) != null;
    }
}
