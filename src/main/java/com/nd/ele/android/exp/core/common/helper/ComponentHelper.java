/*
 * Asks the app factory whether components that the exam player jumps to or calls are installed in
 * the host app; each named check pairs one component id constant with the general lookup.
 */
package com.nd.ele.android.exp.core.common.helper;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 应用中是否装有易考要跳转或调用的其他组件
 */
public class ComponentHelper {

    /**
     * The ids are passed to the factory unchanged, so they must match the installed components'
     * ids exactly.
     */
    public static final String CMP_ENROLL = "com.nd.sdp.component.elearn-enroll";
    public static final String CMP_FEEDBACK = "com.nd.sdp.component.elearning-feedback";
    public static final String CMP_QA = "com.nd.sdp.component.ele-qa";
    public static final String CMP_EXERCISE_MASTER = "com.nd.sdp.component.courseware-exercise-master";
    public static final String CMP_EXERCISE_WEAVER = "com.nd.sdp.component.courseware-exercise-weaver";

    public static boolean isComponentExist(String componentId) {
        // A component counts as present only when the factory returns a non-null component for the
        // id, so an unknown id gives false.
        return AppFactory.instance().getComponent(componentId) != null;
    }

    public static boolean isEnrollComponentExist() {
        return isComponentExist(CMP_ENROLL);
    }

    public static boolean isFeedbackComponentExist() {
        return isComponentExist(CMP_FEEDBACK);
    }

    public static boolean isQaComponentExist() {
        return isComponentExist(CMP_QA);
    }

    public static boolean isParticleExerciseMasterExist() {
        return isComponentExist(CMP_EXERCISE_MASTER);
    }

    public static boolean isParticleExerciseWeaverExist() {
        return isComponentExist(CMP_EXERCISE_WEAVER);
    }
}
