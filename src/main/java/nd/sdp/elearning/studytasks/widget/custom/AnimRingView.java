/*
 * Draws three rings: an inner and an outer full circle with a gradient progress arc between them,
 * and animates the arc from 0 up to a maximum angle. The size comes from the first pre-draw pass
 * or from setWidthAndHeight. Once the size is known, the rects and the start dot are computed and
 * the animation starts, and setRingWidAndColors rebuilds the paints and restarts it. A
 * MoveDistanceGetRunnable feeds the current angle into mMoveListener each frame, which moves the
 * end dot, sets the sweep and tells an optional CurAngleGetListener. The canvas is turned 180
 * degrees so the arc starts at the left.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.elearning.studytasks.utils.MoveDistanceGetRunnable;

/**
 * Description:圆环动画
 *
 */

public class AnimRingView extends View{

    private float mInnerRingWid = 8;
    private float mMidRingWid = 30;
    private float mOutRingWid = 8;
    /**
     * Doubles as the radius of the end dots, so each dot is as wide as the middle ring's stroke.
     */
    private float mMidRadius = mMidRingWid/2;

    //最外层圆环
    private RectF mOutRect = null;

    private Paint mInnerRingPaint;//内部圆环
    private Paint mOutRingPaint;//最外层
    private Paint mMidRingPaint;//渐变的中间圆环

    private RectF mInnerRect;
    private RectF mMidRect;

    private int mInnerRingColor;
    private int mOutRingColor;
    private int mMidRingStartColor;
    private int mMidRingEndColor;
    private Paint mCircleStartPaint;//起始点的圆
    private Paint mCircleEndPaint;//结束点的圆
    private float mStartCirOx;
    private float mStartCirOy;
    private float mFinishCirOx;
    private float mFinishCirOy;
    /**
     * The angle, in degrees, that one dot's radius covers on the middle ring's centre line;
     * initOffsetAngle sets it.
     */
    private float mOffSetAngle;

    private MoveDistanceGetRunnable mMoveDistanceGetRunnable;

    private MoveDistanceGetRunnable.OnMoveListener mMoveListener;
    /**
     * Kept as an int, so each frame's angle is truncated; 44.9 draws as 44.
     */
    private int mCurAnimAngle = 0;
    private final int DEFULT_ANIMTIME = 2000;
    /**
     * A value of 0 turns the animation off, and onDraw then sweeps straight to mMaxAngle.
     */
    private int mAnimTime = DEFULT_ANIMTIME;
    private int mWidth = 0;
    private int mHeight = 0;

    private float mMaxAngle = 0;
    private CurAngleGetListener mCurAngleGetListener;
    /**
     * Cleared when mMaxAngle is at most two offsets, and then neither the end dot nor the middle
     * arc is drawn.
     */
    private boolean isNeedDrawMore = true;

    //插值器
    private Interpolator mInterpolator = new DecelerateInterpolator();

    //是不是完成度大于0 是的话需要进行绘制
    private boolean mNeedDraw = false;

    public interface CurAngleGetListener{
        void getCurAngle(float angle);
    }
    public AnimRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public AnimRingView(Context context, LinearLayout.LayoutParams params) {
        super(context);
        setLayoutParams(params);
        init();
    }

    /**
     * 设置环形的参数样式
     * @param innerRingWid 内环宽度
     * @param midRingWid 中间进度环宽度
     * @param outRingWid 外环宽度
     * @param innerRingColor 内环颜色
     * @param midRingStartColor 中间环 起始颜色
     * @param midRingEndColor 中间环 结束环颜色
     * @param outRingColor 外环颜色
     * @param maxAngle 需绘制角度,如果角度为0 or 负数，则不绘制
     */
    public void setRingWidAndColors(float innerRingWid,float midRingWid,float outRingWid,
            int innerRingColor,int midRingStartColor,int midRingEndColor,int outRingColor,float maxAngle){
        mInnerRingWid = innerRingWid;
        mMidRingWid = midRingWid;
        mOutRingWid = outRingWid;
        mMidRadius = mMidRingWid/2;
        // A color argument of 0 keeps the current color, so 0 itself cannot be set through this
        // method.
        if(innerRingColor!=0){
            mInnerRingColor = innerRingColor;
        }

        if(outRingColor!=0){
            mOutRingColor = outRingColor;
        }

        if(midRingStartColor!=0){
            mMidRingStartColor = midRingStartColor;
        }


        if(midRingEndColor!=0){
            mMidRingEndColor = midRingEndColor;
        }

        mMaxAngle = maxAngle;

        if(mMaxAngle>0){
            mNeedDraw = true;
        }else {
            mNeedDraw = false;
        }

        // Paints are rebuilt first so the gradient takes the new colors and angle. Only when a
        // size is already known are the rects rebuilt and the animation restarted here; otherwise
        // the first pre-draw does it.
        initPaints();
        if(mWidth!=0&&mHeight!=0){
            initSize();
            startAnim();
        }
    }



    /**
     *
     * @param width 宽高（w=h）
     */
    public void setWidthAndHeight(int width){
        // Only stores the size. A later setRingWidAndColors uses it to lay out and start without
        // waiting for a pre-draw.
        mWidth = width;
        mHeight = width;
    }
    private void initPaints(){
        mInnerRingPaint = new Paint();
        mInnerRingPaint.setStyle(Paint.Style.STROKE);
        mInnerRingPaint.setStrokeWidth(mInnerRingWid);
        mInnerRingPaint.setAntiAlias(true);
        mInnerRingPaint.setColor(mInnerRingColor);

        // The sweep gradient below spans positions 0 to mMaxAngle/360, so the end color lands at
        // the arc's maximum; 270 degrees gives 0.75. Its centre is half the width and height known
        // at the time this runs.
        mMidRingPaint = new Paint();
        mMidRingPaint.setStyle(Paint.Style.STROKE);
        mMidRingPaint.setStrokeWidth(mMidRingWid);
        mMidRingPaint.setAntiAlias(true);
        //参数中 第一个开始位置，第二个结束位置
        mMidRingPaint.setShader(new SweepGradient(mWidth / 2, mHeight / 2, new int[]{
                mMidRingStartColor, mMidRingEndColor
        }, new float[]{0,mMaxAngle/360}));

        mOutRingPaint = new Paint();
        mOutRingPaint.setStyle(Paint.Style.STROKE);
        mOutRingPaint.setStrokeWidth(mOutRingWid);
        mOutRingPaint.setAntiAlias(true);
        mOutRingPaint.setColor(mOutRingColor);

        // The dots take the arc's start and end colors, so they match the two ends of the
        // gradient.
        mCircleStartPaint = new Paint();
        mCircleStartPaint.setColor(mMidRingStartColor);
        mCircleEndPaint = new Paint();
        mCircleEndPaint.setColor(mMidRingEndColor);
    }
    private void init() {
        // These transparent defaults keep the arc and dots invisible until setRingWidAndColors
        // supplies colors.
        mMidRingStartColor = Color.argb(0, 255, 255, 255);
        mMidRingEndColor = Color.argb(0, 255, 255, 255);
        initPaints();
        // Fires on the first pre-draw, when the real size is known. It lays out the rects, removes
        // itself so it runs once, starts the animation and returns false to skip that draw pass.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onPreDraw() {
                mWidth = getWidth();
                mHeight = getHeight();
                initSize();
                getViewTreeObserver().removeOnPreDrawListener(this);
                startAnim();
                return false;
            }
        });

        mMoveListener = new MoveDistanceGetRunnable.OnMoveListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onMoveFinished(int triggerId) {
                // Snaps the angle to the full mMaxAngle, while the frames stop two offsets short.
                // For example, max 200 with offset 11 animates up to 178 and then ends at 200.
                mCurAnimAngle = (int) mMaxAngle;
                //最后一个点
                setFinishCirData(mMaxAngle);
                if(mCurAngleGetListener!=null){
                    mCurAngleGetListener.getCurAngle(mMaxAngle);
                }
                invalidate();
            }

            @Override
            public void getCurLoc(float curLoc) {
                mCurAnimAngle = (int) curLoc;
                setFinishCirData(curLoc);
                if(mCurAngleGetListener!=null){
                    mCurAngleGetListener.getCurAngle(mCurAnimAngle);
                }
                invalidate();
            }
        };
    }


    /**
     * Each rect is inset by the rings outside it plus half its own stroke, since a stroke is
     * centred on its path. Width 200 with outer, middle and inner widths 8, 30 and 8 gives insets
     * 4, 23 and 42.
     */
    private void  initSize(){

        //最外边的尺寸
        mOutRect = new RectF(mOutRingWid / 2, mOutRingWid / 2, mWidth - mOutRingWid / 2, mHeight - mOutRingWid / 2);
        //中间渐变部分的尺寸
        mMidRect = new RectF(mOutRingWid + mMidRingWid / 2, mOutRingWid + mMidRingWid / 2, mWidth - mOutRingWid - mMidRingWid / 2, mHeight - mOutRingWid - mMidRingWid / 2);
        //内部背景
        mInnerRect = new RectF(mOutRingWid + mMidRingWid + mInnerRingWid / 2, mOutRingWid + mMidRingWid + mInnerRingWid / 2, mWidth - mOutRingWid - mMidRingWid - mInnerRingWid / 2, mHeight - mOutRingWid - mMidRingWid - mInnerRingWid / 2);


        //初始化
        initOffsetAngle();
        //获取第一个圆点的位置
        mStartCirOx = mWidth - mOutRingWid - mMidRingWid / 2;
        // Together with the x above, this puts the start dot on the middle ring's centre line at
        // angle 0. Width 200, outer 8 and middle 30 give the point (177, 100).
        mStartCirOy = mHeight / 2;
    }
    private void setFinishCirData(float curLoc) {
        // innerLineWidth is the diameter D of the middle ring's centre line. Since D·sin²(θ/2) =
        // r(1 − cos θ) and D·sin(θ/2)·cos(θ/2) = r·sin θ, every branch puts the dot at (cx + r·cos
        // θ, cy + r·sin θ). For example, width 200 and θ 90 give D 154 and the point (100, 177). A
        // negative angle matches no branch and leaves the old point.
        float innerLineWidth = mWidth - mOutRingWid * 2 - mMidRingWid;

        if (curLoc == 0) {
            mFinishCirOx = mStartCirOx;
            mFinishCirOy = mStartCirOy;
        } else if (curLoc == 180) {
            mFinishCirOx = mOutRingWid + mMidRingWid / 2;
            mFinishCirOy = mHeight /2;
        } else if (curLoc > 0 && curLoc < 180) {
            mFinishCirOx = (float) (mWidth - mOutRingWid - mMidRingWid / 2 - innerLineWidth * Math.sin(curLoc * Math.PI / 360) * Math.sin(curLoc * Math.PI / 360));
            mFinishCirOy = (float) (mHeight / 2 + innerLineWidth * Math.sin(curLoc * Math.PI / 360) * Math.cos(curLoc * Math.PI / 360));

        } else if (curLoc > 180) {
            mFinishCirOx = (float) (mOutRingWid + mMidRingWid / 2 + innerLineWidth * Math.sin((curLoc - 180) * Math.PI / 360) * Math.sin((curLoc - 180) * Math.PI / 360));
            mFinishCirOy = (float) (mHeight/2 - innerLineWidth * Math.sin((curLoc - 180) * Math.PI / 360) *Math.cos((curLoc - 180) * Math.PI / 360));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
       if(mNeedDraw){
           // Turning the canvas 180 degrees about its centre moves angle 0 from the right edge to
           // the left. The dot coordinates are read in this same turned frame.
           canvas.rotate(180,mWidth/2,mHeight/2);
           //内部背景
           canvas.drawArc(mInnerRect,0,360,false,mInnerRingPaint);
           //最外面
           canvas.drawArc(mOutRect,0,360,false,mOutRingPaint);
           // At a full 360 degrees the two ends meet, so no end dots are drawn.
           if(mMaxAngle!=360){
               canvas.drawCircle(mStartCirOx,mStartCirOy,mMidRadius,mCircleStartPaint);
           }

           // The arc sweeps straight to mMaxAngle when mAnimTime is 0, and otherwise to
           // mCurAnimAngle from the latest frame.
           if(isNeedDrawMore){
               if(mMaxAngle!=360){
                   canvas.drawCircle(mFinishCirOx,mFinishCirOy,mMidRadius,mCircleEndPaint);
               }

               //中间动画
               canvas.drawArc(mMidRect,0,mAnimTime==0?mMaxAngle:mCurAnimAngle,false,mMidRingPaint);
           }
       }
    }



    /**
     * 初始化圆点半径对应的偏移角度
     * 用作偏移量，当最大角度不超过这个角度的二倍时，不画渐变部分。
     */
    private void initOffsetAngle(){
        // a is the radius of the middle ring's centre line and b is the dot radius. Math.atan
        // returns radians, converted here to degrees; a 77 and b 15 give about 11.
        float a = mWidth/2 - mOutRingWid - mMidRingWid/2;
        float b = mMidRadius;
        mOffSetAngle = (float)Math.toDegrees(Math.atan( b/a));
    }

    //开始动画
    public void startAnim(){
        // Without animation only the end dot is placed, and isNeedDrawMore keeps its last value.
        if(mAnimTime==0){
            setFinishCirData(mMaxAngle);
            return;
        }
        // Stops a previous run so it no longer updates mCurAnimAngle.
        if(mMoveDistanceGetRunnable!=null){
            mMoveDistanceGetRunnable.stopAnim();
        }
        //如果小于两倍偏移量，则不画点圆
        if(mMaxAngle<=(mOffSetAngle*2)){
            isNeedDrawMore = false;
            invalidate();
        }else {
            isNeedDrawMore = true;
            // The animated range ends two dot offsets short of mMaxAngle.
            mMoveDistanceGetRunnable = new MoveDistanceGetRunnable(0, mMaxAngle-mOffSetAngle*2, mAnimTime, mInterpolator, this,mMoveListener,0);
            // Posted directly. This first run only records the start time, and later frames go
            // through the animation queue.
            post(mMoveDistanceGetRunnable);
        }

    }

    //设置动画时长
    public void setAnimTime(int animTime){
        // Requests above DEFULT_ANIMTIME are capped at 2000 ms. The new time applies from the next
        // startAnim.
        this.mAnimTime = Math.min(DEFULT_ANIMTIME,animTime);
    }

    //设置圆环完成度过程中，当前角度回调
    public void setCurAngleGetListener(CurAngleGetListener curAngleGetListener){
        mCurAngleGetListener = curAngleGetListener;
    }

    /**
     * Restarts the animation for the new angle. mNeedDraw and the gradient's end position stay as
     * setRingWidAndColors left them.
     */
    public void setMaxAngle(float maxAngle){
        this.mMaxAngle = maxAngle;
        startAnim();
    }
}
