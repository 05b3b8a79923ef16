/*
 * Base dialog fragment for the course screens that installs the lazy page delegate and lazily
 * creates a shared StudyDataManager. onResume is sealed so subclasses cannot change the resume
 * behaviour, and a typed view lookup returns null until the fragment has a view.
 */
package com.nd.hy.android.lesson.core.views.base;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.lesson.core.base.LazyLoad;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCourseDialogFragment extends BaseEleDialogFragment {

    StudyDataManager mDataManager;

    public BaseCourseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return LazyLoad.getLazyFragmentPageDelegate(this,this);
    }

    public StudyDataManager getDataManager(){
        if (mDataManager == null){
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }
    /**
     * Returns null whenever getView() is null, for example before the view is created or after it
     * is destroyed.
     */
    protected <T> T findViewById(int id,Class<T> tClass) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
