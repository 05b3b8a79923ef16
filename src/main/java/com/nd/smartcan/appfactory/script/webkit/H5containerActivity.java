/*
 * Hosts an H5 page as an H5Fragment, built from the launching Intent, inside a container layout.
 * On each start it hands that fragment to AbsContainerActivity's initSubPage. It keeps the screen
 * in portrait. When embedded in a parent implementing IContainInterface, it turns a landscape
 * request back to portrait, shows a toast and sends a back press to the parent. A sub-page whose
 * initTheme returns true gets the translucent WebView theme.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.commons.util.logger.Logger;

public class H5containerActivity extends AbsContainerActivity {
    private static final String TAG = H5containerActivity.class.getSimpleName();

    public H5containerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG," =============H5containerActivity onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5container);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmaTransaction =  fragmentManager.beginTransaction();
        // newInstance runs on recreation too, where the new fragment is never added.
        H5Fragment fragment = H5Fragment.newInstance(getIntent());
        if (savedInstanceState == null) {
            fragmaTransaction.add(R.id.ll_h5_fragment_contanier,fragment);
        }
        // Added only on first creation; after recreation the fragment manager restores the
        // existing one.
        fragmaTransaction.commit();
    }

    @Override
    protected void onStart() {
        Log.i(TAG," =============H5containerActivity onStart ");
        super.onStart();
        // Looked up by container id rather than taken from the onCreate local, so after recreation
        // this finds the fragment the manager restored.
        Fragment subPage = getSupportFragmentManager().findFragmentById(R.id.ll_h5_fragment_contanier);
        super.initSubPage(this,subPage);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Log.i(TAG," =============H5containerActivity onPostCreate ");
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Log.i(TAG," =============H5containerActivity onResume ");
        // Set on every resume before super.onResume, so an orientation changed while the page was
        // paused is reset to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.i(TAG," =============H5containerActivity onConfigurationChanged ");
        super.onConfigurationChanged(configuration);
        // 当前是在嵌入式Activity内显示时，不支持x5横屏播放视频
        // 如果当前再横屏，设置为竖屏、返回、不适用x5播放并toast提示
        if (getParent() instanceof IContainInterface && (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)) {
            Logger.i(TAG, "不在一级界面显示x5横屏播放视频");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Toast.makeText(this, R.string.appfactory_webview_not_allow_full_screen, Toast.LENGTH_SHORT).show();
            // A down event followed by an up event makes one complete back press for the parent.
            getParent().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            getParent().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

    }

    @Override
    public void setContentView(View view) {
        Log.i(TAG," =============H5containerActivity setContentView ");
        // Routes the view through getDelegate() instead of the superclass's setContentView(View).
        getDelegate().setContentView(view);
    }

    /**
     * 初始化主题（设置子类界面主题）
     */
    @Override
    protected void initTheme(){
        Log.i(TAG," =============H5containerActivity initTheme ");
        IH5SubPage subPage = getSubPage();
        // The sub-page is asked only when it exists, and the translucent theme is applied before
        // the parent's initTheme runs.
        if(null!=subPage && subPage.initTheme()){
            setTheme(R.style.Theme_AppCompat_Translucent_WebView);
        }

        super.initTheme();
    }

}
