/*
 * Shows the names of a train's trainees in a plain list. afterCreate finds the list view and asks
 * the data layer's train service for one page. The request runs on the io scheduler, and the list
 * is filled with names on the main thread. A failure shows the error's message instead.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A train's classmates: the users enrolled in the train (intent extra train_id), first page of 50.
 */
public class ETrainTraineeActivity extends BaseActivity {

    /**
     * Only one request, starting at 0, is made with this size, so the list shows that single page
     * and never loads more.
     */
    private static final int PAGE_SIZE = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_activity_trainee;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        final ListView list = findView(R.id.lv_ele_etc_trainee);
        getDataLayer().getmTrainCertificationService().getTraineesPages(getIntent().getStringExtra("train_id"), 0, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TraineeInfoList>() {
                    @Override
                    public void call(TraineeInfoList trainees) {
                        List<String> names = new ArrayList<>();
                        // A null result or a null item list gives an empty adapter rather than an
                        // error.
                        if (trainees != null && trainees.getItems() != null) {
                            for (TraineeInfoList.Trainee trainee : trainees.getItems()) {
                                // A trainee with no user name shows its user id instead, so the
                                // row is not blank.
                                names.add(trainee.getUserName() != null ? trainee.getUserName() : String.valueOf(trainee.getUserId()));
                            }
                        }
                        list.setAdapter(new ArrayAdapter<>(ETrainTraineeActivity.this, android.R.layout.simple_list_item_1, names));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }
}
