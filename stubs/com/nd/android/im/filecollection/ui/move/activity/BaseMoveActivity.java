// Stand-in for com.nd.android.im.filecollection.ui.move.activity.BaseMoveActivity of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.move.activity;

public class BaseMoveActivity {
}
