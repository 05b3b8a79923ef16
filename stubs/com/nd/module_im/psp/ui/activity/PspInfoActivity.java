// Stand-in for the official-account information page of the IM module (absent from the sources): shows the account's name and lets the user follow it.
package com.nd.module_im.psp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The account comes from extra "psp_info_data" or, by its uri, from extra "PSP_URI"; extra
 * "PSP_HAS_FOLLOWED" false shows the follow button.
 */
public class PspInfoActivity extends AppCompatActivity {
    private OfficialAccountDetail mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_activity_info);
        Object data = getIntent().getSerializableExtra("psp_info_data");
        if (data instanceof OfficialAccountDetail) {
            mDetail = (OfficialAccountDetail) data;
        } else {
            String uri = getIntent().getStringExtra("PSP_URI");
            mDetail = uri == null ? null : MyOfficialAccounts.INSTANCE.getPspInfoByUri(uri);
        }
        TextView name = (TextView) findViewById(R.id.tv_psp_name);
        Button follow = (Button) findViewById(R.id.btn_follow);
        if (mDetail == null) {
            name.setText(R.string.im_psp_not_found);
            follow.setVisibility(View.GONE);
            return;
        }
        name.setText(String.valueOf(mDetail.getPsp_name()));
        boolean followed = getIntent().getBooleanExtra("PSP_HAS_FOLLOWED", true);
        follow.setVisibility(followed ? View.GONE : View.VISIBLE);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                follow(v);
            }
        });
    }

    private void follow(final View button) {
        final long pid = Long.parseLong(String.valueOf(mDetail.getPsp_id()));
        Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                try {
                    subscriber.onNext(MyOfficialAccounts.INSTANCE.subscribeOfficialAccount(pid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OfficialAccountDetail>() {
                    @Override
                    public void call(OfficialAccountDetail detail) {
                        button.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        android.widget.Toast.makeText(PspInfoActivity.this, R.string.im_psp_follow_failed, android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
