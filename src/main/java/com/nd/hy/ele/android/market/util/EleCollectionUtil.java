/*
 * Declares a public class that has no fields or methods.
 */
package com.nd.hy.ele.android.market.util;

public class EleCollectionUtil {

}
