/*
 * Process-wide webkit type and cache mode are held in static fields and read or written through
 * static accessors, so every caller sees the same values and the constructor adds no state.
 */
package com.nd.smartcan.webview;

public class WebBaseInfo {

	public static final int WEBKIT_TYPE_NOT_INIT = -1;
    public static final int WEBKIT_TYPE_DEF = 0;
    public static final int WEBKIT_TYPE_X5 = 1;
    public static final int WEBKIT_TYPE_OHTER = 2;
    public static final int CACHE_TYPE_DEFAULT = 10;
	public static final int CACHE_TYPE_NO_CACHE = 11;
	
    /**
     * Stays at WEBKIT_TYPE_NOT_INIT (-1) until setWebkitType is first called.
     */
    public static int sWebkitType = WEBKIT_TYPE_NOT_INIT;
    public static int sCacheMode = CACHE_TYPE_DEFAULT;

    public WebBaseInfo() {
    }

    public static void setWebkitType(int type) {
        sWebkitType = type;
    }

    public static int getWebkitType() {
        return sWebkitType;
    }
    
    public static void setCacheMode(int mode){
    	sCacheMode = mode;
    }
    
    public static int getCacheMode(){
    	return sCacheMode;
    }
}
