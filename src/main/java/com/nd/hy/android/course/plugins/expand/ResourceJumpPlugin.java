/*
 * Opens a course resource once the catalog is loaded, based on the launching Activity's intent
 * extras. The constructor reads resource_id, courseId, location and auto_play, and the first
 * onCatalogUpdate refreshes the study record. When auto-play was requested, it opens either the
 * requested resource at a location or the last or first studied resource, after a 600 ms delay on
 * the main thread. The FindAndOpenResourceWithId event reuses the same lookup: it flattens the
 * catalog tree, matches by resource id and posts OnOpenResourceWithLocation with the location
 * scaled for videos.
 */
package com.nd.hy.android.course.plugins.expand;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResourceJumpPlugin extends AbsCsPlugin {

    private PlatformCatalog mPlatformCatalog;
    private String mCourseId;
    private String mResourceId;
    private boolean mCatalogReady;
    private boolean mNeedPlay;
    /**
     * Kept as a string from the intent and parsed on first play; the default "-1" becomes location
     * -1.
     */
    private String mLocation = "-1";

    public ResourceJumpPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        this.mCatalogReady = false;
        this.mNeedPlay = false;
        // The expander's context is cast to Activity without a check, so the plugin needs an
        // Activity host; its intent extras supply the jump parameters.
        Activity activity = (Activity) getExpander().getContext();
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("location")) {
                mLocation = bundle.getString("location");
            }
            mResourceId = bundle.getString("resource_id");
            mCourseId = bundle.getString("courseId");
            // Auto-play stays false unless the intent explicitly carries auto_play.
            if (bundle.containsKey("auto_play")) {
                mNeedPlay = bundle.getBoolean("auto_play");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    /**
     * Each catalog update replaces mPlatformCatalog, which openResourceWithLocation searches, so
     * resource lookups always use the latest catalog.
     */
    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        mPlatformCatalog = platformCatalog;
        // Computed before mNeedPlay is cleared, so the first studied resource can still be chosen
        // while auto-play is pending.
        final PlatformResource platformResource = getJumpResource();
        // The study-record refresh goes through MethodBridge only on the first catalog update.
        if (!mCatalogReady) {
            mCatalogReady = true;
            MethodBridge.call("com.nd.hy.android.platform.course.OnRefreshStudyRecord", platformResource, false);
        }
        // Auto-play happens at most once: later catalog updates return here after mNeedPlay has
        // been reset.
        if (!mNeedPlay) {
            return;
        }
        mNeedPlay = false;
        if (!TextUtils.isEmpty(mResourceId)) {

            // A non-numeric location is logged and leaves -1; for example, "abc" yields location
            // -1 and "30" yields 30.
            long location = -1;
            try {
                location = Long.valueOf(mLocation);
            } catch (NumberFormatException e) {
                Log.e(ResourceJumpPlugin.class.getName(), e.toString());
            }
            final OpenResourceInfo openResourceInfo = new OpenResourceInfo(mCourseId, mResourceId, location);
            // The 600 ms delay runs on the main thread, so openResourceWithLocation runs there
            // too; subscription errors are dropped.
            Observable.just(openResourceInfo).filter(new Func1<OpenResourceInfo, Boolean>() {
                @Override
                public Boolean call(OpenResourceInfo openResourceInfo) {
                    return openResourceInfo != null;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OpenResourceInfo>() {
                        @Override
                        public void call(OpenResourceInfo openResourceInfo) {
                            openResourceWithLocation(openResourceInfo.getCourseId(), openResourceInfo.getResourceId(), openResourceInfo.getLocation());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // errors are ignored
                        }
                    });
        } else {
            // The filter drops a null jump resource, so nothing opens when there is neither an
            // intent resource id nor a last or first studied resource.
            Observable.just(platformResource).filter(new Func1<PlatformResource, Boolean>() {
                @Override
                public Boolean call(PlatformResource platformResource) {
                    return platformResource != null;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PlatformResource>() {
                        @Override
                        public void call(PlatformResource platformResource) {
                            openPlatformResource(platformResource);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // errors are ignored
                        }
                    });
        }

    }

    //获取跳转资源
    private PlatformResource getJumpResource() {
        // Priority: an intent resource_id yields a bare PlatformResource with only its uuid set;
        // otherwise the catalog's last studied resource, then the first studied resource but only
        // while auto-play is pending.
        PlatformResource platformResource = null;

        if (getExpander().getContext() instanceof Activity) {
            Activity act = (Activity) getExpander().getContext();
            Bundle bundle = act.getIntent().getExtras();

            if (bundle != null && bundle.containsKey("resource_id")) {
                String id = bundle.getString("resource_id");
                platformResource = new PlatformResource();
                platformResource.setUuid(id);
                return platformResource;
            }
        }

        if (getPlatformCatalog() != null) {
            ExtendData patformCatalogExtend = getPlatformCatalog().getExtData();
            PlatformResource lastStudyResource = (PlatformResource) patformCatalogExtend.get("courseCatalog_last_study_resource", PlatformResource.class);
            PlatformResource firstStudyResource = (PlatformResource) patformCatalogExtend.get("courseCatalog_first_study_resource", PlatformResource.class);
            if (lastStudyResource != null) {
                platformResource = lastStudyResource;
            } else if (mNeedPlay && firstStudyResource != null) {
                platformResource = firstStudyResource;
            }
        }
        return platformResource;
    }

    /**
     * Handles external open requests only for this plugin's course id; the sticky event is cleared
     * only when it matches, so requests for other courses stay pending.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId")
    private void openResourceWithLocation(OpenResourceInfo openResourceInfo) {
        if (mCourseId.equals(openResourceInfo.getCourseId())) {
            EventBus.clearStickyEvents("com.nd.hy.android.platform.course.FindAndOpenResourceWithId");
            openResourceWithLocation(openResourceInfo.getCourseId(), openResourceInfo.getResourceId(), openResourceInfo.getLocation());
        }
    }

    /**
     * Flattens the catalog tree depth-first into one list; a null catalog returns null rather than
     * an empty list.
     */
    private List<PlatformResource> convertToListResource(PlatformCatalog platformCatalog) {
        List<PlatformResource> lstResources = null;
        if (platformCatalog == null)
            return lstResources;
        lstResources = new ArrayList<>();
        List<PlatformResource> tempResource = platformCatalog.getResources();
        if (tempResource != null)
            addAllResources(lstResources, tempResource);
        List<PlatformCatalog> platformCatalogList = platformCatalog.getChildren();

        if (platformCatalogList != null) {
            for (PlatformCatalog item : platformCatalogList) {
                List<PlatformResource> temp = item.getResources();
                if (temp != null)
                    addAllResources(lstResources, temp);

                // The recursive call adds the child's own resources again, and addAllResources'
                // contains check keeps only one copy of each.
                temp = convertToListResource(item);
                if (temp != null)
                    addAllResources(lstResources, temp);
            }
        }
        return lstResources;
    }

    /**
     * Returns silently on a course id mismatch, an empty resource id, a catalog not loaded yet, or
     * no matching resource; only the first match is posted.
     */
    private void openResourceWithLocation(String courseId, String rescourseId, long location) {
        if (!mCourseId.equals(courseId))
            return;

        if (TextUtils.isEmpty(rescourseId))
            return;

        if (mPlatformCatalog == null)
            return;

        List<PlatformResource> lstResource = convertToListResource(mPlatformCatalog);
        if (lstResource == null)
            return;

        for (PlatformResource item : lstResource) {
            if (rescourseId.equals(item.getResourceId())) {
                PlatformResourceWithLocation withLocation = new PlatformResourceWithLocation(this.mCourseId, item, 0);
                switch (item.getType()) {
                    case VIDEO:
                    case NDR_VIDEO:
                        // Video locations are multiplied by 1000, for example 30 becomes 30000;
                        // other types pass the value unchanged.
                        withLocation.setLocation(location * 1000);
                        break;
                    default:
                        withLocation.setLocation(location);
                        break;
                }
                EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResourceWithLocation", withLocation);
                break;
            }
        }
    }

    /**
     * Appends only items not already present by equals, keeping the flattened list free of
     * duplicates at the cost of a linear scan per item.
     */
    private void addAllResources(List<PlatformResource> dstResources, List<PlatformResource> srcResources) {

        if (srcResources == null) {
            return;
        }

        for (PlatformResource item : srcResources) {
            if (!dstResources.contains(item)) {
                dstResources.add(item);
            }
        }
    }
}
