/*
 * Shows a header with a course-list title and a vertical list of 100 placeholder course names, and
 * opens an evaluation-list page for the tapped row. afterCreate runs its setup steps in a fixed
 * order: views are looked up first, the data list is filled before the adapter is built around it,
 * and the click listener is attached only once the adapter exists. Closing the activity plays a
 * custom exit animation.
 */
package com.nd.hy.android.ele.evaluation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.evaluation.view.adapter.EvaluationAdapter;
import com.nd.hy.android.ele.evaluation.view.base.BaseActivity;
import com.nd.hy.android.ele.evaluation.view.callback.OnItemClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 演示课程列表
 *
 */
public class MainActivity extends BaseActivity
{
    private List<String>        mDatas = new ArrayList<>();

    private EvaluationAdapter   mAdapter;

    private LinearLayoutManager layoutManager;

    private RecyclerView        rvQa;

    /** UI—HEADER **/
    private TextView            tvCenter;

    public MainActivity()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findViews must run first because initHeader and initRecyclerView use tvCenter and rvQa.
        // bindListener must follow initRecyclerView because it calls into mAdapter, which is null
        // until then.
        findViews();
        initHeader();
        initDatas();
        initRecyclerView();
        bindListener();
    }

    private void initHeader() {
        tvCenter.setText("课程列表");
    }

    private void findViews() {
        rvQa = (RecyclerView) findViewById(R.id.rv_qa);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
    }

    private void initDatas() {
        for (int i = 0; i < 100; i++) {
            // Produces labels 课程0 through 课程99, so row i shows entry i.
            mDatas.add(String.format("课程%s", i));
        }
    }

    private void initRecyclerView() {
        mAdapter = new EvaluationAdapter(mDatas);
        layoutManager = new LinearLayoutManager(this);
        rvQa.setLayoutManager(layoutManager);
        rvQa.setAdapter(mAdapter);
    }

    private void bindListener() {
        rvQa.setRecyclerListener(new RecyclerView.RecyclerListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // Puts the position, zero-padded to two digits, into the last group of the id:
                // position 7 gives b1592504-1234-40cf-a948-910d4fe70007. With 100 rows the
                // position stays within 0 to 99, so each row gets a distinct id of the same
                // length.
                String uuid = String.format("b1592504-1234-40cf-a948-910d4fe700%02d", position);
                // The same id is sent as both custom_id and target_id, with custom_type fixed to
                // business_course, and goPage receives this activity along with the cmp address.
                String registerInfo = "cmp://com.nd.sdp.component.elearning-appraise/evaluation_list?custom_type=business_course&custom_id=" + uuid + "&target_id=" + uuid;
                AppFactory.instance().goPage(MainActivity.this, registerInfo);
            }
        });
    }
    
    @Override
    public void finish()
    {
        // The transition is set right after super.finish, so this close uses the custom slide
        // animations instead of the default ones.
        super.finish();
        this.overridePendingTransition(R.anim.ele_evaluation_exit_slide_in,
                R.anim.ele_evaluation_exit_slide_out);
    }
}
