/*
 * Callback that receives raw XML and the text parts parsed from it.
 */
package com.nd.android.weiboui;

import java.util.List;

public interface StringListCallback {
    public void onParsed(String oriXml, List<CharSequence> textParts);
}
