/*
 * Base class for course-study plugins: it gives no-op or pass-through defaults for the data,
 * resource and tab callbacks and reads the host expander's state through thin getters. The plugin
 * context's object is cast to CourseStudyExpander, so every getter assumes the context holds one.
 * The view bound in onBindView is held softly, so getView can return null and findViewById needs a
 * bound, still-reachable view. Open and download requests are not carried out here; they are
 * posted as events for a subscriber to handle.
 */
package com.nd.hy.android.lesson.core.expand.plugins.base;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.expand.CourseStudyExpander;
import com.nd.hy.android.lesson.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.listener.OnStudyTabItemChangeListener;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.hy.android.lesson.core.views.CourseStudyConfiguration;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.util.ToastUtil;

import java.lang.ref.SoftReference;

public class AbsCsPlugin extends Plugin implements OnPlatformDataListener, OnResourceListener, OnStudyTabItemChangeListener {

    /**
     * Soft so the plugin does not keep the view alive by itself; the runtime may clear it under
     * memory pressure.
     */
    private SoftReference<View> mView;

    public AbsCsPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    public CourseStudyExpander getExpander() {
        // The cast assumes the context object is a CourseStudyExpander; any other object throws
        // ClassCastException.
        return (CourseStudyExpander) getPluginContext().get();
    }

    public final int getAppWidth() {
        return getExpander().getWidth();
    }

    public final int getAppHeight() {
        return getExpander().getHeight();
    }

    public final int[] getLocationOnScreen() {
        return getExpander().getLocationOnScreen();
    }

    public View getView() {
        return mView != null ? mView.get() : null;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return getExpander().getPlatformCourseInfo();
    }

    public PlatformChapterTree getPlatformCatalog() {
        return getExpander().getPlatformCatalog();
    }

    public final StudyTabItem getStudyTabItem() {
        return getExpander().getStudyTabItem();
    }

    public final CourseStudyConfiguration getConfiguration() {
        return getExpander().getConfiguration();
    }

    public final void finish() {
        getExpander().finish();
    }

    public final boolean isStudyState() {
        return getExpander().isStudyState();
    }

    public final void openPlatformResource(PlatformResource platformResource) {
        // Posts the resource under this event name and returns at once; whichever subscriber
        // listens performs the open.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", platformResource);
    }

    public final void downloadPlatformResource(PlatformResource platformResource) {
        EventBus.postEvent("com.nd.hy.android.platform.course.OnDownloadResource", platformResource);
    }

    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource platformResource) {
        // Default true lets the action proceed; a subclass returns false to hold it, as the
        // network prompt does.
        return true;
    }

    @Override
    public void onResourceAction(Action action, PlatformResource platformResource) {

    }

    @Override
    public void onRecordResource(PlatformResource platformResource) {

    }

    @Override
    public void onPlayerScreenSizeChanged(boolean isFullScreen) {

    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {

    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        return false;
    }

    @Override
    public void onCourseError(Throwable throwable) {

    }

    @Override
    public void onCatalogUpdate(PlatformChapterTree platformCatalog) {

    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        return false;
    }

    @Override
    public void onCatalogError(Throwable throwable) {

    }

    @Override
    public void onStudyTabChanged(StudyTabItem studyTabItem) {

    }

    @Override
    public void onBindView(View view) {
        // Each bind replaces any earlier view reference.
        mView = new SoftReference<>(view);
    }

    @Override
    public void onBackPressed() {
        // Logs with the activity's class name as the tag, then finishes the whole expander, so a
        // subclass that only wants to hide itself must override without calling this.
        super.onBackPressed();
        Log.e(CourseStudyActivity.class.getSimpleName(), "onBackPressed : " + getId());
        finish();
    }

    public <T> T findViewById(int id) {
        // Unchecked cast to the caller's expected type, so a wrong type fails only where the
        // result is assigned; an unbound or cleared view leaves getView null.
        return (T) getView().findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        // Both overloads show a short toast through ToastUtil, one taking text and one a string
        // resource id.
        ToastUtil.showShort(message);
    }

    protected void showMessage(int strId) {
        ToastUtil.showShort(strId);
    }
}
