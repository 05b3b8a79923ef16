/*
 * Turns an exam detail's user status code into the label, tip and enabled flag shown for the exam,
 * using string resources and the periodic exam's chance count. get calls isUnlimitedChance to
 * decide whether a chance count appears in the tip. isExamEnd matches the same code 6 that get
 * maps to the finished label. All methods are static and keep no state.
 */
package com.nd.ele.android.exp.period.common.util;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.period.common.model.OnlineExamStatusWrapper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class OnlineExamStatusUtil {
    public OnlineExamStatusUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Needs a non-null detail. If the detail has no periodic exam, or its status code is outside 1
     * to 6, the wrapper keeps null texts and enableResponse false.
     */
    public static OnlineExamStatusWrapper get(OnlineExamDetail onlineExamDetail) {
        OnlineExamStatusWrapper wrapper = new OnlineExamStatusWrapper();
        PeriodicExam periodicExam = onlineExamDetail.getPeriodicExam();
        if (periodicExam != null) {
            boolean enableResponse = false;
            String content = null;
            String tip = null;


            switch (onlineExamDetail.getPeriodicExamUserStatus()) {
                case 1:
                    content = AppContextUtil.getString(R.string.ele_exp_ped_upcoming);
                    enableResponse = false;
                    break;
                case 2:
                    content = AppContextUtil.getString(R.string.ele_exp_ped_start_immediately);
                    enableResponse = true;
                    // Only a finite chance count is shown, so chance 3 gives the total-chance tip
                    // with 3, while unlimited exams get no tip.
                    if (!isUnlimitedChance(onlineExamDetail)) {
                        tip = AppContextUtil.getString(R.string.ele_exp_ped_chance_total, periodicExam.getChance());
                    }
                    break;
                case 3:
                    content = AppContextUtil.getString(R.string.ele_exp_ped_continue);
                    enableResponse = true;
                    break;
                case 4:
                    PeriodicExamSessionUser periodicExamSessionUser = onlineExamDetail.getPeriodicExamSessionUser();
                    // When chances count as unlimited, a retake is enabled without a tip;
                    // otherwise the used session count decides.
                    if (isUnlimitedChance(onlineExamDetail)) {
                        content = AppContextUtil.getString(R.string.ele_exp_ped_test_again);
                        enableResponse = true;
                    } else if (periodicExamSessionUser != null) {
                        // For example, chance 3 with 3 sessions used has run out, while 1 used
                        // enables a retake with a remaining-chance tip of 3 - 1 = 2.
                        if (periodicExamSessionUser.getUserExamSessionCount() >= periodicExam.getChance()) {
                            content = AppContextUtil.getString(R.string.ele_exp_ped_chance_ran_out);
                            enableResponse = false;
                        } else {
                            content = AppContextUtil.getString(R.string.ele_exp_ped_test_again);
                            enableResponse = true;
                            tip = AppContextUtil.getString(R.string.ele_exp_ped_chance_remain, (periodicExam.getChance() - periodicExamSessionUser.getUserExamSessionCount()));
                        }
                    } else {
                        // With limited chances and no session user the used count is unknown, so
                        // the wrapper is returned untouched: null texts and response disabled.
                        return wrapper;
                    }
                    break;
                case 5:
                    // The tip is a start time formatted by TimeUtils. It prefers the next
                    // session's start and falls back to the periodic exam's next session start
                    // time.
                    if (onlineExamDetail.getNextPeriodicExamSession() != null) {
                        tip = TimeUtils.dateToMDhhmmString(onlineExamDetail.getNextPeriodicExamSession().getStartTime());
                    } else {
                        tip = TimeUtils.dateToMDhhmmString(onlineExamDetail.getPeriodicExam().getNextSessionStartTime());
                    }
                    content = AppContextUtil.getString(R.string.ele_exp_ped_next_exam_time1);
                    enableResponse = false;
                    break;
                case 6:
                    content = AppContextUtil.getString(R.string.ele_exp_ped_finished);
                    enableResponse = false;
                    break;
            }
            wrapper.setEnableResponse(enableResponse);
            wrapper.setTip(tip);
            wrapper.setContent(content);
        }
        return wrapper;
    }
    /**
     * Counts as unlimited when chance is -1 or when at least 1000 chances remain. For example,
     * chance 1005 with 5 used leaves 1000 and is unlimited, while 6 used leaves 999 and is not. A
     * null detail or periodic exam yields false.
     */
    public static boolean isUnlimitedChance(OnlineExamDetail examDetail) {
        boolean isUnlimitedChance = false;
        if (examDetail != null) {
            PeriodicExam periodicExam = examDetail.getPeriodicExam();
            if (periodicExam != null) {
                int totalChance = periodicExam.getChance();
                if (totalChance == -1) {
                    // 代表无限次
                    isUnlimitedChance = true;
                }
                else {
                    int usedChance = 0;
                    PeriodicExamSessionUser periodicExamSessionUser = examDetail.getPeriodicExamSessionUser();
                    if (periodicExamSessionUser != null) {
                        usedChance = periodicExamSessionUser.getUserExamSessionCount();
                    }
                    isUnlimitedChance = ((totalChance - usedChance) >= 1000);
                }
            }
        }
        return isUnlimitedChance;
    }

    /**
     * Code 6 is the status that get maps to the finished label with response disabled.
     */
    public static boolean isExamEnd(int status) {
        return 6 == status;
    }
}
