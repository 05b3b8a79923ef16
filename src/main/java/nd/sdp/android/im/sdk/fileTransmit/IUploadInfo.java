package nd.sdp.android.im.sdk.fileTransmit;

/**
 * What the UI reads of an upload to the content service: the local file, its md5, the uploaded entry's id
 * (empty until done) and the bytes sent of the total.
 */
public interface IUploadInfo {
    String getDentryId();

    String getMD5();

    long getNow();

    String getPath();

    long getTotal();
}
