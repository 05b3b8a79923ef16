package com.nd.hy.android.enroll.depend;

/**
 * The enroll module's services graph: it fills the services of {@link EnrollServiceManager}.
 */
public interface EnrollDataComponent {

    void inject(EnrollServiceManager enrollServiceManager);
}
