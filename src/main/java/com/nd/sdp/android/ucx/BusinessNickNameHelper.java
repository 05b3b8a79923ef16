/*
 * Builds a user's business nickname from every key-value provider registered under the
 * business-nickname filter, and renders bracketed tokens in such text as inline images.
 * getBusinessNickNameSpannableString passes the text to getExpressionString, which finds each [..]
 * token. getBitmap loads the named drawable resource or asset, downsamples it and scales it to the
 * requested height, and caches it in a shared LRU cache keyed by path and height. The token is
 * then covered by a VerticalImageSpan.
 */
package com.nd.sdp.android.ucx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BusinessNickNameHelper {

    public static final String PROVIDER_FILTER_BUSINESS_NICK_NAME
            = "com.nd.sdp.uc.provider.filter.BUSINESS_NICK_NAME";

    private static final String TAG = "BusinessNickNameHelper";

    /**
     * Maximum heap in KiB. The cache below gets an eighth of it and sizeOf also counts in KiB: for
     * example, a 256 MiB heap gives 262144 and a 32768 KiB cache.
     */
    private static final int MAX_MEMORY = (int) (Runtime.getRuntime().maxMemory() / 1024);

    private static LruCache<String, Bitmap> mBitmapLruCache = new LruCache<String, Bitmap>(MAX_MEMORY / 8) {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };

    private BusinessNickNameHelper() {
        // Hide Constructor
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取业务昵称
     * @param openId 要获取业务昵称的openId
     * @return 业务昵称 如果获得不到则返回空字符串
     * @see #getBusinessNickName(String, Comparator)
     */
    public static String getBusinessNickName(String openId) {
        return getBusinessNickName(openId, null);
    }

    /**
     * 获取业务昵称
     * @param openId 要获取业务昵称的openId
     * @param comparator 业务昵称Provider的排序
     * @return 业务昵称 如果获得不到则返回空字符串
     */
    public static String getBusinessNickName(String openId, Comparator<IKvDataProvider> comparator) {
        // Non-empty values from the providers are joined with no separator, in list order; a
        // comparator sets that order by sorting the returned list. No providers or no values
        // yields an empty string.
        StringBuilder result = new StringBuilder();
        List<IKvDataProvider> kvDataProviders = getBusinessNickNameProvider();
        if (kvDataProviders == null || kvDataProviders.isEmpty()) {
            return result.toString();
        }
        if (comparator != null) {
            Collections.sort(kvDataProviders, comparator);
        }
        for (IKvDataProvider kvDataProvider : kvDataProviders) {
            String businessNickName = kvDataProvider.getString(openId);
            if (!TextUtils.isEmpty(businessNickName)) {
                result.append(businessNickName);
            }
        }
        return result.toString();
    }

    public static SpannableString getBusinessNickNameSpannableString(Context context, String businessNickName) {
        return getBusinessNickNameSpannableString(context, businessNickName, 0, 0);
    }

    public static SpannableString getBusinessNickNameSpannableString(Context context, String businessNickName, int drawablePadding, int drawableHeight) {
        // The pattern matches '[' followed by one or more non-']' characters and then ']', for
        // example "[drawable/vip]" in "Tom[drawable/vip]".
        return getExpressionString(context, businessNickName, "\\[[^\\]]+\\]", drawablePadding, drawableHeight);
    }

    /**
     * 获取业务昵称Provider
     * @return 业务昵称Provider
     */
    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        return AppFactory.instance().getDataCenter().queryKvProviderByFilter(PROVIDER_FILTER_BUSINESS_NICK_NAME);
    }

    /**
     * 处理表情
     *
     * @param spannableString SpannableString
     * @param pattern         pattern
     * @see #getExpressionString(Context, String, String, int, int)
     */
    @SuppressWarnings("static-method")
    private static void dealExpression(Context context, SpannableString spannableString, Pattern pattern,
                                      int drawablePadding, int drawableHeight) {
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            Log.d(TAG, "key" + key);
            if (key.length() < 3) {
                continue;
            }
            // Stripping the brackets gives the path: "[drawable/vip]" becomes "drawable/vip",
            // which getBitmap treats as a drawable resource named vip; any other text is opened as
            // an asset path.
            String imagePath = key.substring(1, key.length() - 1);
            Log.d(TAG, "imagePath" + imagePath);
            Bitmap bitmap = getBitmap(context, imagePath, drawableHeight);
            if(bitmap == null){
                continue ;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Both edges are shifted right by drawablePadding, which leaves that many pixels of
            // space before the image.
            drawable.setBounds(drawablePadding, 0, drawable.getIntrinsicWidth() + drawablePadding, drawable.getIntrinsicHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            // The span covers the whole token, brackets included, so the image is drawn in place
            // of that text.
            spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }



    private static Bitmap getBitmap(Context context, String imagePath, int drawableHeight) {
        // Height is part of the key, so an image requested at heights 20 and 40 is cached as two
        // bitmaps. An image that fails to load is not cached and is looked up again on the next
        // call.
        String drawableKey = imagePath + "_" + drawableHeight;
        Bitmap bitmap = mBitmapLruCache.get(drawableKey);
        if (bitmap == null) {
            try {
                if (imagePath.startsWith("drawable/")) {
                    int identify = context.getResources().getIdentifier(imagePath.replaceFirst("drawable/", "")
                            , "drawable", context.getPackageName());
                    // getIdentifier returns 0 when no such drawable exists, so only positive ids
                    // are decoded.
                    if (identify >= 1) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), identify);
                    }
                } else {
                    InputStream is = context.getAssets().open(imagePath);
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // The first pass decodes only the bounds, to learn the image height for
                        // the sample size. The stream is then rewound so the second pass decodes
                        // the full image from the start.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opts);
                        opts.inSampleSize = calculateInSampleSize(opts.outHeight, drawableHeight);
                        opts.inJustDecodeBounds = false;
                        is.reset();
                        bitmap = BitmapFactory.decodeStream(is, null, opts);
                    } finally {
                        is.close();
                    }
                }
                if (bitmap != null) {
                    // A height below 1 keeps the decoded size. Otherwise the bitmap is scaled to
                    // exactly that height, because sampling alone only shrinks by a whole factor.
                    if (drawableHeight >= 1) {
                        bitmap = bitmapZoomByHeight(bitmap, drawableHeight);
                    }
                    mBitmapLruCache.put(drawableKey, bitmap);
                }
            } catch (IOException e) {
                Log.w(TAG, e);
            }
        }
        return bitmap;
    }

    /**
     * Returns actual/required truncated to an int, or 1 when no height is requested or the image
     * is not taller than required. For example, 100 and 40 give 2.5, so 2; 30 and 40 give 1.
     */
    public static int calculateInSampleSize(int actualHeight, int requirementHeight) {
        int inSampleSize = 1;
        // a requirement height below 1 means no scaling is requested
        if (requirementHeight > 0 && actualHeight > requirementHeight) {
            inSampleSize = BigDecimal.valueOf(actualHeight).divide(BigDecimal.valueOf(requirementHeight), 5, BigDecimal.ROUND_HALF_UP).intValue();
        }
        return inSampleSize;
    }

    private static SpannableString getExpressionString(Context context, String str,
                                                      String regularExpression, int drawablePadding, int drawableHeigh) {
        SpannableString spannableString = new SpannableString(str);
        Pattern pattern = Pattern.compile(regularExpression, Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, pattern, drawablePadding, drawableHeigh);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return spannableString;
    }

    private static Bitmap bitmapZoomByHeight(Bitmap bm, float newHeight) {
        int height = bm.getHeight();
        // The same factor is used on both axes to keep the aspect ratio: an 80x50 bitmap scaled to
        // height 20 uses 0.4 and becomes 32x20.
        float scaleHeight = BigDecimal.valueOf(newHeight).divide(BigDecimal.valueOf(height), 5, BigDecimal.ROUND_HALF_UP).floatValue();
        return bitmapZoomByScale(bm, scaleHeight, scaleHeight);
    }

    private static Bitmap bitmapZoomByScale(Bitmap bm, float scaleWidth, float scaleHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        // Falls back to the unscaled bitmap when createBitmap returns null.
        if (resizeBitmap == null) {
            return bm;
        } else {
            return resizeBitmap;
        }
    }

    /**
     * ImageSpan that draws its drawable vertically centered in the line
     */
    static class VerticalImageSpan extends ImageSpan {

        public VerticalImageSpan(Drawable d) {
            super(d);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * center the drawable between top and bottom of the line
         */
        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            // save and restore keep the translation from affecting anything drawn after this span.
            canvas.save();
            // For example, top 0, bottom 40 and a drawable bottom of 20 give (40 - 0 - 20) / 2 + 0
            // = 10.
            int transY = bottom - top - b.getBounds().bottom;
            transY = transY / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
