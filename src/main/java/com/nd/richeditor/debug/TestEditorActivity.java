/*
 * Demo screen for the rich editor: onCreate registers a session config and an upload config under
 * one source id, inflates the layout, and gives the editor that id. Two buttons read the edited
 * content, one directly and one through an asynchronous censor check whose listener can ask the
 * user whether to continue. Both first refuse while files are uploading and require every image
 * and audio to be remote already. Activity results and onDestroy are forwarded to the editor
 * layout.
 */
package com.nd.richeditor.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.richeditor.sdk.bean.Session;
import com.nd.richeditor.sdk.censor.RichCensorProgressListener;
import com.nd.richeditor.sdk.config.RichEditorConfig;
import com.nd.richeditor.sdk.cs.CsObjectConfig;
import com.nd.richeditor.sdk.http.RichEditorClientResourceFactory;
import com.nd.richeditor.sdk.session.SessionConfig;
import com.nd.richeditor.utils.ToastUtils;
import com.nd.richeditor.widget.RichEditorLayout;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.module_collections.sdk.token.RequestTokenBody;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ClientResource;

import java.io.File;

import org.json.JSONObject;

public class TestEditorActivity extends CommonBaseCompatActivity {

    private static final String TAG = "TestEditorActivity";

    private Toolbar mToolbar;
    private RichEditorLayout mLayout;

    /**
     * The constructor body never runs: Boolean.FALSE unboxes to false, so the branch only holds a
     * reference to Hack. The same block recurs in every anonymous class below.
     */
    public TestEditorActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Launches this screen from any context; a non-activity context would need
     * FLAG_ACTIVITY_NEW_TASK, which is not set here.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TestEditorActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate(TestEditorActivity.java:51): ");

        // This id keys both config registrations below and is handed to the layout through
        // setSourceId, so all three must use the same value.
        final String sid = "DemoTest1234";

        final String url = "http://faqserver.example/v1/cssession";

        {
            // Both registrations run in onCreate before setContentView, so they are in place by
            // the time the layout receives the id.
            RichEditorConfig.INSTANCE().registerSessionConfig(sid,
                    new SessionConfig() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Session createSession(String sId) throws Exception {
                            // Builds a fresh client on each call and decodes the GET response body
                            // into a Session; any network or parse error propagates as the
                            // declared Exception.
                            ClientResource cr = RichEditorClientResourceFactory.build(url);
                            Session session = cr.get(Session.class);
                            return session;
                        }
                    }
            );

            RichEditorConfig.INSTANCE().registerCsObjectConfig(sid, new CsObjectConfig() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public String getServiceName() {
                    return "dev_content_faqserver";
                }

                @Override
                public IGetToken getUploadToken() {
                    return new IGetToken() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public TokenInfo getToken(TokenType tokenType, String path, String scope, String acceptType) throws Exception {
                            ClientResource cr = RichEditorClientResourceFactory.build("http://faqserver.example/v1/upload_token");
                            TokenInfo tokenInfo = cr.post(new RequestTokenBody.Builder()
                                    .dentryId(scope)
                                    .scope("1")
                                    .tokenType(tokenType.name())
                                    .path(path)
                                    .params(acceptType)
                                    .build(), TokenInfo.class);
                            return tokenInfo;
                        }
                    };
                }

                @Override
                public IGetToken getDownloadToken() {
                    return null;
                }

                @Override
                public String getPath() throws Exception {
                    ClientResource cr = RichEditorClientResourceFactory.build("http://faqserver.example/v1/cs_path");
                    String result = cr.get();
                    JSONObject jsonObject = new JSONObject(result);
                    return jsonObject.getString("path") + File.separator + "faq";
                }
            });
        }

        setContentView(R.layout.richeditor_layout_test_editor);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Editor");

        mLayout = (RichEditorLayout) findViewById(R.id.layout);
        mLayout.setSourceId(sid); // Set sourceId for your business module , please !!!
        mLayout.setShowCloseBtn(true);

        // Plain submit: reads the content without any censor check.
        Button mSubmit = (Button) findViewById(R.id.btn_get_data);
        mLayout.setShowSelectAudio(true);
        mLayout.setShowAnonymous(true);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Pending uploads are checked first, so an upload in progress gets the wait toast
                // whatever the media state; content is read only when isAllHttpImagesAudio reports
                // every image and audio as remote, otherwise a reminder dialog is shown.
                if (mLayout.hasFileUploading()) {
                    ToastUtils.display("文件上传中，请稍后");
                } else if (mLayout.isAllHttpImagesAudio()) {
                    SpannableStringBuilder builder = mLayout.getEditData();
                    // Null and empty content both fall to the prompt toast; otherwise the text is
                    // shown as a toast instead of being submitted.
                    if (builder != null && builder.length() > 0) {
                        ToastUtils.display(mLayout.getEditData().toString());
                    } else {
                        ToastUtils.display("请输入内容");
                    }
                } else {
                    // The dialog's only button just dismisses it; nothing is retried.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(TestEditorActivity.this);
                    builder.title("提醒");
                    builder.content("请上传所有图片！");
                    builder.positiveText(android.R.string.ok);
                    builder.callback(new MaterialDialog.ButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

        initCensorBtn();
    }

    private void initCensorBtn() {
        // Same upload and remote-media gate as the plain button, but the content passes through
        // the layout's asynchronous censor check.
        Button submit = (Button) findViewById(R.id.btn_get_data_with_censor);

        // The strategy is set once while the button is wired, so it is already in force for every
        // click.
        mLayout.setCensorCheckStrategy(17);
        submit.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mLayout.hasFileUploading()) {
                    ToastUtils.display("文件上传中，请稍后");
                } else if (mLayout.isAllHttpImagesAudio()) {
                    // Of the listener callbacks, only onIntercept and onNext act here; start,
                    // result and failure are left empty.
                    mLayout.getEditDataWithCensorCheckAsync(new RichCensorProgressListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCensorStart() {
                            // 开始进行审核操作
                        }

                        @Override
                        public void onCensorResult(CensorResult result) {
                            // 每次接口调用成功后返回的结果对象
                        }

                        @Override
                        public void onCensorFailure(Throwable e) {
                            // 失败
                        }

                        @Override
                        public void onIntercept(final SpannableStringBuilder spannableStringBuilder, boolean defaultHandled) {
                            // When the layout has not handled the interception itself, the user is
                            // asked whether to continue: Continue passes the same content to
                            // onNext, and Cancel just dismisses. When defaultHandled is true
                            // nothing happens here.
                            if (!defaultHandled) {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(TestEditorActivity.this);
                                builder.title(getString(R.string.richeditor_censor_error_tips));
                                builder.content("是否继续");
                                builder.positiveText("继续");
                                builder.negativeText(android.R.string.cancel);
                                builder.callback(new MaterialDialog.ButtonCallback() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        onNext(spannableStringBuilder);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }

                        @Override
                        public void onNext(SpannableStringBuilder spannableStringBuilder) {
                            // 每次审核成功后本地数据处理
                            ToastUtils.display("模拟提交内容：" + spannableStringBuilder);
                        }
                    });
                } else {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(TestEditorActivity.this);
                    builder.title("提醒");
                    builder.content("请上传所有图片！");
                    builder.positiveText(android.R.string.ok);
                    builder.callback(new MaterialDialog.ButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (the up arrow) triggers back navigation, and the item is still passed to super,
        // whose return value is used.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to the editor layout after the base
        // class has seen it.
        mLayout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // mLayout is only set partway through onCreate, so it can be null here; release runs
        // before super.onDestroy.
        if (mLayout != null) {
            mLayout.release();
        }
        super.onDestroy();
    }
}
