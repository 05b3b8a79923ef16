/*
 * Describes the in-app clock reminder method: it uses no free quota, is always enabled, shows a
 * fixed detail text, and accepts any reminder setting by marking it with the clock type.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem;

import android.content.Context;
import android.widget.TextView;

import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class RemindMethod_App implements IRemindMethod {

    public RemindMethod_App() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitle() {
        return R.string.im_remind_view_method_app;
    }

    @Override
    public void setContent(TextView pView, boolean pEditable) {
        // pEditable is ignored, so the text is the same in both modes.
        pView.setText(R.string.im_remind_view_app_detail);
    }

    @Override
    public boolean alwaysEnable() {
        return true;
    }

    @Override
    public void onClick(Context pContext) {
        //do nothing
    }

    @Override
    public boolean setParam(RemindSettingBean pParam, Context pContext) {
        // Replaces the setting's whole type list with the clock type alone; nothing here can fail,
        // so it always returns true.
        List<String> types = new ArrayList<>();
        types.add(RemindType.CLOCK.getValue());
        pParam.setRemindType(types);
        return true;
    }

    @Override
    public String getType() {
        return RemindType.CLOCK.getValue();
    }

    @Override
    public void onDestroy() {
        //do nothing
    }
}
