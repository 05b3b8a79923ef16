package com.nd.hy.android.lesson.utils;

/**
 * The chapter the user last picked in a course's catalogue (or whose PK he opened), kept for the study page.
 */
public class SelectedChapterUtil {

    private static String sSelectedChapterId;
    private static String sSelectedCourseId;

    public static void selectChapter(String chapterId) {
        sSelectedChapterId = chapterId;
    }

    public static void selectPk(String chapterId, String courseId) {
        sSelectedChapterId = chapterId;
        sSelectedCourseId = courseId;
    }
}
