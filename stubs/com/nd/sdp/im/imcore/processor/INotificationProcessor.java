// Stand-in for the IM core's notification processors (absent from the sources): handles one kind of server notification by its id.
package com.nd.sdp.im.imcore.processor;

import android.os.Bundle;

public interface INotificationProcessor {
    int getId();

    void process(Bundle bundle);
}
