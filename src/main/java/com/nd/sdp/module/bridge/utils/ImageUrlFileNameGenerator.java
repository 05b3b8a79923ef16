/*
 * Names disk cache files for the image loader by passing each image URI to FileUtils.getFileName,
 * giving the sanitized URI plus its extension.
 */
package com.nd.sdp.module.bridge.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class ImageUrlFileNameGenerator implements FileNameGenerator {

    public ImageUrlFileNameGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String generate(String imageUri) {
        return FileUtils.getFileName(imageUri);
    }

}
