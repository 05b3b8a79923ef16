// Stand-in for com.nd.android.im.filecollection.ui.upload.activity.BaseUploadCommonActivity of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.upload.activity;

import android.app.Activity;

/**
 * The base of a collection's upload screens (opened with the group id and the folder to upload
 * into, "CURRENT_DIR_ID"); no upload screen is in the sources.
 */
public abstract class BaseUploadCommonActivity extends Activity {
}
