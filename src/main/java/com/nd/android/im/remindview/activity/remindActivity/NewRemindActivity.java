package com.nd.android.im.remindview.activity.remindActivity;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remind.sdk.domainModel.remindList.CreateRemindParam;
import com.nd.android.im.remind.sdk.domainModel.user.IRemindBussiness;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.app.factory.zjyx.R;

import rx.Observable;

/**
 * A new reminder: the form, "done" creates it on the reminder server.
 */
public class NewRemindActivity extends BaseRemindActivity {

    public static void start(Activity pActivity, RemindItemBuilder pBuilder, int pRequestCode) {
        Intent intent = new Intent(pActivity, NewRemindActivity.class);
        intent.putExtra(KEY_BUILDER, pBuilder);
        pActivity.startActivityForResult(intent, pRequestCode);
    }

    @Override
    protected int getTitleResId() {
        return R.string.im_remind_activity_title_new;
    }

    @Override
    protected Observable<ICreatedRemind> send(IRemindBussiness pBusiness, CreateRemindParam pParam) {
        return pBusiness.getCreatedRemindList().create(pParam);
    }
}
