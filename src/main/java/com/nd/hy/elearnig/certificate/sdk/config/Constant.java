/*
 * Holds shared constants for the certificate module: the component name, the two address-region
 * codes, a download URL template and two action codes. The braced placeholders in the template
 * must be replaced before it can be used as a URL.
 */
package com.nd.hy.elearnig.certificate.sdk.config;

public class Constant {
    /**
     * 证件组件名称
     */
    public  final static String COMPONENT_NAME = "certificates";

    /**
     * 中国地址标识
     */
    public  final static String BELONG_ADDRESS_OF_CHINA = "1";

    /**
     * 海外地址标识
     */
    public  final static String BELONG_ADDRESS_OF_OVERSEAS = "2";

    /**
     * 获取拼接证书下载地址，需要拼接证书id和用户id，{host}/{component_name}/{project_code}/user_certificates/{certificate_id}/users/{user_id}/export/pdf
     */
    public static final String CERTIFICATE_DOWN_LOAD_URL = "{host}/{component_name}/{project_code}/user_certificates/{certificate_id}/users/{user_id}/export/pdf";


    /**
     * Action codes: SHARE is 1 and DOWNLOAD is 2. SHARE is not final, so it can be reassigned at
     * runtime.
     */
    public static int SHARE = 1;
    public static final int DOWNLOAD = 2;

}
