// Stand-in for the chat animation plug-in's falling-petal animation (package lift, absent from the sources): drops
// the pictures of a PetalInfo from the top of the chat to its bottom and removes each when it has fallen.
package com.nd.android.sdp.im.plugin.chat_animation.lift;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PetalController {
    private static final String DRAWABLE = "drawable://";
    private static final int PETAL_DP = 32;

    private final Context mContext;
    private final ViewGroup mParent;
    private final List<View> mPetals = new ArrayList<>();
    private final Random mRandom = new Random();

    public PetalController(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    /** Stops what falls now and lets the pictures of the info fall. */
    public void show(PetalInfo info) {
        stop();
        if (info == null) {
            return;
        }
        Drawable picture = loadPicture(info.getPicture());
        if (picture == null) {
            return;
        }
        int size = (int) (PETAL_DP * mContext.getResources().getDisplayMetrics().density);
        int width = Math.max(mParent.getWidth() - size, 1);
        int height = Math.max(mParent.getHeight(), size);
        for (int i = 0; i < info.getCount(); i++) {
            final ImageView petal = new ImageView(mContext);
            petal.setImageDrawable(picture.getConstantState() != null
                    ? picture.getConstantState().newDrawable() : picture);
            petal.setTranslationX(mRandom.nextInt(width));
            petal.setTranslationY(-size);
            mParent.addView(petal, new FrameLayout.LayoutParams(size, size));
            mPetals.add(petal);
            petal.animate().translationY(height).rotation(mRandom.nextInt(720) - 360)
                    .setStartDelay(i * 150L).setDuration(2500 + mRandom.nextInt(1500))
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            remove(petal);
                        }
                    }).start();
        }
    }

    /** Takes away the pictures that are falling. */
    public void stop() {
        for (View petal : new ArrayList<>(mPetals)) {
            petal.animate().cancel();
            remove(petal);
        }
    }

    public void release() {
        stop();
    }

    private void remove(View petal) {
        mPetals.remove(petal);
        mParent.removeView(petal);
    }

    private Drawable loadPicture(String picture) {
        if (picture == null) {
            return null;
        }
        if (picture.startsWith(DRAWABLE)) {
            int id = mContext.getResources().getIdentifier(picture.substring(DRAWABLE.length()), "drawable",
                    mContext.getPackageName());
            return id == 0 ? null : ContextCompat.getDrawable(mContext, id);
        }
        android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(picture);
        return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
    }
}
