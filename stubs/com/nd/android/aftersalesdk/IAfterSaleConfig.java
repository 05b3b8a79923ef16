// Stand-in for the maker's after-sale SDK (not in the repository): the host's after-sale server
// configuration that the store component hands to the SDK.
package com.nd.android.aftersalesdk;

/**
 * 售后服务的域名配置
 */
public interface IAfterSaleConfig {
    /**
     * 售后服务的地址，以"/"结尾
     */
    String getUrl();
}
