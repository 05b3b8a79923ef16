package com.nd.hy.android.lesson.core.utils;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.util.Locale;

/**
 * Formatting of the catalogue rows: the indent of a row by its depth, a resource's length (play time or pages)
 * and a file size.
 */
public class ChapterUtil {

    private static final int INDENT_DP = 16;

    public static int getMarginValue(Context context, int depth) {
        return (int) (depth * INDENT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A video's or audio's play time (seconds) as m:ss, a document's page count; empty when unknown. */
    public static String formatLength(Context context, PlatformResourceVo res) {
        if (res == null) {
            return "";
        }
        if (res.getDuration() > 0) {
            long seconds = res.getDuration();
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        }
        if (res.getPageCount() > 0) {
            return context.getString(R.string.e_lesson_chapter_page_count, res.getPageCount());
        }
        return "";
    }

    public static String formatSize2Str(float size) {
        if (size < 1024) {
            return String.format(Locale.US, "%.0fB", size);
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024 / 1024 / 1024);
    }
}
