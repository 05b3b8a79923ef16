/*
 * Sends a non-null throwable to the shared error uploader under module "im-component", code 1000
 * and label CustomerLogReport; null is ignored.
 */
package nd.sdp.android.im.core.utils;

import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.imapp.fix.Hack;

public class CustomerLogReportUtils {
    public CustomerLogReportUtils()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 上报错误
     */
    public static void reportException(Throwable throwable) {
        if (null != throwable) {
            ErrorUtils.uploadError("im-component", 1000, "CustomerLogReport", throwable);

        }
    }
}
