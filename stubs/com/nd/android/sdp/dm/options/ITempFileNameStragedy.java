// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): how a running download's temporary file is named.
package com.nd.android.sdp.dm.options;

public interface ITempFileNameStragedy {
    String getTempFileName(String sourceUri);
}
