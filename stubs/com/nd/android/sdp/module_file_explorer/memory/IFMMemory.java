// Stand-in for the file explorer's storage entries (com.nd.android.sdp.module_file_explorer.memory), absent from the
// sources: one storage (phone, SD card...) that the explorer offers to browse.
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

public interface IFMMemory {
    int getIcon();

    CharSequence getLabel(Context context);

    /** Opens the storage. */
    void onClick(Context context);
}
