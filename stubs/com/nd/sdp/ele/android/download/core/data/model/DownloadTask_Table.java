// Stand-in for the download library's generated DBFlow table class of DownloadTask (absent from the sources): the
// columns a download module's query filters on.
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DownloadTask_Table {

    public static final Property<String> description = new Property<String>(DownloadTask.class, "description");

    public static final Property<String> extraData = new Property<String>(DownloadTask.class, "extraData");

    private DownloadTask_Table() {
    }
}
