/*
 * Stand-in for the course study frame's chapter tree (com.nd.hy.android.lesson.core.model.tree, absent from the
 * sources): the catalogue of a course as the study page holds it, with its extended data (e.g. the last studied
 * resource the study button puts under "courseCatalog_last_study_resource").
 */
package com.nd.hy.android.lesson.core.model.tree;

import com.nd.hy.android.lesson.core.model.ExtendData;

import java.io.Serializable;

public class PlatformChapterTree implements Serializable {

    private final ExtendData mExData = new ExtendData();

    public ExtendData getExData() {
        return mExData;
    }
}
