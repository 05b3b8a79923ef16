/*
 * Plays a looping frame animation on an ImageView using a Handler. Frames are added as a resource
 * id plus a duration. start posts a FrameRunnable, which advances to the next frame and loads its
 * drawable from the system skin context on the IO scheduler. The drawable is applied and the frame
 * listener told on the main thread, and once loading completes the runnable posts itself again
 * after that frame's duration. stop clears the flags and the pending post. bindView empties the
 * frame list and resets the state, so frames must be added after binding.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 基于 {@link Handler} 实现的帧动画控制器，每一帧的图片从换肤资源中加载
 */
public final class ImageFrameAnimator {
	/**
	 * Created in bindView on the looper of the calling thread. Every frame step is posted to it.
	 */
	private Handler handler;
	private ImageView imageView;
	private ArrayList<ImageFrameAnimator.Frame> frames;
	/**
	 * Index of the frame last shown. It is -1 after bindView, so the first nextFrame returns frame
	 * 0.
	 */
	private int currentIndex;
	/**
	 * Requested state: start sets it and stop clears it. The runnable checks it before every
	 * frame.
	 */
	private boolean running;
	/**
	 * True while a runnable is stepping through frames. start posts a new runnable only while this
	 * is false.
	 */
	private boolean animating;

	private OnFrameChangedListener frameListener;
	private OnAnimationStoppedListener stopListener;

	/**
	 * The newest runnable. Older runnables compare themselves with it, so only the newest one
	 * reschedules itself or clears animating after an error.
	 */
	private FrameRunnable frameRunnable;

	public boolean isAnimating() {
		return animating;
	}

	public ImageFrameAnimator(ImageView view) {
		bindView(view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Stops a running animation first, then discards all added frames and resets the index and
	 * flags.
	 */
	public void bindView(ImageView imageView) {
		this.frames = new ArrayList<>();
		this.imageView = imageView;
		if (animating) {
			stop();
		}
		this.handler = new Handler();
		this.running = false;
		this.animating = false;
		this.currentIndex = -1;
	}
	
	public void addFrame(int resId, int duration) {
		frames.add(new ImageFrameAnimator.Frame(resId, duration));
	}

	/**
	 * Wraps to 0 after the last frame, so with 3 frames the indexes go 0, 1, 2, 0. At least one
	 * frame must have been added, or get throws.
	 */
	private Frame nextFrame() {
		currentIndex++;
		if (currentIndex >= frames.size())
			currentIndex = 0;
		return frames.get(currentIndex);
	}
	
	public void setStopListener(OnAnimationStoppedListener stopListener) {
		this.stopListener = stopListener;
	}

	public void setFrameListener(OnFrameChangedListener frameListener) {
		this.frameListener = frameListener;
	}

	/**
	 * If a runnable is already animating, setting running is enough for it to continue. Otherwise
	 * a new runnable replaces the field and is posted.
	 */
	public void start() {
		running = true;
		if (!animating) {
			frameRunnable = new FrameRunnable();
			handler.post(frameRunnable);
		}
	}

	/**
	 * Tells the stop listener at once, without waiting for a frame load that is still in progress.
	 */
	public void stop() {
		running = false;
		animating = false;
		handler.removeCallbacks(frameRunnable);
		if (stopListener != null) {
			stopListener.onAnimationStopped();
		}
	}

	private class FrameRunnable implements Runnable {
		private FrameRunnable() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			// A cleared running flag or a missing view ends the loop: animating drops to false and
			// the stop listener is told.
			if (running && imageView != null) {
				animating = true;

                // The frame is chosen before loading starts, so currentIndex already points at it
                // when the listener is called.
                final Frame frame = nextFrame();
                Observable.just(imageView.getContext())
                          .map(new Func1<Context, Drawable>() {
                              @Override
                              public Drawable call(Context o) {
                                  return loadDrawable(o);
                              }

                              public Drawable loadDrawable(Context context) {
                                  // Without a system skin context the drawable stays null, so the
                                  // image is left unchanged while the listener still fires.
                                  SkinContext skinContext = SkinManager.getInstance().getSystemSkinContext();
                                  Drawable drawable = null;
                                  if (skinContext != null) {
                                      String symbol = skinContext.getResources()
                                                                 .getResourceName(frame.resourceId);
                                      // An empty resource name falls back to loading by id.
                                      // Otherwise the name is resolved through the skin context.
                                      if (TextUtils.isEmpty(symbol)) {
                                          drawable = skinContext.getResources()
                                                                .getDrawable(frame.resourceId);
                                      }
                                      else {
                                          drawable = skinContext.getDrawable(symbol);
                                      }
                                  }
                                  return drawable;
                              }
                          })
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                          .subscribe(new Action1() {
                              @Override
                              public void call(Object o) {
                                  setDrawable((Drawable) o);
                              }

                              public void setDrawable(Drawable drawable) {
                                  if (drawable != null) {
                                      imageView.setImageDrawable(drawable);
                                  }
                                  if (frameListener != null) {
                                      frameListener.onAnimationFrameChanged(currentIndex);
                                  }
                              }
                          }, new Action1() {
                              @Override
                              public void call(Object o) {
                                  printError((Throwable) o);
                              }

                              public void printError(Throwable throwable) {
                                  // Only the newest runnable clears animating. After an error no
                                  // next frame is posted, and with animating false, start can post
                                  // a fresh runnable.
                                  if (frameRunnable == FrameRunnable.this) {
                                      animating = false;
                                  }
                                  throwable.printStackTrace();
                              }
                          }, new Action0() {
                              @Override
                              public void call() {
                                  // The next frame is scheduled only on completion and only by the
                                  // newest runnable, so a replaced runnable's loop ends here.
                                  if (frameRunnable == FrameRunnable.this) {
                                      handler.postDelayed(FrameRunnable.this, frame.getDuration());
                                  }
                              }
                          });
			} else {
				animating = false;
				if (stopListener != null) {
					stopListener.onAnimationStopped();
				}
			}
		}
	}

	public interface OnAnimationStoppedListener {
		void onAnimationStopped();
	}
	
	public interface OnFrameChangedListener {
		void onAnimationFrameChanged(int frameIndex);
	}
	
	/**
	 * One frame: a drawable resource id and its display time in milliseconds, as passed to
	 * postDelayed.
	 */
	private class Frame {
		private int resourceId;
		private int duration;
		
		Frame(int resourceId, int duration) {
			this.resourceId = resourceId;
			this.duration = duration;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public int getDuration() {
			return duration;
		}
	}
}
