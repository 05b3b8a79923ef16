package com.nd.uc.account.interfaces;

import android.content.Context;

/**
 * 统一管理，含基础配置、工具模块
 */
public interface IConfiguration {

  /**
   * Takes no arguments, so everything it uses has to be set on the builder before build().
   */
  void init();

  /**
   * 配置类Builder
   * <p>
   * 包括：
   * <p>
   * 环境信息配置：
   * <p>
   * 1、是否使用SDP Token
   * </p>
   * 2、{@link #withAccountType(String)}
   * </p>
   * 3、{@link #withBaseUrl(String)}
   * </p>
   * 4、{@link #setUseSdpToken(boolean)}
   * </p>
   * 5、是否兼容旧版本
   * <p>
   * 6、{@link #withContext} 必须设置 SDK 内部使用
   * </p>
   * 7、{@link #withAppId(String)} 用于协议显示
   * </p>
   * 8、{@link #withAgreementBaseUrl(String)} 用于协议显示
   */
  interface IConfigurationBuilder {

    IConfigurationBuilder setUseSdpToken(boolean userSdpToken);

    IConfigurationBuilder withAccountType(String type);

    IConfigurationBuilder withBaseUrl(String baseUrl);

    IConfigurationBuilder setIsCompatibleMode(boolean isCompatible);

    /**
     * The builder doc marks this as required for the SDK's internal use.
     */
    IConfigurationBuilder withContext(Context context);

    IConfigurationBuilder withAppId(String appId);

    IConfigurationBuilder withAgreementBaseUrl(String agreementBaseUrl);

    IConfiguration build();
  }

}
