// Stand-in for DanmakuFlameMaster (master.flame.danmaku), the bullet-comment renderer, which no registry serves: a plain view that keeps the comments added to it in time order and renders none of them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    private final List<BaseDanmaku> mDanmakus = new ArrayList<>();
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mClickListener;
    private boolean mPrepared;
    private boolean mPaused = true;
    private long mStartedAt;
    private long mElapsed;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener == null) {
                    return;
                }
                // shown() gives every comment added so far, while the library passes only the
                // comments under the tap.
                if (mDanmakus.isEmpty() || !mClickListener.onDanmakuClick(shown())) {
                    mClickListener.onViewClick(DanmakuView.this);
                }
            }
        });
    }

    /** Reads the parser's comments; the callback hears that the view is prepared. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        // The parser is read at once on the calling thread and prepared() is called before this
        // returns, while the library prepares on its own drawing thread and calls back later.
        if (parser != null) {
            List<BaseDanmaku> initial = parser.getDanmakus();
            if (initial != null) {
                mDanmakus.addAll(initial);
            }
        }
        mPrepared = true;
        if (mCallback != null) {
            mCallback.prepared();
        }
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void start() {
        mElapsed = 0;
        resume();
    }

    public void pause() {
        if (!mPaused) {
            mElapsed = getCurrentTime();
            mPaused = true;
        }
    }

    public void resume() {
        if (mPaused) {
            mStartedAt = SystemClock.uptimeMillis();
            mPaused = false;
        }
    }

    @Override
    public long getCurrentTime() {
        return mPaused ? mElapsed : mElapsed + SystemClock.uptimeMillis() - mStartedAt;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        mDanmakus.add(danmaku);
        // This stub calls danmakuShown as soon as the comment is added, while the library calls it
        // when the comment is first drawn on screen.
        if (mCallback != null) {
            mCallback.danmakuShown(danmaku);
        }
    }

    /** The comments added so far. */
    public List<BaseDanmaku> getDanmakus() {
        return new ArrayList<>(mDanmakus);
    }

    public void clear() {
        mDanmakus.clear();
    }

    public void release() {
        mDanmakus.clear();
        mPrepared = false;
        mPaused = true;
    }

    private IDanmakus shown() {
        final List<BaseDanmaku> copy = new ArrayList<>(mDanmakus);
        return new IDanmakus() {
            @Override
            public BaseDanmaku last() {
                return copy.isEmpty() ? null : copy.get(copy.size() - 1);
            }

            @Override
            public int size() {
                return copy.size();
            }
        };
    }
}
