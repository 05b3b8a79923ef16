/*
 * Computes MD5 digests as lower-case hex strings: getMd5 hashes a string's UTF-8 bytes, and
 * getFileMd5 streams a file through the digest in 8 KB chunks. Both get a digest from newDigest
 * and format it with toHex.
 */
package com.nd.android.sdp.dm.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5 of a text or of a file's bytes, as lower-case hex.
 */
public class MD5Utils {

    public static String getMd5(String text) {
        // Each call takes a fresh MessageDigest, since a digest keeps state between updates.
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * @return the md5 of the file, or null when it can't be read
     */
    public static String getFileMd5(String path) {
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            // Only the bytes read on this pass are hashed, so a short last chunk adds no stale
            // buffer bytes.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            // A missing or unreadable file gives null, not an exception, so callers must check it.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff makes the signed byte 0..255 and %02x pads it to two digits, e.g.
            // byte -1 gives "ff" and 10 gives "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
