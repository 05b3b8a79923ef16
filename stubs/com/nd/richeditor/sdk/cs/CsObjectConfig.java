// Stand-in for the rich editor SDK's content-service settings (absent from the sources): for a source id, the
// content-service name, the folder and the tokens that its pictures and voices are uploaded and read with.
package com.nd.richeditor.sdk.cs;

import com.nd.smartcan.content.base.authorize.IGetToken;

public interface CsObjectConfig {

    String getServiceName();

    IGetToken getUploadToken();

    IGetToken getDownloadToken();

    /** The content-service folder the files go into. */
    String getPath() throws Exception;
}
