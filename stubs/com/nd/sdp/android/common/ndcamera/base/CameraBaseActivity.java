// Stand-in for the ndcamera SDK's base package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ndcamera.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.nd.sdp.android.common.ndcamera.config.CameraConfig;

/**
 * 相机与预览界面的基类：全屏，布局由子类给出；预览界面确认的结果交回给打开相机的界面
 */
public abstract class CameraBaseActivity extends AppCompatActivity {

    protected static final int REQUEST_CODE = 0x100;

    protected CameraConfig config;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initValue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        config = CameraConfig.getInstance();
        setContentView(getLayoutId());
        initView();
        initValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
