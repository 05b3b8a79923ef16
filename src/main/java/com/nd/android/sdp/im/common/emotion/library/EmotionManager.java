package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.getter.assets.AssetsEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.stragedy.AssetsStragedyFactory;
import com.nd.android.sdp.im.common.emotion.library.stragedy.IAssetsStragedyFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emotions of the app: each has a code written in the text (e.g. "[smile]") and a picture (an assets path
 * "assets://..." or a file path). decode() shows the codes of a text as their pictures; the pictures that a
 * message carries as a smiley id are found with decodePic().
 */
public final class EmotionManager {
    /** Where the built-in emotions are listed: one "code=picture path in assets" a line. */
    static final String ASSETS_LIST = "emotion/emotions.properties";
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,16}\\]");
    private static final String ASSETS_SCHEME = "assets://";
    private static final String MALL_PREFIX = "mall_";

    private static final EmotionManager INSTANCE = new EmotionManager();

    private final Map<String, String> mPictures = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final IAssetsStragedyFactory mAssetsStragedyFactory = new AssetsStragedyFactory();
    private Context mContext;

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    /** Starts the manager; the emotions themselves come with initData. */
    public void init() {
    }

    /**
     * Loads the built-in emotions listed in the assets (once a process).
     */
    public synchronized void initData(Context context) {
        if (mContext != null || context == null) {
            return;
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        InputStream in = null;
        try {
            in = mContext.getAssets().open(ASSETS_LIST);
            java.util.Properties list = new java.util.Properties();
            list.load(new java.io.InputStreamReader(in, "UTF-8"));
            for (String code : list.stringPropertyNames()) {
                addEmotion(code, ASSETS_SCHEME + list.getProperty(code));
            }
        } catch (IOException e) {
            // no built-in emotions in this app
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // the built-in emotion groups of the assets (assets/emotion/<group>/config.xml)
        for (Group group : new AssetsEmotionGetter().getEmotionGroups(mContext)) {
            String[] codes = group == null ? null : group.getEmotionArrays();
            for (int i = 0; codes != null && i < codes.length; i++) {
                addEmotion(codes[i], group.getEmotionPictures()[i]);
            }
        }
    }

    /** Where the built-in emotion groups are read from. */
    public IAssetsStragedyFactory getAssetsStragedyFactory() {
        return mAssetsStragedyFactory;
    }

    /** Adds an emotion: its code and its picture (assets:// path or file path). */
    public void addEmotion(String code, String picture) {
        mPictures.put(code, picture);
    }

    /** The codes of the known emotions, in the order they were added. */
    public java.util.List<String> getEmotionCodes() {
        synchronized (mPictures) {
            return new java.util.ArrayList<>(mPictures.keySet());
        }
    }

    /**
     * Shows each known code of the text as its picture, width x height pixels. A Spannable text gets the spans
     * itself and is returned; another text is returned as a new SpannableString.
     */
    public CharSequence decode(CharSequence text, int width, int height) {
        if (TextUtils.isEmpty(text) || mPictures.isEmpty()) {
            return text;
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Drawable drawable = loadPicture(mPictures.get(matcher.group()), width, height);
            if (drawable != null) {
                spannable.setSpan(new ImageSpan(drawable, matcher.group()), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * The text with each emotion picture written back as its code.
     */
    public String decodeToText(Context context, CharSequence text) {
        if (!(text instanceof Spanned)) {
            return text == null ? null : text.toString();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ImageSpan[] spans = builder.getSpans(0, builder.length(), ImageSpan.class);
        for (ImageSpan span : spans) {
            if (span.getSource() != null) {
                int start = builder.getSpanStart(span);
                int end = builder.getSpanEnd(span);
                builder.removeSpan(span);
                builder.replace(start, end, span.getSource());
            }
        }
        return builder.toString();
    }

    /**
     * @return the picture of an emotion by its code (smiley id, or a smiley picture's "smiley://" + id), or null
     *         when it is not known
     */
    public String decodePic(String smileyId) {
        return smileyId == null ? null : mPictures.get(smileyId.replace("smiley://", ""));
    }

    /**
     * @return the index of the first known emotion code in the text, -1 when it holds none
     */
    public int getFirstEmotionPosition(String text) {
        if (text == null) {
            return -1;
        }
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            if (mPictures.containsKey(matcher.group())) {
                return matcher.start();
            }
        }
        return -1;
    }

    /**
     * A picture can be collected as an emotion unless it is one already (built-in or from the mall).
     */
    public boolean isEmotionCollectable(String url) {
        return !TextUtils.isEmpty(url) && !mPictures.containsValue(url) && !isEmotionFromMall(url);
    }

    /** Emotions bought in the emotion mall have ids of the mall's prefix. */
    public boolean isEmotionFromMall(String id) {
        return id != null && id.startsWith(MALL_PREFIX);
    }

    /**
     * Plays the interaction of an interactive emotion; the emotions here have none.
     */
    public void startPlayingInteraction(Context context, String smileyId) {
    }

    private Drawable loadPicture(String picture, int width, int height) {
        if (picture == null || mContext == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            if (picture.startsWith(ASSETS_SCHEME)) {
                InputStream in = mContext.getAssets().open(picture.substring(ASSETS_SCHEME.length()));
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(picture.startsWith("file://") ? picture.substring(7) : picture);
            }
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
