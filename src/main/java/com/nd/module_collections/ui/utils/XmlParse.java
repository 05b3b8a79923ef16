/*
 * Turns a rich-text XML body into plain text and a list of image descriptions. decode either calls
 * parse directly on the caller's thread, or wraps it in an Observable on the computation scheduler
 * that reports on the main thread. Each instance keeps at most one async subscription, which a new
 * async decode or destroy cancels. parse walks the pull-parser events once. It collects text, adds
 * a newline at the end of each block element, and reads the attributes of each img element.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Xml;

import com.nd.module_collections.sdk.bean.Content;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads a rich-text favorite's XML body: its text (block elements on lines of their own) and its
 * pictures (img elements: src, width, height, mime, alt), in order.
 */
public class XmlParse {

    public interface ParseCallback {
        void onSuccess(@NonNull String text, @NonNull List<Content> images);

        void onError(@NonNull Throwable throwable);
    }

    /**
     * Pairs the parsed text and images so that one Observable emission carries both to the
     * callback.
     */
    private static final class Result {
        final String text;
        final List<Content> images;

        Result(String text, List<Content> images) {
            this.text = text;
            this.images = images;
        }
    }

    private Subscription mSubscription;

    public XmlParse(Context context) {
    }

    /** Parses the body; with async the work runs off the main thread and the callback on it. */
    public void decode(final String xml, boolean async, final ParseCallback callback) {
        if (!async) {
            try {
                // In sync mode the callback runs on the caller's thread. Parse failures, such as
                // malformed XML, go to onError instead of being thrown.
                Result result = parse(xml);
                callback.onSuccess(result.text, result.images);
            } catch (Exception e) {
                callback.onError(e);
            }
            return;
        }
        // Cancelling the previous subscription first stops an earlier, slower parse from
        // delivering its result after a newer request.
        destroy();
        mSubscription = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                try {
                    subscriber.onNext(parse(xml));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onNext(Result result) {
                callback.onSuccess(result.text, result.images);
            }
        });
    }

    static Result parse(String xml) throws Exception {
        StringBuilder text = new StringBuilder();
        List<Content> images = new ArrayList<>();
        // Null or empty input returns "" and no images, without creating a parser.
        if (TextUtils.isEmpty(xml)) {
            return new Result("", images);
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // Tag names are compared without regard to case, so <IMG> counts too. An img without a
            // src is dropped, and a missing or non-numeric width or height becomes 0.
            if (event == XmlPullParser.START_TAG && "img".equalsIgnoreCase(parser.getName())) {
                Content image = new Content();
                image.image = parser.getAttributeValue(null, "src");
                image.mime = parser.getAttributeValue(null, "mime");
                image.alt = parser.getAttributeValue(null, "alt");
                image.width = toInt(parser.getAttributeValue(null, "width"));
                image.height = toInt(parser.getAttributeValue(null, "height"));
                if (!TextUtils.isEmpty(image.image)) {
                    images.add(image);
                }
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && isBlock(parser.getName())
                    && text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                // A newline is added only when there is text and it doesn't already end in one.
                // For example, "<p>a</p><br/><p>b</p>" builds "a\nb\n" with no blank lines.
                text.append('\n');
            }
            event = parser.next();
        }
        // trim removes the newline left by the last block, plus any surrounding whitespace, so the
        // example above returns "a\nb".
        return new Result(text.toString().trim(), images);
    }

    private static boolean isBlock(String name) {
        return "p".equalsIgnoreCase(name) || "div".equalsIgnoreCase(name) || "br".equalsIgnoreCase(name);
    }

    private static int toInt(String value) {
        try {
            // The value is trimmed before parsing, so " 120 " gives 120. "120px" throws
            // NumberFormatException and becomes 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Unsubscribing stops a pending async parse from calling the callback later. The field is
     * reset to null, so a second call does nothing.
     */
    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
