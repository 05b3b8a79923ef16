/*
 * Stand-in for the course study frame's expander (com.nd.hy.android.lesson.core.expand, absent from the sources): the
 * plug-in application of one course study page. It hands the page's course, catalogue, tab, resource and error news
 * to its plug-ins that listen for them, asks them before a resource action or before an error page (a plug-in may
 * take the error over), and gives the plug-ins the page's course, catalogue, tab, configuration and size. Its
 * plug-ins, as the frame's plug-in configuration would list them: the header menu and the note plug-in.
 */
package com.nd.hy.android.lesson.core.expand;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.lesson.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.listener.OnStudyTabItemChangeListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.hy.android.lesson.core.views.CourseStudyConfiguration;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.plugins.expand.CourseNotePlugin;
import com.nd.hy.android.lesson.plugins.expand.CourseTopPlugin;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.util.ArrayList;
import java.util.List;

public class CourseStudyExpander extends PluginApplication {

    private CourseStudyActivity mActivity;
    private CourseStudyConfiguration mConfiguration;
    private int mEntryContainerId;
    private int mDialogContainerId;
    private PlatformCourseInfo mStartCourseInfo;

    /** Makes the expander of a study page: its plug-ins show their entries in entryId and their dialogs in dialogId. */
    public static CourseStudyExpander start(CourseStudyActivity activity, CourseStudyConfiguration configuration,
                                            int entryId, int dialogId, PlatformCourseInfo courseInfo) {
        CourseStudyExpander expander = new CourseStudyExpander();
        expander.mActivity = activity;
        expander.mConfiguration = configuration;
        expander.mEntryContainerId = entryId;
        expander.mDialogContainerId = dialogId;
        expander.mStartCourseInfo = courseInfo;
        // The page's plug-ins: the header menu (share, download, quit...) on the entry container, and the note
        // plug-in that answers the page's note and question requests.
        View entry = activity.findViewById(entryId);
        expander.load("course_top", new CourseTopPlugin(expander.getPluginContext(), new PluginEntry()), entry);
        expander.load("course_note", new CourseNotePlugin(expander.getPluginContext(), new PluginEntry()), entry);
        return expander;
    }

    private void load(String id, AbsCsPlugin plugin, View view) {
        plugin.getPluginEntry().id = id;
        getPluginManager().addPlugin(id, plugin);
        plugin.onLoad();
        plugin.onBindView(view);
        plugin.onCreated();
        plugin.onResume();
    }

    public void stop() {
        for (Plugin plugin : getPluginManager().getPlugins()) {
            plugin.onPause();
            plugin.onUnLoad();
        }
        mActivity = null;
    }

    @Override
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public Context getContext() {
        return mActivity;
    }

    public int getEntryContainerId() {
        return mEntryContainerId;
    }

    public int getDialogContainerId() {
        return mDialogContainerId;
    }

    public CourseStudyConfiguration getConfiguration() {
        return mConfiguration;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        if (mActivity != null && mActivity.getPlatformCourseInfo() != null) {
            return mActivity.getPlatformCourseInfo();
        }
        return mStartCourseInfo;
    }

    public PlatformChapterTree getPlatformCatalog() {
        return mActivity == null ? null : mActivity.getPlatformCatalog();
    }

    public StudyTabItem getStudyTabItem() {
        return mActivity == null ? null : mActivity.getCurrentTabItem();
    }

    public boolean isStudyState() {
        return mActivity != null && mActivity.isStudyState();
    }

    public int getWidth() {
        View content = getContentView();
        return content == null ? 0 : content.getWidth();
    }

    public int getHeight() {
        View content = getContentView();
        return content == null ? 0 : content.getHeight();
    }

    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        View content = getContentView();
        if (content != null) {
            content.getLocationOnScreen(location);
        }
        return location;
    }

    private View getContentView() {
        return mActivity == null ? null : mActivity.getWindow().getDecorView();
    }

    /** True unless a plug-in holds the action back. */
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        boolean goOn = true;
        for (OnResourceListener listener : listeners(OnResourceListener.class)) {
            goOn &= listener.onBeforeResourceAction(action, resource);
        }
        return goOn;
    }

    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        for (OnResourceListener listener : listeners(OnResourceListener.class)) {
            listener.onResourceAction(action, resource);
        }
    }

    public void onRecordResource(PlatformResource resource) {
        for (OnResourceListener listener : listeners(OnResourceListener.class)) {
            listener.onRecordResource(resource);
        }
    }

    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
        for (OnResourceListener listener : listeners(OnResourceListener.class)) {
            listener.onPlayerScreenSizeChanged(isFullScreen);
        }
    }

    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        for (OnStudyTabItemChangeListener listener : listeners(OnStudyTabItemChangeListener.class)) {
            listener.onStudyTabChanged(studyTabItem);
        }
    }

    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        for (OnPlatformDataListener listener : listeners(OnPlatformDataListener.class)) {
            listener.onCourseUpdate(courseInfo);
        }
    }

    /** True when a plug-in has taken the error over. */
    public boolean onBeforeCourseError(Throwable throwable) {
        boolean handled = false;
        for (OnPlatformDataListener listener : listeners(OnPlatformDataListener.class)) {
            handled |= listener.onBeforeCourseError(throwable);
        }
        return handled;
    }

    public void onCourseError(Throwable throwable) {
        for (OnPlatformDataListener listener : listeners(OnPlatformDataListener.class)) {
            listener.onCourseError(throwable);
        }
    }

    public void onCatalogUpdate(PlatformChapterTree catalog) {
        for (OnPlatformDataListener listener : listeners(OnPlatformDataListener.class)) {
            listener.onCatalogUpdate(catalog);
        }
    }

    public boolean onBeforeCatalogError(Throwable throwable) {
        boolean handled = false;
        for (OnPlatformDataListener listener : listeners(OnPlatformDataListener.class)) {
            handled |= listener.onBeforeCatalogError(throwable);
        }
        return handled;
    }

    public void onCatalogError(Throwable throwable) {
        for (OnPlatformDataListener listener : listeners(OnPlatformDataListener.class)) {
            listener.onCatalogError(throwable);
        }
    }

    private <T> List<T> listeners(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Plugin plugin : getPluginManager().getPlugins()) {
            if (type.isInstance(plugin)) {
                result.add(type.cast(plugin));
            }
        }
        return result;
    }
}
