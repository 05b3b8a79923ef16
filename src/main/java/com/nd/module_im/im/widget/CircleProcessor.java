/*
 * Crops a bitmap to the circle that fits its shorter side, centred, on a new transparent square
 * ARGB_8888 bitmap. A null bitmap passes through as null.
 */
package com.nd.module_im.im.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Image loader step that cuts a picture to the largest centred circle (round avatars and covers).
 */
public class CircleProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source so its centre lands on the square's centre. For example, a 300x200
        // picture gives diameter 200 and a shift of -50 in x and 0 in y.
        matrix.setTranslate(-(bitmap.getWidth() - diameter) / 2f, -(bitmap.getHeight() - diameter) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The circle touches all four edges, and the corners outside it stay transparent.
        float radius = diameter / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
