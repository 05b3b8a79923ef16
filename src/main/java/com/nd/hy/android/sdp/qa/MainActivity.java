/*
 * Demo screen that lists ten test courses and wires buttons that exercise the question-and-answer
 * component. The buttons open a course's question list, create a question directly or through a
 * routing URI with an attached picture, open the question center, look up a local error message,
 * or load a skin from an APK. afterCreate fixes the setup order because each step depends on the
 * one before: views are found, the header text is set, course data is built, the adapter is
 * created from that data, and only then are listeners attached.
 */
package com.nd.hy.android.sdp.qa;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.service.exception.LocalErrMessageWrapper;
import com.nd.hy.android.sdp.qa.view.adapter.QaAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.hy.android.sdp.qa.view.qa.CreateQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.dialog.EleQaLoadingDialog;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    public final static String TAG = "testskin";
    private RecyclerView            rvQa;
    /**
     * Display names for the list; the adapter is built from this list, so its order defines the
     * item positions that the click handler receives.
     */
    private List<String>            mDatas       = new ArrayList<>();
    private TextView                tvCenter;
    private TextView                tvRight;
    private TextView                tvLeft;
    private LinearLayoutManager     layoutManager;
    private QaAdapter               mAdapter;
    private Button                  btnAsk;
    private Button                  btnCreateQuestion;
    private Button                  btnLoading;
    private EleQaLoadingDialog      mLoadingDialog;
    private List<ModuleItem>        moduleItemList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        initHeader();
        initDatas();
        initRecyclerView();
        // bindListener must stay after initRecyclerView because it registers the item click
        // listener on mAdapter, which is null before then.
        bindListener();
    }

    private void findViews() {
        rvQa = (RecyclerView) findViewById(R.id.rv_qa);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        btnAsk = (Button) findViewById(R.id.btn_ask);
        btnCreateQuestion = (Button) findViewById(R.id.btn_create_question);
        btnLoading = (Button) findViewById(R.id.btn_loading);
    }

    private void initHeader(){
        tvCenter.setText(getString(R.string.ele_qa_test_course_list));
    }

    private void initDatas() {
        for (int i = 0; i < 10; i++) {
            // Index i becomes both the formatted course number and the last character of the
            // target id, so course 3 gets the id prefix followed by 3; the item click handler
            // rebuilds the same values from the position.
            mDatas.add(String.format(getString(R.string.ele_qa_test_course_x), i));

            ModuleItem moduleItem = new ModuleItem();
            moduleItem.setTargetId("a1592504-6a12-40cf-a948-910d4fe7008" + i);
            moduleItem.setTargetName(String.format(getString(R.string.ele_qa_test_course_x), i));
            moduleItemList.add(moduleItem);
        }
    }

    private void initRecyclerView() {
        mAdapter = new QaAdapter(mDatas);
        layoutManager = new LinearLayoutManager(this);
        rvQa.setLayoutManager(layoutManager);
        rvQa.setAdapter(mAdapter);
    }

    private void bindListener() {
        // Captured as a local so the anonymous listener below can pass the activity; it is the
        // same object as MainActivity.this.
        MainActivity activity=this;
        btnAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 🙋传递附件图片的云盘路径
                createQuestionWithPicture();

            }
        });

        btnCreateQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the create-question screen directly with a fixed target id and name,
                // without the routing URI that the ask button builds.
                CreateQuestionActivity.start(activity, "a1592504-6a12-40cf-a948-910d4fe7008", "作业", true);
            }
        });

        btnLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looks up the locally stored message for this server error code and only logs
                    // it; any exception from the lookup is printed instead of propagating out of
                    // the click.
                    String errMsg = LocalErrMessageWrapper.findLocalErrMessage("WAF/UNAUTHORIZED");
                    Log.i("EleQaDebug","local errMsg-->"+errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rvQa.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            }
        });


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For position 2 this passes the course name formatted with 2 and a custom id
                // ending in 2, matching the item built at index 2 in initDatas.
                Bundle bundle = new Bundle();
                bundle.putString("course_name", String.format(getString(R.string.ele_qa_test_course_x), position));
                bundle.putBoolean("is_from_course", true);
                bundle.putString("custom_id", "a1592504-6a12-40cf-a948-910d4fe7008" + position);
                bundle.putString("custom_type", "business_course");
                bundle.putString("biz_view", "course_biz_view");
                bundle.putBoolean("show_ask_entrance",false);
                ContainerActivity.start(MainActivity.this, MenuFragmentTag.QaFragment, bundle);
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routes through the app factory to the component's qacenter page, which
                // SdkComponent.goPage handles by starting MineQaActivity.
                AppFactory.instance().goPage(MainActivity.this, "cmp://com.nd.sdp.component.ele-qa/qacenter");

            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skin package is read from a fixed path on external storage, and the loader
                // callbacks below only log start, success and failure.
                String apkPath="/storage/emulated/0/download/skin.apk";
                Skin.changeSkin(MainActivity.this, apkPath, new ILoaderListener() {
                    @Override
                    public void onStart() {
                        //下载开始
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onSuccess() {
                        //皮肤应用成功
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        //皮肤应用失败
                        Log.d(TAG, "onFailed");
                    }
                });
            }
        });
    }

    /**
     * Builds a create_question routing URI from a template by replacing each placeholder with a
     * value; only the attachment JSON is percent-encoded, because its quotes, brackets and
     * embedded URL would otherwise break the query string.
     */
    private void createQuestionWithPicture(){
        String keyworld = "作业测试";
        String contextId = "a1592504-6a12-40cf-a948-910d4fe70080";
        String contextName = "作业系统作业1";
        String customType = "homework";
        // The JSON must be an array of objects with resource_id and resource_path, the format
        // SdkComponent.createQuestion decodes and parses into AttachImageUrl entries.
        String attch_pictures = "[{\"resource_id\":\"378189be-4a02-402a-af59-fe242fd0c30e\",\"resource_path\":\""
                + "http://files.example/v0.1/download?dentryId=378189be-4a02-402a-af59-fe242fd0c30e" + "\"}]";
        String uri = "cmp://com.nd.sdp.component.ele-qa/create_question?"
                + "attach_pictures={attach_pictures}&"
                + "custom_type={custom_type}&"
                + "target_id={target_id}&"
                + "target_name={target_name}&"
                + "keyword={keyword}";
        uri = uri.replace("{attach_pictures}", Uri.encode(attch_pictures));
        uri = uri.replace("{custom_type}", customType);
        uri = uri.replace("{target_id}", contextId);
        uri = uri.replace("{target_name}", contextName);
        uri = uri.replace("{keyword}", keyworld);
        AppFactory.instance().getIApfPage().goPage(this,uri);
    }
}
