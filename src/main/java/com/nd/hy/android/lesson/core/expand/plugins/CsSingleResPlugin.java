/*
 * Shows a retry panel when course info or the catalog fails to load, and hides it once data
 * arrives. The retry label asks through MethodBridge for whichever of the two is still missing and
 * switches to a loading text. The play button opens the stored resource when one is set.
 * Visibility follows the latest callback: any update hides the panel, while an error shows it only
 * if the expander still lacks one of the two.
 */
package com.nd.hy.android.lesson.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class CsSingleResPlugin extends AbsCsPlugin implements View.OnClickListener {

    TextView mTvState;
    Button mBtnPlay;

    PlatformCourseInfo mPlatformCourseInfo;
    PlatformChapterTree mPlatformCatalog;
    PlatformResource mPlatformResource;
    boolean mIsSingleResource;

    public CsSingleResPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Starts hidden and appears only after a load error.
        hide();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mTvState = (TextView) view.findViewById(R.id.tv_state);
        mBtnPlay = (Button) view.findViewById(R.id.btn_operation);
        mTvState.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
    }

    /**
     * Content counts as ready once any data callback arrives, which here just means hiding the
     * panel.
     */
    private void showContent() {
        hide();
    }

    /**
     * Shows the plugin with the retry label in place of the play button.
     */
    private void showLoadingFail() {
        show();
        mBtnPlay.setVisibility(View.GONE);
        mTvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_state) {
            // Only the missing pieces are requested, so data already loaded is not fetched again.
            if (getPlatformCourseInfo() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
            }
            if (getPlatformCatalog() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
            }
            // The loading text stays until an update hides the panel or an error callback shows it
            // again.
            mTvState.setText(R.string.ele_lesson_request_loading);
        } else if (v.getId() == R.id.btn_operation) {
            // The play button can be clicked while no resource is stored, so this guard skips the
            // open.
            if (mPlatformResource != null) {
                openPlatformResource(mPlatformResource);
            }
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        // The local copy is kept, but the error checks below read the expander's getters rather
        // than these fields.
        this.mPlatformCourseInfo = platformCourseInfo;
        showContent();
    }

    @Override
    public void onCourseError(Throwable throwable) {
        super.onCourseError(throwable);
        // Shows the panel only while the expander still lacks course info or the catalog; with
        // both present the error changes nothing here.
        if (getPlatformCourseInfo() == null || getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }

    @Override
    public void onCatalogUpdate(PlatformChapterTree platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        this.mPlatformCatalog = platformCatalog;
        showContent();
    }

    @Override
    public void onCatalogError(Throwable throwable) {
        super.onCatalogError(throwable);
        if (getPlatformCourseInfo() == null || getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }
}
