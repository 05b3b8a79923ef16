// Stand-in for the common UI SDK's bottom sheet constants (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ui.bottomsheet.common;

public final class NdBottomSheetConstant {

    /** How the sheet shows its menu items. */
    public enum Style {
        ListNoIcon
    }

    private NdBottomSheetConstant() {
    }
}
