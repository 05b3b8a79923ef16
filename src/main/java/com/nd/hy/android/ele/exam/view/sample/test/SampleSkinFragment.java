/*
 * Sample screen with two buttons: one switches the app's skin to one packed in an APK on external
 * storage, the other restores the default skin. Both clicks build the same kind of loader
 * listener, which logs the start and shows a message on success or failure, then hand it to the
 * Skin library. No state is kept between clicks.
 */
package com.nd.hy.android.ele.exam.view.sample.test;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;

public class SampleSkinFragment extends BaseFragment {

    /**
     * The path has no leading slash and is passed to Skin.changeSkin exactly as written.
     */
    private static final String SKIN_APK_PATH = "sdcard/skin/app-measure-debug.apk";

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_skin;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        final TextView tvChangeSkin = (TextView) findView(R.id.tv_change_skin);
        tvChangeSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // onStart only logs, while success and failure are shown to the user through
                // showMessage from the base fragment.
                ILoaderListener loaderListener = new ILoaderListener() {
                    @Override
                    public void onStart() {
                        Ln.d("onStart");
                    }

                    @Override
                    public void onSuccess() {
                        showMessage("onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        showMessage("onFailed");
                    }
                }; // 皮肤加载监听事件([非必传])

                // Loads the skin from SKIN_APK_PATH; the outcome is reported only through
                // loaderListener's callbacks.
                Skin.changeSkin(getContext(), SKIN_APK_PATH, loaderListener);
            }
        });

        final TextView tvRestoreSkin = (TextView) findView(R.id.tv_restore_skin);
        tvRestoreSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ILoaderListener loaderListener = new ILoaderListener() {
                    @Override
                    public void onStart() {
                        Ln.d("onStart");
                    }

                    @Override
                    public void onSuccess() {
                        showMessage("onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        showMessage("onFailed");
                    }
                }; // 皮肤加载监听事件([非必传])


                // Restoring needs no path and goes back to the default skin, reporting the outcome
                // through a listener that behaves the same as the one above.
                Skin.restore(getContext(), loaderListener);
            }
        });
    }
}
