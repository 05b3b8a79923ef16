package com.nd.hy.android.lesson.core.utils;

/**
 * Tabs of the course study page (StudyTabItem types: 0 introduction, 1 room, 2 catalog, 3 knowledge map, 4 notes,
 * 5 exams, 6 Q&A, 7 PK, 8 certificate, 9 level game, 10 exercise report, 11/12 catalog/map of an exercise course).
 */
public class BizTabUtil {

    /**
     * Whether a tab's page is made only when it is shown: all but the introduction and the catalog and map tabs,
     * which the study page needs from the start (the catalog hands it the chapter tree).
     */
    public static boolean isLazyTab(int type) {
        return type != 0 && type != 2 && type != 3 && type != 11 && type != 12;
    }
}
