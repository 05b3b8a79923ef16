// Stand-in for the lazy-load helper of the business course module (com.nd.hy.android.lesson.core.base), absent from
// the sources: the course pages wait for the component registered under the module's key (LazyInitManager).
package com.nd.hy.android.lesson.core.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public class LazyLoad {

    public static final String DEFAULT_COMPONENT_KEY = "business_course";

    public static RxPageDelegate getLazyActivityDelegate(Object host, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(host, callback, DEFAULT_COMPONENT_KEY);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object host, ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(host, callback, DEFAULT_COMPONENT_KEY);
    }
}
