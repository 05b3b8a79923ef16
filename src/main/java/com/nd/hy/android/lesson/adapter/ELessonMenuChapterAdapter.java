package com.nd.hy.android.lesson.adapter;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.view.tree.CourseChapterAdapter;

/** The player's chapter menu over a chapter tree: the course's chapter rows, the resource playing marked. */
public class ELessonMenuChapterAdapter extends CourseChapterAdapter {

    public ELessonMenuChapterAdapter(String courseId, PlatformResourceVo res, PlatformChapterTree chapterTree) {
        super(courseId, chapterTree);
        setCurrentPlayRes(res);
    }
}
