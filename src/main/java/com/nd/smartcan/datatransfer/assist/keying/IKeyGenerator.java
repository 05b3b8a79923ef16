package com.nd.smartcan.datatransfer.assist.keying;

/**
 * Makes the id of a transfer task from its remote and local ends.
 */
public interface IKeyGenerator {

    String generate(String remoteUrl, String localPath, boolean isDownload);
}
