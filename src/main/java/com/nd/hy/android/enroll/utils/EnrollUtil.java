/*
 * Supports the enroll entry screen. getUrl picks a settings file's first URL by id. refreshBtn
 * turns an EnrollEntranceInfo status code into the enroll button's text, enabled state and click
 * action. The actions come from the two listener classes or, for the not-logged-in status, from an
 * inline listener that shows the login prompt. A type of 1 selects appointment wording, and every
 * other value selects enroll wording.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * 通用工具类
 */

public class EnrollUtil {

    /**
     * 获取对应的文件
     *
     * @param id
     * @param settingFiles
     * @return
     */
    public static String getUrl(String id, List<SettingFile> settingFiles) {
        // Returns the first URL of the first file whose id matches and whose URL list is
        // non-empty. A matching file with a null or empty list is skipped and the search
        // continues, and no match gives null. settingFiles must not be null, and each file's id is
        // dereferenced, so a file with a null id throws.
        String url = null;
        for (SettingFile settingFile : settingFiles) {
            if (settingFile.getId().equals(id)) {
                List<String> urls = settingFile.getUrls();
                if ((urls != null) && (!urls.isEmpty())) {
                    url = urls.get(0);
                    break;
                }
            }
        }
        return url;
    }

    /**
     * 刷新报名、预约按钮
     *
     * @return
     */
    public static void refreshBtn(final Fragment fragment, EnrollEntranceInfo enrollEntranceInfo, final String unitId, int type, Button mEnroll) {
        // Every string below is taken from the fragment's context, so the fragment must be
        // attached when this runs.
        final Context context = fragment.getContext();

        //是否显示预约；1时预约，0是报名
        mEnroll.setEnabled(false);
        // Each refresh starts with the button disabled and visible, and only the statuses that set
        // an action re-enable it. A listener left over from an earlier status stays attached but
        // cannot fire while the button is disabled.
        mEnroll.setVisibility(View.VISIBLE);
        // typeStr is the format argument of the unlogin, enroll-now and finished strings, so with
        // type 1 those texts use the appointment wording.
        String typeStr = context.getString(R.string.e_enroll_enroll);
        switch (type) {
            case 1:
                typeStr = context.getString(R.string.e_enroll_appointment);
                break;
            default:
                break;
        }
        // Statuses 0, 1, 2, 6 and 8 enable the button with an action. Statuses 3, 4, 5, 7 and 9
        // only show text on a disabled button.
        int status = enrollEntranceInfo.getStatus();
        switch (status) {
            case 0:
                mEnroll.setEnabled(true);
                mEnroll.setText(context.getString(R.string.e_enroll_unlogin, typeStr));
                mEnroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The requesting event fires before the login prompt and uses the
                        // fragment's current context, not the one captured above.
                        TriggerEventUtil.triggerEnrollRequesting(fragment.getContext());
                        EnrollLoginValidateUtil.showLoginDialog(fragment.getFragmentManager());
                    }
                });
                break;
            case 1://* 1-已登录能报名
            case 2://* 2-重新报名状态
                mEnroll.setEnabled(true);
                mEnroll.setText(context.getString(R.string.e_enroll_enroll_at_once, typeStr));
                // Statuses 1 and 2, and status 8 below, share OnClickStartEnroll, so a pending
                // admission confirmation opens the same enroll page with the same type.
                mEnroll.setOnClickListener(new OnClickStartEnroll(context, unitId, type));
                break;
            case 3://* 3-报名未开始
                mEnroll.setText(R.string.e_enroll_will_begin);
                break;
            case 4://4-报名已结束
                mEnroll.setText(context.getString(R.string.e_enroll_finish_enroll, typeStr));
                break;
            case 5://* 5-审核中
                mEnroll.setText(R.string.e_enroll_waiting_auditings);
                break;
            case 6://* 6-待支付
                mEnroll.setEnabled(true);
                mEnroll.setText(R.string.e_enroll_waiting_pay);
                // Paying needs only the unit id, so the type is not passed on.
                mEnroll.setOnClickListener(new OnClickPay(context, unitId));

                break;
            case 7://* 7-名额已满
                mEnroll.setText(R.string.e_enroll_quota_is_full);
                break;
            case 8://* 8-拟录取待确认
                mEnroll.setEnabled(true);
                mEnroll.setText(R.string.e_enroll_pending_form);
                mEnroll.setOnClickListener(new OnClickStartEnroll(context, unitId, type));
                break;
            case 9://* 9-线下报名
                mEnroll.setText(R.string.e_enroll_offline_enroll);
                break;
            // An unknown status hides the button; each refresh makes it visible again before the
            // status is checked.
            default:
                mEnroll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 开始报名
     */
    static class OnClickStartEnroll implements View.OnClickListener {
        private Context context;
        private String unitId;
        private int type;

        public OnClickStartEnroll(Context context, String unitId, int type) {
            this.context = context;
            this.unitId = unitId;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The order is analytics first, then the requesting event, then the enroll activity.
            // The false flag and the type go unchanged to EnrollLaunchUtil.
            EnrollAnalyticsUtil.enroll(unitId);

            TriggerEventUtil.triggerEnrollRequesting(context);
            EnrollLaunchUtil.startEnrollActivity(context, unitId, false, type);
        }
    }

    /**
     * 支付
     */
    static class OnClickPay implements View.OnClickListener {
        private Context context;
        private String unitId;

        public OnClickPay(Context context, String unitId) {
            this.context = context;
            this.unitId = unitId;
        }

        @Override
        public void onClick(View v) {
            TriggerEventUtil.triggerEnrollRequesting(context);
            // The pay component receives the source component id, the unit id, and a context id
            // made of "enroll:" plus the unit id, so unit u1 gives "enroll:u1".
            MapScriptable param = new MapScriptable();
            param.put("source_component_id", "com.nd.sdp.component.elearn-enroll");
            param.put("unit_id", unitId);
            param.put("context_id", "enroll:" + unitId);

            // call method to jump to pay page
            AppFactory.instance().triggerEvent(context, "payct_event_pay_confirm", param);
        }
    }

}
