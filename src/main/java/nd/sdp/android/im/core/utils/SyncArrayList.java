package nd.sdp.android.im.core.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SyncArrayList of the IM SDK: a list that may be read and changed from several threads.
 */
public class SyncArrayList<T> extends CopyOnWriteArrayList<T> {
}
