/*
 * A debug menu built at runtime. setupViews adds two full-width buttons to rootLayout. One opens
 * the editor test screen. The other sends a fixed sample text straight to CensorFilter's
 * sensitive-word observable and logs what comes back. The observable is composed with
 * RxUtil.applySchedulers before a subscriber that logs each SensitiveWordBean and any error.
 * Nothing from this query reaches an editor.
 */
package com.nd.module_texteditor_censor_plugin.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.app.factory.zjyx.R;
import com.nd.module_texteditor.utils.RxUtil;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

public class TextEditorDebugMainActivity extends CommonBaseCompatActivity {
    private ViewGroup mRootLayout;

    public TextEditorDebugMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_texteditor_censor_plugin_activity_test_main);
        setupViews();
    }

    private void setupViews() {
        // Must be assigned before createButton runs, since each new button is added to it.
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);
        // Fetched once per setupViews and reused by every tap of the censor button.
        CensorFilter censorfilter = CensorFilter.getInstance(this);
        // Captured by the click listener as the context to launch the editor screen from.
        Activity activity = this;

        Button btnEditor = createButton(this,  "CensorEditor");
        btnEditor.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                TextEditorDebugEditorActivity.launch(activity);
            }
        });
        Button btnCensor = createButton(this, "Test censor");
        btnCensor.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Every tap subscribes to a new query with the same fixed text and the scope code also
            // used by the editor screen's delegate.
            @Override
            public void onClick(View v) {
                // Run the censor check directly through RxJava
                censorfilter
                        .getCensorWordObservable("sucker 123456 sucker 123456 sucker 123456 sucker 123456", "im_group_ad",
                                1, "sen", "ASYN_BASE_LEXICON")
                        .compose(RxUtil.<SensitiveWordBean>applySchedulers())
                        .subscribe(new Subscriber<SensitiveWordBean>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            // Completion needs no handling; results arrive in onNext.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Logs the failure with its stack trace; the screen itself shows
                                // nothing.
                                Log.e("Robin", "censor check failed", throwable);
                            }

                            @Override
                            public void onNext(SensitiveWordBean sensitiveWordBean) {
                                // Output is only as readable as the bean's toString.
                                Log.i("Robin", sensitiveWordBean.toString());
                            }
                        });
            }
        });
    }

    /**
     * Adds buttons in call order with full width and wrap-content height, so "CensorEditor" sits
     * above "Test censor".
     */
    private Button createButton(Context context, String name) {
        Button btn;

        btn = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(btn, lp);
        btn.setText(name);

        return btn;
    }
}
