/*
 * Single-line text field for a name that fills itself in with the current user's display name. The
 * constructor looks up the user on an IO thread and writes the name on the main thread; setField
 * only adds the name hint to the parent's setup.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>
 * 姓名字段类型的代理view.
 *
 */
public class NameFieldView extends TextFieldViewSingle {


    @SuppressLint("CheckResult")
    public NameFieldView(Context context) {
        super(context);
        // The result arrives later. If getFieldValueView returns null at that point the name is
        // dropped, and lookup errors are swallowed, leaving the field empty for the user to fill.
        Observable.create(subscriber -> {
            long uid = ActUserUtil.getUid();
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(uid);
            subscriber.onNext(userInfo);
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(o -> {
                EditText editText = getFieldValueView();
                if (editText != null) {
                    editText.setText(((UserInfo) o).getDisplayName());
                }
            }, throwable -> {
            });

    }

    @Override
    public void setField(ApplyField field) {
        super.setField(field);
        setHint(R.string.act_apply_form_name_hint);

    }

}
