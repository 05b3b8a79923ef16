/*
 * Decides enrollment and unlock prompts for a training, and fetches enrollment UI from another
 * component through synchronous AppFactory events. getUnLearnTip first uses isShowEnrollContainer
 * to decide whether the enroll entry shows, then picks a tip from the status code, the unlock
 * condition type and the list of prerequisite trainings. getStatusTip maps an enrollment status
 * from an event result to a message. The two fragment getters send the unit id and target hash
 * code and read a Fragment back under KEY_RESULT_FRAGMENT.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * 招生相关工具.
 */
public class TrainEnrollUtil {

    public TrainEnrollUtil() {
    }



    /** 未登录，默认状态 */
    public static final int STATUS_UNLOGIN = 0;
    /** 已报名 */
    public static final int STATUS_ALEADY_ENROLLED = 1;
    /**  可以报名 */
    public static final int STATUS_CAN_ENROLL = 2;
    /** 报名未开始 */
    public static final int STATUS_NOT_START = 3;
    /** 报名已结束 */
    public static final int STATUS_ENROLL_IS_END = 4;
    /** 待审核 */
    public static final int STATUS_PENDING_AUDIT = 5;
    /** 待缴费 */
    public static final int STATUS_NEED_PAY = 6;
    /** 名额已满 */
    public static final int STATUS_QUOTA_IS_FULL = 7;
    /** 待填写报名表 */
    public static final int STATUS_PENDING_ENROLL_FORM = 8;
    /** 审核拒绝 */
    public static final int STATUS_CODE_AUDITING_REFUSE = 9;

    /**
     * 显示报名快捷跳入.
     */
    public static boolean isShowEnrollContainer(Boolean isJoin, int regType, int statusCode) {
        // The entry shows only when isJoin is known and false, regType is non-zero and the status
        // code is not 1700, which getUnLearnTip handles as the unlock case. A null isJoin
        // therefore hides the entry.
        return isJoin != null && !isJoin && regType != 0
                && statusCode != 1700;
    }
    /**
     * 获取听课tip提示.
     */
    public static String getUnLearnTip(Boolean isJoin, int regType, int statusCode,
            int unlockConditionType, List<UserPreTrainInfo> preTrainInfos, TrainUnlockInfo
            trainUnlockInfo) {
        String tip = null;

        boolean showEnroll = isShowEnrollContainer(isJoin, regType, statusCode);
        // When the enroll entry is hidden, status codes 1001, 1002, 1003 and 1800 return null at
        // once, giving no tip. Other codes fall through to the checks below.
        if (!showEnroll) {
            switch (statusCode) {
                case 1001:
                case 1002:
                case 1003:
                case 1800:
                    return tip;
                default:
            }
        }

        // The application context supplies the strings, so this method needs no context argument.
        Context context = AppContextUtil.getContext();

        // 判断是否是解锁
        if (statusCode == 1700) {
            // For condition type 2, the tip names the first prerequisite in list order whose user
            // status is 0. If none is at 0, or the list is null, the generic unlock tip is used.
            switch (unlockConditionType) {
                case 2:
                    if (preTrainInfos != null) {
                        for (UserPreTrainInfo preTrainInfo : preTrainInfos) {
                            if (preTrainInfo.getUserTrainStatus() == 0) {
                                return context.getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip, preTrainInfo.getPreTainDetail()
                                        .getTitle());
                            }
                        }
                    }
                    break;
                case 3:
                    // Type 3 first tries the coin-and-prerequisite wording, but only when
                    // trainUnlockInfo reports a prerequisite status of 0. Otherwise it falls back
                    // to the same coin-or-prerequisite search as type 2, so the same first
                    // unfinished prerequisite can appear with either wording.
                    if (trainUnlockInfo != null && trainUnlockInfo.getPreTrainStatus() == 0 && preTrainInfos != null) {
                        for (UserPreTrainInfo preTrainInfo : preTrainInfos) {
                            if (preTrainInfo.getUserTrainStatus() == 0) {
                                return context.getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip, preTrainInfo.getPreTainDetail()
                                        .getTitle());
                            }
                        }
                    }
                    if (preTrainInfos != null) {
                        for (UserPreTrainInfo preTrainInfo : preTrainInfos) {
                            if (preTrainInfo.getUserTrainStatus() == 0) {
                                return context.getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip, preTrainInfo.getPreTainDetail()
                                        .getTitle());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Reached for status 1700 when no prerequisite matched or the condition type is
            // neither 2 nor 3.
            tip = context.getString(R.string.ele_etc_unlock_train_first);
        } else if (regType != 0) {
            tip = context.getString(R.string.ele_etc_train_enroll_first);
        }
        // The result is null when the status is not 1700 and regType is 0, so callers must treat
        // null as no tip.
        return tip;
    }

    /**
     *  根据状态码获取相应的状态提示.
     */
    public static String getStatusTip(MapScriptable mapScriptable) {
        String tip = null;
        // Without the status key the method returns null. With the key, 5 (pending audit) and 6
        // (awaiting payment) get their own messages, and every other status gets the guest
        // message.
        if (mapScriptable.containsKey(KEY_ELENROLL_STATUS)) {
            // The value is cast to Integer and unboxed, so it must be stored as an Integer.
            int statusCode = (Integer) mapScriptable.get(KEY_ELENROLL_STATUS);
            switch (statusCode) {
                case STATUS_PENDING_AUDIT:
                    tip = AppContextUtil.getString(R.string.ele_etc_data_waiting_auditings);
                    break;
                case STATUS_NEED_PAY:
                    tip = AppContextUtil.getString(R.string.ele_etc_data_waiting_pay);
                    break;
                default:
                    tip = AppContextUtil.getString(R.string.ele_etc_data_guest);
                    break;
            }
        }

        return tip;
    }
    // region triggerEvent
    /** 招生组件传入的key */
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    /** 招生组件传入的key */
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

    /** 获取按钮的key */
    public static final String ELENROLL_GET_NEW_ENROLL_WHOLE = "ELENROLL_GET_NEW_ENROLL_WHOLE";
    /** 返回fragment的key */
    public static final String KEY_RESULT_FRAGMENT = "KEY_RESULT_FRAGMENT";
    /**
     * 获取底部按钮容器.
     */
    public static Fragment getEnrollNewWholeBtn(Context context, String unitId, int targetHashCode) {

        MapScriptable queryParam = new MapScriptable();
        queryParam.put(KEY_ELENROLL_UNIT_ID, unitId);
        queryParam.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashCode);
        // Synchronous event to the enroll component. Only the first result map is read, and a
        // missing array or fragment yields null.
        MapScriptable[] result = AppFactory.instance().getIApfEvent()
                .triggerEventSync(context, ELENROLL_GET_NEW_ENROLL_WHOLE, queryParam);
        if (result != null && result[0].get(KEY_RESULT_FRAGMENT) != null) {
            return (Fragment) result[0].get(KEY_RESULT_FRAGMENT);
        }
        return null;
    }

    /** 请求招生信息的key */
    public static final String ELENROLL_GET_ENROLL_INFO_SYNC = "ELENROLL_GET_ENROLL_INFO_SYNC";

    /** 获取报名状态的key值 */
    public static final String KEY_ELENROLL_STATUS = "KEY_ELENROLL_STATUS";

    /** 获取是否需要付款的key值 */
    public static final String KEY_ELENROLL_NEED_PAY = "KEY_ELENROLL_NEED_PAY";

    /** 获取是否收费的key值 */
    public static final String KEY_ELENROLL_IS_FREE = "KEY_ELENROLL_IS_FREE";




    /** 添加招生 */
    public static final String ELENROLL_ADD_ENROLL_INFO = "ELENROLL_ADD_ENROLL_INFO";
    /**
     * 添加招生.
     */
    public static Fragment getEnrollInfoFragment(Context context, String unitId,
            int targetHashCode) {

        MapScriptable queryParam = new MapScriptable();
        queryParam.put(KEY_ELENROLL_UNIT_ID, unitId);
        queryParam.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashCode);
        // Same request shape as getEnrollNewWholeBtn, sent under the ELENROLL_ADD_ENROLL_INFO
        // event, and returns that event's fragment or null.
        MapScriptable[] result = AppFactory.instance().getIApfEvent()
                .triggerEventSync(context, ELENROLL_ADD_ENROLL_INFO, queryParam);
        if (result != null && result[0].get(KEY_RESULT_FRAGMENT) != null) {
            return (Fragment) result[0].get(KEY_RESULT_FRAGMENT);
        }
        return null;
    }
    // endregion
}
