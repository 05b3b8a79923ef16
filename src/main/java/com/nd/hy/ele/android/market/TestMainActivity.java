/*
 * Demo activity that wires the buttons in activity_test_main to the share and app-management
 * utilities. The share button sends fixed sample content to all platforms. The check and start
 * buttons read the package name typed into et_package_name. The download button hands a fixed APK
 * URL to the web download helper. SdkComponent opens it through startActivity.
 */
package com.nd.hy.ele.android.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.android.market.model.EleShareInfo;
import com.nd.hy.ele.android.market.util.EleAppManageUtil;
import com.nd.hy.ele.android.market.util.EleShareUtil;

public class TestMainActivity extends Activity {

    /**
     * Builds an explicit intent for this class, so no intent filter is needed to open it.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TestMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById looks up each button in
        // this content; without it every lookup returns null and the listener setup throws.
        setContentView(R.layout.activity_test_main);

        initView();
    }

    private void collectDemo() {
    }

    private void initView() {
        findViewById(R.id.btn_share_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh EleShareInfo is built on each click, so every share starts from the same
                // sample values.
                EleShareInfo shareInfo = new EleShareInfo();
                shareInfo.setShareTitle("标题");
                shareInfo.setShareContent("分享内容");
                shareInfo.setShareImgUrl("http://img.example/s/p/200/01f0fd798eb744539adf512c47f29d81.jpg");
                shareInfo.setShareJumpWebURL("http://share.example/qayet/share?id=9616&sharetype=1");

                EleShareUtil.shareInfoToAllPlatform(TestMainActivity.this, shareInfo);
            }
        });

        findViewById(R.id.btn_collect_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestMainActivity.this.collectDemo();
            }
        });

        findViewById(R.id.btn_go_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.btn_check_apk_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is clicked, not when the view is set up, so the
                // name currently typed is used; an empty field checks the empty string.
                String packageName = ((EditText) findViewById(R.id.et_package_name)).getText().toString();
                if (EleAppManageUtil.checkAppInstalled(TestMainActivity.this, packageName)) {
                    Toast.makeText(TestMainActivity.this, "已经安装", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TestMainActivity.this, "未安装", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_download_apk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://download.example/android/preproduction/app-market-biz1514859093335/2135682/app-market-biz1514859093335_2135682.apk";
                EleAppManageUtil.downloadApkByWebExplorer(TestMainActivity.this, url);
            }
        });

        findViewById(R.id.btn_start_apk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the field at click time, just as the check button does, so both buttons
                // act on the same typed name.
                String packageName = ((EditText) findViewById(R.id.et_package_name)).getText().toString();
                try {
                    EleAppManageUtil.startAppWithPackageName(TestMainActivity.this, packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package only prints a stack trace; unlike the check button, no
                    // toast tells the user that nothing was launched.
                    e.printStackTrace();
                }
            }
        });
    }
}
