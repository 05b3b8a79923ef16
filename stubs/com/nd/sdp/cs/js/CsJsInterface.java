// Stand-in for the maker's CS SDK JS bridge module of the content service (CS) (absent from the sources): registered by CsComponent
// under its entry name; no page of this app calls a method of it.
package com.nd.sdp.cs.js;

import com.nd.smartcan.frame.js.IJsModule;

public class CsJsInterface implements IJsModule {
    @Override
    public String getEntryName() {
        return "sdp.cs";
    }
}
