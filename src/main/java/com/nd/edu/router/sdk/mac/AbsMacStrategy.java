/*
 * Base for strategies that map a URL string to a MAC result.
 */
package com.nd.edu.router.sdk.mac;

public abstract class AbsMacStrategy {
    public abstract String calculateMac(String url);
}
