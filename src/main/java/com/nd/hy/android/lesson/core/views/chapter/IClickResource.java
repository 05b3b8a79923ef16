package com.nd.hy.android.lesson.core.views.chapter;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

/**
 * What a catalogue list does when a resource row is clicked (open it) and when a lesson's resources are wanted.
 */
public interface IClickResource {

    void clickResource(PlatformResourceVo res, int position);

    void fetchResource(String courseId, String lessonId);
}
