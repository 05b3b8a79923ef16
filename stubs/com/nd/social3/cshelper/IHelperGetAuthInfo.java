// Stand-in for the maker's CS helper SDK (com.nd.social3.cshelper, absent from the sources): a business's way to
// get a content-service token from its own server.
package com.nd.social3.cshelper;

public interface IHelperGetAuthInfo {
    /** The content-service scope the business's files are in. */
    int getScope();

    /** The token as the JSON text of the business's server; null or empty when there is none. */
    String getToken(TokenRequestEntity requestEntity);

    /** The content-service session to upload or download with, when the business has one instead of a token. */
    String getSession();

    /** How the business authorises content-service access (token or session). */
    int getAuthType();
}
