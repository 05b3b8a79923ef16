package com.nd.hy.android.lesson.plugins.helper;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;

/**
 * The catalogue the player's chapter menu browses: the chapter tree the course study page holds
 * ("com.nd.hy.android.platform.course.GetCatalog"). A resource opened from the knowledge list has no chapter
 * tree to browse (the study page keeps no knowledge tree), so the menu gets none.
 */
public class ChapterTreeHelper {

    public static Object getChapterTree(boolean fromKnowledge) {
        if (fromKnowledge) {
            return null;
        }
        Object catalog = MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
        return catalog instanceof PlatformChapterTree ? catalog : null;
    }
}
