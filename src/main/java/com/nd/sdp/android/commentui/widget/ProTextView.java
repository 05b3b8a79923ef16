/*
 * A TextView whose onTouchEvent reports a touch as handled only when a link was hit, and whose
 * long press is swallowed. Its nested LocalLinkMovementMethod, a shared instance separate from the
 * one in ProEditText, maps down and move events to URL and image spans under the finger. It shows
 * a pressed image span as selected and fires the stored span's click on up. When this movement
 * method is installed, TextView's touch handling calls it, and it sets linkHit for the outer
 * onTouchEvent to return.
 */
package com.nd.sdp.android.commentui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class ProTextView extends TextView {

	/**
	 * 此变量用于控制在不是URL时控件是否处理点击事件
	 * true  不处理，相当于TextView
	 * false   处理  相当于EditText
	 */
	private boolean dontConsumeNonUrlClicks = true;
	/**
	 * Cleared at each touch start; set by the movement method on up, on move, and on down over a
	 * link.
	 */
	private boolean linkHit = false; //是否点中url

	public ProTextView(Context context) {
		super(context);
		// 永不执行，仅引用 Hack 类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    public ProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	linkHit = false;
        // With no layout the touch cannot be mapped to an offset, so only the old selection is
        // cleared, clicking it on up, and the touch counts as a hit.
        if (this.getLayout() == null && this.getText() instanceof Spannable) {
            // 尚无布局时只清除已选中的链接
        	LocalLinkMovementMethod.getInstance().cleanSelectSpan(this, (Spannable) this.getText(), event.getAction() == MotionEvent.ACTION_UP);
            linkHit = true;
        }

        boolean res = super.onTouchEvent(event);
        // dontConsumeNonUrlClicks is never changed here, so non-link touches return false and
        // reach the parent.
        return dontConsumeNonUrlClicks ? linkHit : res;
    }
    
    /**
     * 禁止弹出拷贝和粘贴选项框
     */
    @Override
    public boolean performLongClick()
    {
        // Returning true reports the long click handled without the TextView default.
        return true;
    }
    
    public static class LocalLinkMovementMethod extends LinkMovementMethod {  
		/**
		 * Shared by every widget using getInstance, so the stored spans belong to the last widget
		 * touched.
		 */
		private static LocalLinkMovementMethod sInstance; 

		/**
		 * Clicked on the next up event, then cleared by cleanSelectSpan.
		 */
		private ContentUtils.URLSpanNoUnderline mSelectClickSpan;
		/**
		 * Image span shown as pressed until cleanSelectSpan restores it.
		 */
		private ContentUtils.UrlImageSpan mSelectImageSpan;

		public LocalLinkMovementMethod() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null)  
				sInstance = new LocalLinkMovementMethod();  
			return sInstance;
		}
		
		public void cleanSelectSpan(TextView widget, Spannable buffer, boolean doClick){
	        if (mSelectImageSpan != null) {
	        	ContentUtils.setUrlImageSpan(widget, mSelectImageSpan, buffer, false, null);
	        	mSelectImageSpan = null;
	        }
	        if (doClick && mSelectClickSpan != null) {
	        	mSelectClickSpan.onClick(widget);
	        }
	        mSelectClickSpan = null;
		}
		
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
	        boolean handled = false;
	        ContentUtils.URLSpanNoUnderline[] link;

			try {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
	            
					int x = (int) event.getX();
					int y = (int) event.getY();

					// Padding is removed and scroll added so the point is in layout coordinates;
					// touch y 50 with top padding 10 and scroll 30 gives y 70.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					link = buffer.getSpans(off, off, ContentUtils.URLSpanNoUnderline.class);

					// Move: a changed or missing image restores the old one, and the click span
					// becomes an image click span, the first link, or null. Move is always
					// consumed.
					if (action != MotionEvent.ACTION_DOWN) {
						ContentUtils.UrlImageSpan image[] = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
						if (mSelectImageSpan != null && (image.length == 0 || !mSelectImageSpan.getUrl().equals(image[0].getUrl()))) {
							cleanSelectSpan(widget, buffer, false);
						}

						if (image.length != 0) {
							// true here and false in cleanSelectSpan toggle the pressed look; the
							// returned span is kept for restoring.
							mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, image[0], buffer, true, null);
							for (ContentUtils.URLSpanNoUnderline temp : link) {
								if (temp instanceof ContentUtils.URLImageClickSpan) {
									mSelectClickSpan = temp;
									break;
								}
							}
						} else {
							if (link.length != 0) {
								mSelectClickSpan = link[0];
							} else {
								mSelectClickSpan = null;
							}
						}

						if (widget instanceof ProTextView) {
							((ProTextView) widget).linkHit = true;
						}
						return true; // 总是消费掉判断为link包括空link的情况
					}

					// Down is consumed only over a link; otherwise Touch handles scrolling.
					if (link.length != 0) {
						ContentUtils.UrlImageSpan image[] = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
						if (image.length != 0) {
							mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, image[0], buffer, true, null);
							for (ContentUtils.URLSpanNoUnderline temp : link) {
								if (temp instanceof ContentUtils.URLImageClickSpan) {
									mSelectClickSpan = temp;
									break;
								}
							}
						} else {
							mSelectClickSpan = link[0];
						}

						if (widget instanceof ProTextView) {
							((ProTextView) widget).linkHit = true;
						}
						return true;
					}
				} else if (action == MotionEvent.ACTION_UP) {
					// Up clicks the stored span, if any, and is always consumed.
					cleanSelectSpan(widget, buffer, true);
					if (widget instanceof ProTextView) {
						((ProTextView) widget).linkHit = true;
					}
					return true;
				} else {
					cleanSelectSpan(widget, buffer, false);
				}
				handled = Touch.onTouchEvent(widget, buffer, event);
			} catch (NullPointerException  e) {
				// 防止widget, buffer为空
			}

			// Stays false when a NullPointerException was caught.
			return handled;

		}  
	}

}
