package com.nd.android.im.remindview.activity.remindActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remind.sdk.domainModel.remindList.CreateRemindParam;
import com.nd.android.im.remind.sdk.domainModel.user.IRemindBussiness;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.app.factory.zjyx.R;

import rx.Observable;

/**
 * A reminder's detail: the form (read-only unless the builder made it editable); "done" changes
 * the reminder on the reminder server.
 */
public class ModifyRemindActivity extends BaseRemindActivity {

    public static void start(Context pContext, RemindItemBuilder pBuilder) {
        Intent intent = new Intent(pContext, ModifyRemindActivity.class);
        intent.putExtra(KEY_BUILDER, pBuilder);
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        pContext.startActivity(intent);
    }

    public static void start(Activity pActivity, RemindItemBuilder pBuilder, int pRequestCode) {
        Intent intent = new Intent(pActivity, ModifyRemindActivity.class);
        intent.putExtra(KEY_BUILDER, pBuilder);
        pActivity.startActivityForResult(intent, pRequestCode);
    }

    @Override
    protected int getTitleResId() {
        return R.string.im_remind_activity_title_detail;
    }

    @Override
    protected Observable<ICreatedRemind> send(IRemindBussiness pBusiness, CreateRemindParam pParam) {
        return pBusiness.getCreatedRemindList().modify(mSettingGroup.getRemind().getRemindId(), pParam);
    }
}
