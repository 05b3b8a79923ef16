// Stand-in for the maker's Universal Image Loader fork's file names of content-service images: the MD5 of the
// URL without its query string, so the signed variants of one content-service file share a cached file.
package com.nostra13.universalimageloader.cache.disc.naming;

public class CSMd5FileNameGenerator extends Md5FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        if (imageUri == null) {
            return super.generate("");
        }
        int query = imageUri.indexOf('?');
        return super.generate(query < 0 ? imageUri : imageUri.substring(0, query));
    }
}
