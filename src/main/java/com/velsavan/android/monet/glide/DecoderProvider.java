/*
 * Builds and caches, for each short format code, a pair of Glide decoders that turn an
 * image-or-video source, or a file from the disk cache, into a GIF-or-bitmap result with a chosen
 * bitmap configuration. findDecoder maps the code to a DecodeFormat. It then has createDecoder
 * join stream, file-descriptor and GIF decoders into one GifBitmapWrapperResourceDecoder, and
 * wraps that same decoder for cache files through a FileToStreamDecoder. The resulting
 * DecoderWrapper is kept in a static SparseArray shared by all callers, so each format code is
 * built at most once while the class is loaded. Two decoder subclasses that rewrite the requested
 * size are also declared here.
 */
package com.velsavan.android.monet.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.ImageVideoBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.bumptech.glide.load.resource.gif.GifResourceDecoder;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResourceDecoder;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperStreamResourceDecoder;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.monet.core.MonetLogger;
import com.velsavan.android.monet.glide.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * decode provider
 */
final class DecoderProvider {
    /**
     * Static cache keyed by format code, guarded by synchronizing on this array itself; entries
     * are never removed.
     */
    private static final SparseArray<DecoderWrapper> decoders = new SparseArray<>();

    /**
     * Private constructor, because only the static members are used.
     */
    private DecoderProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored wrapper for the format, building and storing it on first use; the lookup
     * and the insert both run under the lock, so two threads asking for the same code cannot each
     * build and store a wrapper. The result is never null. Unknown codes each get their own entry
     * even though they map to the same DecodeFormat: 0 and 5 both build RGB_565 decoders.
     */
    @NonNull
    static DecoderWrapper findDecoder(Context ctx, Glide glide, short format) {
        synchronized (decoders) {
            DecoderWrapper result = decoders.get(format);
            if (result == null) {
                ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> source = createDecoder(ctx, glide,
                        getDecodeFormat(format));

                //use to decode from cache.
                ResourceDecoder<File, GifBitmapWrapper> cacheDecode = new FileToStreamDecoder<>(new GifBitmapWrapperStreamResourceDecoder(source));

                // Both halves share one source decoder, so cache files and fresh sources decode
                // with the same format.
                DecoderWrapper decoder = new DecoderWrapper(source, cacheDecode);
                decoders.put(format, decoder);
                result = decoder;
            }

            return result;
        }
    }

    /**
     * Code 257 gives PREFER_ARGB_8888; 258 and every other value give PREFER_RGB_565.
     */
    private static DecodeFormat getDecodeFormat(short format) {
        DecodeFormat format1;
        switch (format) {
            case 257:
                format1 = DecodeFormat.PREFER_ARGB_8888;
                break;
            case 258:
                format1 = DecodeFormat.PREFER_RGB_565;
                break;
            default:
                format1 = DecodeFormat.PREFER_RGB_565;
                break;
        }
        return format1;
    }

    /**
     * The bitmap path joins a stream decoder and a file-descriptor decoder, both drawing bitmaps
     * from Glide's BitmapPool with the given format, and is then combined with a GIF decoder. The
     * anonymous subclasses only add debug logging before calling super, so their results are those
     * of the stock decoders.
     */
    private static ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> createDecoder(Context ctx, Glide glide,
                                                                                      DecodeFormat format) {
        ResourceDecoder<InputStream, Bitmap> streamBitmapDecoder = new StreamBitmapDecoder(glide.getBitmapPool(),
                format) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height) {
                return super.decode(source, width, height);
            }
        };

        ResourceDecoder<ParcelFileDescriptor, Bitmap> fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(
                glide.getBitmapPool(), format);

        ResourceDecoder<ImageVideoWrapper, Bitmap> bm = new ImageVideoBitmapDecoder(streamBitmapDecoder,
                fileDescriptorBitmapDecoder) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Resource<Bitmap> decode(ImageVideoWrapper source, int width, int height) throws IOException {
                // The format and the toString call run only when MonetLogger.debug() is true.
                if (MonetLogger.debug()) {
                    MonetLogger.dd(String.format(Locale.getDefault(), "decode bitmap %s [%dx%d]", source.toString(),
                            width, height));
                }
                return super.decode(source, width, height);
            }
        };

        ResourceDecoder<InputStream, GifDrawable> gif = new GifResourceDecoder(ctx, glide.getBitmapPool()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public GifDrawableResource decode(InputStream source, int width, int height) {
                if (MonetLogger.debug()) {
                    MonetLogger.dd(String.format(Locale.getDefault(), "decode gif %s [%dx%d]", source.toString(),
                            width, height));
                }
                return super.decode(source, width, height);
            }
        };

        return new GifBitmapWrapperResourceDecoder(bm, gif, glide.getBitmapPool());
    }

    //control bitmap size
    static class LimitStreamBitmapDecoder extends StreamBitmapDecoder {

        public LimitStreamBitmapDecoder(BitmapPool bitmapPool, DecodeFormat decodeFormat) {
            super(bitmapPool, decodeFormat);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Passes the width and height from ImageUtil.getSafeSize to the stock stream decode in
         * place of the caller's values.
         */
        @Override
        public Resource<Bitmap> decode(InputStream source, int width, int height) {
            Point p = ImageUtil.getSafeSize(width, height);
            return super.decode(source, p.x, p.y);
        }
    }

    //control bitmap size
    static class LimitFileDescriptorBitmapDecoder extends FileDescriptorBitmapDecoder {
        public LimitFileDescriptorBitmapDecoder(BitmapPool bitmapPool, DecodeFormat decodeFormat) {
            super(bitmapPool, decodeFormat);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Same size substitution as the stream variant, applied to file-descriptor sources.
         */
        @Override
        public Resource<Bitmap> decode(ParcelFileDescriptor source, int width, int height) throws IOException {
            Point p = ImageUtil.getSafeSize(width, height);
            return super.decode(source, p.x, p.y);
        }
    }

    /**
     * Pairs the decoder for fresh sources with the cache-file decoder built on it; GlideWorker
     * installs them on a builder through decoder() and cacheDecoder().
     */
    static class DecoderWrapper {

        ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> sourceDecoder;
        ResourceDecoder<File, GifBitmapWrapper> cacheDecoder;

        DecoderWrapper(ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> sourceDecoder,
                       ResourceDecoder<File, GifBitmapWrapper> cacheDecoder) {
            this.sourceDecoder = sourceDecoder;
            this.cacheDecoder = cacheDecoder;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> getSourceDecoder() {
            return sourceDecoder;
        }

        ResourceDecoder<File, GifBitmapWrapper> getCacheDecoder() {
            return cacheDecoder;
        }
    }
}
