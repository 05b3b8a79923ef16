// Stand-in for com.nd.android.im.filecollection.ui.base.dialog.MenuDialog of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.dialog;

public class MenuDialog {
}
