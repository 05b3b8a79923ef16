/*
 * Reports whether optional components behind several pages are present, using the AppFactory
 * component registry. The answer and download checks work in two steps. When ChannelFactory holds
 * the "emylearn" channel and Config.isMyStudy2 is set, they require the specific component.
 * Otherwise, any old elearning channel helper counts as present. The remaining checks look up one
 * component each.
 */
package com.nd.sdp.android.module.mutual.util;

import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.smartcan.appfactory.AppFactory;

public class DependenciesCheckedUtil {

    public DependenciesCheckedUtil() {

    }

    public static boolean hasAnswerDependency() {
        // For example, with emylearn present, isMyStudy2 true and no ele-qa component, this
        // returns false even if an old channel helper exists.
        if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
            return AppFactory.instance().getComponent("com.nd.sdp.component.ele-qa") != null;
        }
        // Reached when either condition above is false. Here a non-null helper alone decides the
        // result.
        OldElearningIChannelHelper channelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (channelHelper != null) {
            return true;
        }
        return false;
    }

    public static boolean hasDownloadDependency() {
        if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
            return AppFactory.instance().getComponent("com.nd.sdp.component.elearning-course") != null;
        }
        OldElearningIChannelHelper channelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (channelHelper != null) {
            return true;
        }
        return false;
    }

    public static boolean hasFaqDependency() {
        return AppFactory.instance().getComponent("com.nd.sdp.component.elearning-act") != null;
    }

    public static boolean hasSubscribeDependency() {
        return AppFactory.instance().getComponent("com.nd.sdp.component.ele-subscription") != null;
    }

    public static boolean hasRecocourseDependency() {
        // Uses componentExist, whereas the other checks test whether getComponent returns
        // non-null.
        return AppFactory.instance().componentExist("com.nd.sdp.component.e-recommend-course");

    }

    public static boolean hasLearningReportDependency() {
        return AppFactory.instance().getComponent("com.nd.sdp.component.el-learning-rpt") != null;
    }
}
