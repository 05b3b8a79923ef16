// Stand-in for the my-study module's call factory (util.policy, absent from the sources): the pages of the other
// e-learning modules a study unit opens (training, course study, exam preparation), each a cmp address ending in the
// parameter the unit's id fills.
package com.nd.hy.android.elearning.mystudy.util.policy;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;

public final class ModuleCallFactory {

    private static final MyStudyFacade FACADE = new MyStudyFacade();

    private ModuleCallFactory() {
    }

    public static MyStudyFacade getMyStudyFacade() {
        return FACADE;
    }

    public static final class MyStudyFacade {

        public MethodProtocol getTrainCertification() {
            return new MethodProtocol("cmp://com.nd.elearning.train/etraincert?trainId=");
        }

        public MethodProtocol getCourseStudy(boolean autoPlay) {
            return new MethodProtocol("cmp://com.nd.sdp.component.elearning-course/ecourse?auto_play=" + autoPlay + "&courseId=");
        }

        public MethodProtocol getExamReady() {
            return new MethodProtocol("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=");
        }
    }
}
