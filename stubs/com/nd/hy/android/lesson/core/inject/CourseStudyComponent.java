/*
 * Stand-in for the course study page's injection graph (com.nd.hy.android.lesson.core.inject, absent from the
 * sources): the component that fills the study page's policies, and the one instance the course component keeps
 * (CourseStudyModule.initBase puts it, the study page reads it).
 */
package com.nd.hy.android.lesson.core.inject;

import com.nd.hy.android.lesson.core.views.CourseStudyActivity;

public interface CourseStudyComponent {

    void inject(CourseStudyActivity activity);

    final class Instance {

        private static CourseStudyComponent sComponent;

        private Instance() {
        }

        public static void init(CourseStudyComponent component) {
            sComponent = component;
        }

        /** The component put at the course component's init, or null before it. */
        public static CourseStudyComponent get() {
            return sComponent;
        }
    }
}
