package nd.sdp.android.im.sdk.fileTransmit;

import java.util.concurrent.ConcurrentHashMap;

/**
 * UploadManagerFactory of the IM SDK: one {@link CSFileUploadManager} per owner (conversation id),
 * made on first use.
 */
public class UploadManagerFactory {
    public static final UploadManagerFactory INSTANCE = new UploadManagerFactory();

    private final ConcurrentHashMap<String, CSFileUploadManager> mManagers = new ConcurrentHashMap<>();

    public CSFileUploadManager getUploadManager(String ownerId) {
        if (ownerId == null) {
            return null;
        }
        CSFileUploadManager manager = mManagers.get(ownerId);
        if (manager == null) {
            mManagers.putIfAbsent(ownerId, new CSFileUploadManager(ownerId));
            manager = mManagers.get(ownerId);
        }
        return manager;
    }
}
