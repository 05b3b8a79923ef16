/*
 * Stand-in for the course study page's data access (com.nd.hy.android.lesson.core.service, absent from the
 * sources): one per course page fragment; the course fragments that come into the build call no member yet.
 */
package com.nd.hy.android.lesson.core.service;

public class StudyDataManager {
}
