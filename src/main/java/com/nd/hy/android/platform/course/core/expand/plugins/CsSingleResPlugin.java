/*
 * Shows a single play button when the course has only one resource, instead of a normal catalog
 * view. The bridge decides at creation whether to show the plugin at all. The view is filled only
 * after both the course info and the catalog have arrived through their update callbacks, in
 * either order. Load errors turn the state text into a retry control, which asks for whichever
 * part is missing; the play button opens the catalog's first resource.
 */
package com.nd.hy.android.platform.course.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class CsSingleResPlugin extends AbsCsPlugin implements View.OnClickListener {

    TextView mTvState;
    Button mBtnPlay;
    boolean mIsSingleResource;
    PlatformCatalog mPlatformCatalog;
    PlatformCourseInfo mPlatformCourseInfo;
    PlatformResource mPlatformResource;

    public CsSingleResPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The bridge call must return a Boolean; a null result would throw on unboxing.
        mIsSingleResource = (Boolean) MethodBridge.call("com.nd.hy.android.platform.course.IsSingleResourceMode");
        if (mIsSingleResource) {
            show();
            // At creation this usually returns early, because course info and catalog arrive later
            // through onCourseUpdate and onCatalogUpdate.
            showContent();
        } else {
            hide();
        }
    }

    @Override
    public void onBindView(View contentView) {
        super.onBindView(contentView);
        mTvState = (TextView) contentView.findViewById(R.id.tv_state);
        mBtnPlay = (Button) contentView.findViewById(R.id.btn_operation);
        mTvState.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
    }

    private void showContent() {
        // Both parts are required, so whichever update arrives second draws the content.
        if (mPlatformCourseInfo == null || mPlatformCatalog == null) {
            return;
        }
        // 是否单资源
        mIsSingleResource = getPlatformCourseInfo().isSingleResource();
        if (!mIsSingleResource) {
            hide();
            return;
        }
        if (mIsSingleResource && mPlatformCatalog.getResources() != null && !mPlatformCatalog.getResources().isEmpty()) {
            // Only the first resource is used, even if the catalog lists more.
            mPlatformResource = mPlatformCatalog.getResources().get(0);
            if (mTvState != null && mPlatformResource != null) {
                // The resource type's res level becomes the button background's drawable level, so
                // the background can differ by resource type.
                mBtnPlay.getBackground().setLevel(mPlatformResource.getType().getResLevel());
            }
            // Both views are used without a null check, so onBindView must have run before content
            // arrives.
            mTvState.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.VISIBLE);

        } else {
            // A catalog with no resources shows an error message but leaves the views' visibility
            // unchanged.
            mTvState.setText(R.string.ele_cs_single_resource_error);
        }
    }

    private void showLoadingFail() {
        // Outside single-resource mode no failure view is shown.
        if (mIsSingleResource) {
            mBtnPlay.setVisibility(View.GONE);
            mTvState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the state text requests only the missing parts. Their answers come back through
        // the update callbacks, which call showContent.
        if (v.getId() == R.id.tv_state) {
            if (getPlatformCourseInfo() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
            }
            if (getPlatformCatalog() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
            }
            mTvState.setText(R.string.ele_cs_loading_wait);
        } else if (v.getId() == R.id.btn_operation && mPlatformResource != null) {
            openPlatformResource(mPlatformResource);
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        this.mPlatformCourseInfo = platformCourseInfo;
        showContent();
    }

    @Override
    public void onCourseError(Throwable e) {
        super.onCourseError(e);
        // An error is ignored if both parts are already loaded. For example, a course error after
        // the catalog and course info have arrived leaves the play button shown.
        if (getPlatformCourseInfo() == null || getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        this.mPlatformCatalog = platformCatalog;
        showContent();
    }

    @Override
    public void onCatalogError(Throwable e) {
        super.onCatalogError(e);
        // Same rule as onCourseError, so a catalog error shows the retry text only while data is
        // still missing.
        if (getPlatformCourseInfo() == null || getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }
}
