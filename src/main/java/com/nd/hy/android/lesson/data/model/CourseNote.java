package com.nd.hy.android.lesson.data.model;

/**
 * A note on a course; the note plug-in logs under its name.
 */
public class CourseNote {
}
