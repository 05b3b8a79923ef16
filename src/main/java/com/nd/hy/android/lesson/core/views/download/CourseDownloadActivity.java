/*
 * Opens a course's download page and builds it. Builder fills an Intent with the course info and
 * chapter tree, optionally a download policy and a subclass to open, then start launches it.
 * onCreate reads those extras back under the same keys and builds the page in code: a title row,
 * then one tappable row per resource of the tree that the policy allows. A tap hands the resource
 * to DownloadHelper and disables that row.
 */
package com.nd.hy.android.lesson.core.views.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.plugins.ECourseDownloadPolicy;

/**
 * The download page of a course (the study page's menu entry "Download"): the catalogue's resources that the
 * course's download policy offers, a tap on one downloads it.
 */
public class CourseDownloadActivity extends Activity {

    /**
     * Builder writes and onCreate reads under these keys, so renaming one on only one side loses
     * that extra.
     */
    private static final String COURSE_INFO = "course_info";
    private static final String CHAPTER_TREE = "chapter_tree";
    private static final String POLICY = "download_policy";
    private static final String CATALOG_VISIBLE_FLAG = "catalog_visible_flag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PlatformCourseInfo courseInfo = (PlatformCourseInfo) getIntent().getSerializableExtra(COURSE_INFO);
        PlatformChapterTree tree = (PlatformChapterTree) getIntent().getSerializableExtra(CHAPTER_TREE);
        // Null when Builder.setCourseDownloadPolicy was never called; the check below then lets
        // every resource of the tree through.
        ECourseDownloadPolicy policy = (ECourseDownloadPolicy) getIntent().getSerializableExtra(POLICY);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getString(R.string.e_lesson_download) + ": " + courseInfo.getTitle());
        // Paddings here are raw pixels, not dp, so they look smaller on denser screens.
        title.setPadding(32, 32, 32, 32);
        list.addView(title);
        for (final PlatformResourceVo resource : tree.getAllResources()) {
            if (policy != null && !policy.isSupportDownload(resource)) {
                continue;
            }
            final TextView row = new TextView(this);
            row.setText(resource.getName());
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // courseInfo and resource are final so this listener can capture them; the
                    // third argument is passed as null.
                    DownloadHelper.download(courseInfo, resource, null);
                    // A disabled view gets no more clicks, so the same resource is handed to
                    // download only once while this page is open.
                    row.setEnabled(false);
                }
            });
            list.addView(row);
        }
        // A ScrollView takes a single direct child, hence the rows sit inside one vertical
        // LinearLayout.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    public static class Builder {
        private final Context mContext;
        private final Intent mIntent;

        public Builder(Context context, PlatformCourseInfo courseInfo, PlatformChapterTree chapterTree) {
            mContext = context;
            // The Intent targets this page by default; setClazz can swap the class while keeping
            // the extras.
            mIntent = new Intent(context, CourseDownloadActivity.class);
            mIntent.putExtra(COURSE_INFO, courseInfo);
            mIntent.putExtra(CHAPTER_TREE, chapterTree);
        }

        /** The page class to open (a subclass of this page). */
        public Builder setClazz(Class<? extends CourseDownloadActivity> clazz) {
            mIntent.setClass(mContext, clazz);
            return this;
        }

        public Builder setCourseDownloadPolicy(ECourseDownloadPolicy policy) {
            mIntent.putExtra(POLICY, policy);
            return this;
        }

        public Builder setCatalogVisibleFlag(int flag) {
            mIntent.putExtra(CATALOG_VISIBLE_FLAG, flag);
            return this;
        }

        /**
         * Setter order does not matter, since every setter writes into the same Intent before it
         * is sent.
         */
        public void start() {
            mContext.startActivity(mIntent);
        }
    }
}
