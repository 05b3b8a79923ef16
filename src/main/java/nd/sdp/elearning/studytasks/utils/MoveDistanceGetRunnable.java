/*
 * Animates one float value from a start to an end over a duration and reports each step to a
 * listener. Each run turns the elapsed time into a fraction, shapes it with the interpolator and
 * hands the value to getCurLoc, then reposts itself on the given view's animation queue. Once the
 * duration is used up or stopAnim has run, it reports onMoveFinished with the trigger id instead.
 * The view only serves as the queue the frames are posted to.
 */
package nd.sdp.elearning.studytasks.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Description:返回当前移动过的距离，通过封装OnMoveListener来实现返回值
 */

public class MoveDistanceGetRunnable implements Runnable {

    private float from,to;//进度开始的位置,结束的位置
    private View mMoveView;
    private int mDuration;
    private Interpolator mInterpolator;
    private boolean mContinueRunning = true;
    private long mStartTime = -1;
    private float mCurrentLoc = -1;
    private boolean mFinished = false;
    private OnMoveListener mOnMoveListener;
    private int mTriggerId = -1;//触发这次动画的id


    /**
     *
     * @param from 起始角度
     * @param to 结束角度
     * @param duration 时间
     * @param interpolator 插值器
     * @param moveView 控件view
     * @param onMoveListener 回调
     */
    public MoveDistanceGetRunnable(float from, float to, int duration, Interpolator interpolator,
            View moveView, OnMoveListener onMoveListener, int triggerId) {
        this.from = from;
        this.to = to;
        this.mDuration = duration;
        this.mInterpolator = interpolator;
        this.mMoveView = moveView;
        this.mOnMoveListener = onMoveListener;
        this.mTriggerId = triggerId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Before API 16 there is no View.postOnAnimation, so a 16 ms delay stands in for one frame at
     * about 60 fps.
     */
    private void postOnAnimation(View v, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimationOfApi16(v, r);
        } else {
            v.postDelayed(r, 16);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void postOnAnimationOfApi16(View v, Runnable r) {
        v.postOnAnimation(r);
    }

    @Override
    public void run() {
        // The first call only records the start time. mCurrentLoc stays -1, and another frame is
        // always posted.
        if (mStartTime == -1) {
            mStartTime = System.currentTimeMillis();
        } else {
            // Elapsed time in thousandths of the duration, so 500 ms into 2000 ms gives 250.
            // mDuration must not be 0, since this is integer division.
            long normalizedTime= (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
            normalizedTime=Math.max(Math.min(normalizedTime,1000),0);
            mFinished = normalizedTime >= 1000;
            float dis =  from - to;
            float interpolationDis=dis * mInterpolator.getInterpolation(normalizedTime / 1000f);
            // This equals from + (to − from)·t, so with from 0, to 90 and t 0.5 the value is 45.
            mCurrentLoc =  from - interpolationDis;
            if(mOnMoveListener!=null){
                mOnMoveListener.getCurLoc(mCurrentLoc);
            }
        }

        // Reposts until stopAnim runs or the full duration has elapsed. onMoveFinished is
        // reached only through the else branch.
        if (mContinueRunning && !mFinished) {
            postOnAnimation(mMoveView, this);
        }else {
            if(mOnMoveListener!=null){
                mOnMoveListener.onMoveFinished(mTriggerId);
            }
        }
    }

    public  void stopAnim() {
        // If run executes after this, it skips the repost and reports onMoveFinished. A frame
        // still queued is removed, so stopping between frames reports nothing.
        mContinueRunning = false;
        mMoveView.removeCallbacks(this);
    }
    public  interface OnMoveListener{
        //获取当前的距离
        void getCurLoc(float curLoc);
        //移动结束
        void onMoveFinished(int triggerId);
    }
}
