/*
 * Extends the image render plugin so that continuing to drag past the last page shows the plugin
 * registered as "@+id/reader_next". After the parent binds the view, it finds the pager and
 * attaches a page-change listener. onPageScrollStateChanged records whether a finger drag is in
 * progress. onPageScrolled shows the next plugin when the current page equals the page count, a
 * drag is active and the pixel offset is zero; for example, on page 10 of 10 with the finger still
 * down.
 */
package com.nd.hy.android.lesson.plugins.reader;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.image.ImageRenderPlugin;
import com.nd.sdp.ele.android.reader.image.widget.HackyViewPager;

/**
 * 课程阅读器,图片显示插件
 * <p/>
 *
 */
public class CourseImageRenderPlugin extends ImageRenderPlugin {

    /**
     * Assigned in onRenderBindView and null before it.
     */
    private HackyViewPager mReaderView;

    public CourseImageRenderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onRenderBindView(View rootView) {
        super.onRenderBindView(rootView);
        // This has to run after super.onRenderBindView. The cast assumes the layout's reader_view
        // is a HackyViewPager.
        mReaderView = (HackyViewPager) rootView.findViewById(R.id.reader_view);
        mReaderView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Written only by onPageScrollStateChanged and read by onPageScrolled within this
            // listener.
            boolean isDragging;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 在最后一页继续拖动时显示“下一个”插件
                if (getPageNumber() == getPageCount() && isDragging
                        && positionOffsetPixels == 0) {
                    // Any exception from the lookup or from show() is printed and swallowed, so
                    // paging goes on unaffected.
                    try {
                        Plugin plugin = getPluginContext().getPluginManager().getPlugin("@+id/reader_next");
                        // A null result means no plugin is registered under that id, so nothing is
                        // shown.
                        if (plugin == null){
                            return;
                        }
                        plugin.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling and idle both clear the
                // flag, so only a finger drag can reveal the next plugin.
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }
}
