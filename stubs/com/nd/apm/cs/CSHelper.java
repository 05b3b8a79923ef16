// Stand-in for the URL helper of the maker's content-service (CS) client (com.nd.apm.cs): the download address
// of a stored file.
package com.nd.apm.cs;

public final class CSHelper {

    private CSHelper() {
    }

    public static String getUrlByDentryID(String host, String dentryId) {
        String base = host == null ? "" : (host.endsWith("/") ? host.substring(0, host.length() - 1) : host);
        return base + "/v0.1/download?dentryId=" + dentryId;
    }
}
