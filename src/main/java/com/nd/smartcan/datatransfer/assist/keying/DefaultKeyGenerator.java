package com.nd.smartcan.datatransfer.assist.keying;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The task id is the md5 (hex) of remote url, local path and direction, so the same transfer
 * always gets the same id.
 */
public class DefaultKeyGenerator implements IKeyGenerator {

    @Override
    public String generate(String remoteUrl, String localPath, boolean isDownload) {
        String source = remoteUrl + "|" + localPath + "|" + (isDownload ? "download" : "upload");
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(source.hashCode());
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(source.hashCode());
        }
    }
}
