// Stand-in for com.nd.android.im.filecollection.ui.upload.activity.BaseUploadCommonActivity of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.upload.activity;

public class BaseUploadCommonActivity {
}
