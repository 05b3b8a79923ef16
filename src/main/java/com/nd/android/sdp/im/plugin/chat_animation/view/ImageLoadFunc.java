/*
 * Rx mapping step that turns an AnimationMessage into a StyleWithBitmaps by loading every image
 * the message lists. Each image is decoded through the AnimationView and stored under its image
 * key; when the message has a loop path, a copy also goes into a separate mask map.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.android.sdp.im.plugin.chat_animation.style.AnimationMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

class ImageLoadFunc implements Func1<AnimationMessage, AnimationView.StyleWithBitmaps> {
    final AnimationView view;

    ImageLoadFunc(AnimationView view) {
        this.view = view;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AnimationView.StyleWithBitmaps call(AnimationMessage animationMessage) {
        return loadBitmaps(animationMessage);
    }

    public AnimationView.StyleWithBitmaps loadBitmaps(AnimationMessage data) {
        AnimationView.StyleWithBitmaps  result = new AnimationView.StyleWithBitmaps();
        result.style = data;

        Map<String, Bitmap> bitmaps = new HashMap<>();
        Map<String, Bitmap> maskBitmaps = new HashMap<>();
        for (Map.Entry<String, String> entry : data.getImages().entrySet()) {
            String key = entry.getKey();
            String path = entry.getValue();
            // Loads synchronously on whichever thread the Rx chain runs this step on.
            Bitmap bitmap = view.loadBitmap(path);
            bitmaps.put(key, bitmap);

            // The test is per message, so either every image gets a mask copy or none does; with
            // no loop path maskBitmaps stays empty.
            if (!TextUtils.isEmpty(data.getLoopPath())) {
                // An immutable ARGB_8888 copy, so the mask composition draws from its own bitmap,
                // separate from the one in bitmaps.
                Bitmap maskBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                maskBitmaps.put(key, maskBitmap);
            }
        }
        result.bitmaps = bitmaps;
        result.maskBitmaps = maskBitmaps;
        return result;
    }

}
