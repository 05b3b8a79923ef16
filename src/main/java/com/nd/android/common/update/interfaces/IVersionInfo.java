/*
 * Serializable so it can travel as an Intent extra. Sizes, version code and checksums are strings,
 * and the URL, size and checksum each exist for both the full package and the patch.
 */
package com.nd.android.common.update.interfaces;

import java.io.Serializable;

/**
 * 服务端返回的版本信息，随 Intent 在检查、弹窗与下载之间传递
 */
public interface IVersionInfo extends Serializable {
    String getVersionName();

    String getVersionCode();

    String getVersionDescribe();

    boolean isForceUpdate();

    String getDownloadUrl();

    String getSize();

    String getChecksum();

    String getPatchDownloadUrl();

    String getPatchSize();

    String getPatchChecksum();
}
