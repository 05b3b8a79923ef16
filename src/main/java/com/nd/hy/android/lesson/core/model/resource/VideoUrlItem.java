/*
 * Holds one address for a media file together with its Video.Type, its size in bytes, a service
 * name, an encrypt flag, an encryption name and a key string. Each setter stores its argument
 * unchanged and each getter returns it, and no link is enforced between the encrypt flag and the
 * two encryption strings.
 */
package com.nd.hy.android.lesson.core.model.resource;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class VideoUrlItem implements Serializable{
    /**
     * Video.Type comes from the video core library; the field stays null until setType is called.
     */
    private Video.Type type;
    private String secretKey;
    private long size;
    private String url;
    private String encryption;
    private String serviceName;
    private boolean encrypt;

    public VideoUrlItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setType(Video.Type type) {
        this.type = type;
    }

    public Video.Type getType() {
        return type;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only the flag changes; encryption and secretKey keep whatever values they had, so a caller
     * switching encryption on sets them separately.
     */
    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public String getEncryption() {
        return this.encryption;
    }

    public String getSecretKey() {
        return secretKey;
    }

}
