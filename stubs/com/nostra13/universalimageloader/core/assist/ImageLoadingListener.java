// Stand-in for the ImageLoadingListener that older releases of the maker's Universal Image Loader fork kept in
// core.assist: the same callbacks as core.listener.ImageLoadingListener, which it extends, so the 1.9.5 loader
// accepts it.
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
