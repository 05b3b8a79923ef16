// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): names the temporary file after the md5 of the url.
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.utils.MD5Utils;

public class Md5TempFileNameStragedy implements ITempFileNameStragedy {
    @Override
    public String getTempFileName(String sourceUri) {
        return MD5Utils.getMd5(sourceUri);
    }
}
