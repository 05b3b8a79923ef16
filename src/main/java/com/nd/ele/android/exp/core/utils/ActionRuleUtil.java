/*
 * Handles a rule result that blocks an action: it opens a redirect link or shows the rule's
 * message or a default error toast, then closes the activity.
 */
package com.nd.ele.android.exp.core.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ActionRuleUtil {

    public ActionRuleUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean handleAction(Activity activity, ActionRules actionRules){
        boolean isHandleAction = false;
        // Null rules or a successful result leave nothing to handle, so the method returns false
        // and the activity stays open.
        if(actionRules == null || actionRules.isResult()){
            return isHandleAction;
        }
        isHandleAction = true;
        ActionRules.Action action = actionRules.getAction();
        if(action == null){
            ErrorHandlerUtil.showErrorToast(null);
        }else{
            String code = action.getCode();
            ActionRules.Action.Params params = action.getParams();
            String message = action.getMessage();
            // A redirect needs both the code redirect and a non-empty link. Otherwise the message
            // is shown, or the default toast if the message is empty too.
            if("redirect".equals(code) && params != null && !TextUtils.isEmpty(params.getCmpLink())){
                ExpGoPageHelper.goPage(activity, params.getCmpLink());
            }else if(!TextUtils.isEmpty(message)){
                ToastUtil.showShort(message);
            }else{
                ErrorHandlerUtil.showErrorToast(null);
            }
        }
        // Reached on every handled path, including a missing action, so after a true result the
        // activity is finishing.
        activity.finish();
        return isHandleAction;
    }
}
