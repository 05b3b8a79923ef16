/*
 * Activity for a finger drawing pad: startWriting opens it for a result, onCreate builds the pad
 * above a send button, and send writes the pad to a PNG in the cache folder and returns its file
 * Uri, or cancels when nothing was drawn. The mode extra only picks the title. The pad draws black
 * strokes over white and the optional background image.
 */
package nd.com.handwrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写板 / 涂鸦板：手指在白板上书写（mode 1）或涂鸦（mode 0），发送时把画面存成 PNG，
 * 以文件 Uri 作为结果（data）返回给调用方。背景图（bkPath）给出时画在底下。
 */
public class ChatActivityWriting extends Activity {
    private static final String KEY_BACKGROUND = "background_path";
    private static final String KEY_MODE = "mode";

    private PadView mPadView;

    /**
     * The caller gets the result in onActivityResult under requestCode; a null bkPath means no
     * background.
     */
    public static void startWriting(Activity activity, String bkPath, int mode, int requestCode) {
        Intent intent = new Intent(activity, ChatActivityWriting.class);
        intent.putExtra(KEY_BACKGROUND, bkPath);
        intent.putExtra(KEY_MODE, mode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra(KEY_MODE, 0) == 1 ? R.string.im_chat_attach_writing : R.string.im_chat_attach_scrawl);
        mPadView = new PadView(this, getIntent().getStringExtra(KEY_BACKGROUND));
        Button send = new Button(this);
        send.setText(R.string.handwrite_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A height of zero with weight 1 gives the pad all the height the button leaves.
        root.addView(mPadView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
        setContentView(root);
    }

    /**
     * An empty pad sends nothing; otherwise the picture goes to the cache folder and its Uri back.
     */
    private void send() {
        if (!mPadView.hasContent()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A timestamped name gives each send its own file.
        File file = new File(getCacheDir(), "handwrite_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG ignores the quality value; the bitmap holds whatever the pad shows now.
                mPadView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closed in finally so the stream is released even when compress throws.
                out.close();
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The pad: black strokes on white (or on the background picture). */
    private static class PadView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final String mBackgroundPath;
        /**
         * Set once a finger moves or lifts, and never cleared.
         */
        private boolean mHasContent;

        PadView(Context context, String backgroundPath) {
            super(context);
            mBackgroundPath = backgroundPath;
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            // Six density-independent pixels, so on a density of 2 the stroke is 12 px wide.
            mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        boolean hasContent() {
            return mHasContent;
        }

        Bitmap getBitmap() {
            // At least 1x1, because createBitmap rejects zero sizes, which a pad has before
            // layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            // draw runs onDraw into the bitmap, so the PNG gets the white fill, the background and
            // the strokes.
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            if (mBackgroundPath != null) {
                // The picture is placed unscaled at the top-left corner; a file that fails to
                // decode is skipped.
                Bitmap background = android.graphics.BitmapFactory.decodeFile(mBackgroundPath);
                if (background != null) {
                    canvas.drawBitmap(background, 0, 0, null);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each touch starts a new subpath in the one shared Path, so all strokes stay.
                    mPath.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    mPath.lineTo(event.getX(), event.getY());
                    // ACTION_UP also adds a point, so a tap alone counts as content.
                    mHasContent = true;
                    break;
                default:
                    // Other actions, such as cancel, are not consumed and do not redraw.
                    return false;
            }
            // Schedules onDraw so the new segment shows.
            invalidate();
            return true;
        }
    }
}
