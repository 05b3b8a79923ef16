/*
 * An EditText that handles touches like a link-aware text view: onTouchEvent reports a touch as
 * handled only when a link was hit, and long press is swallowed. The nested
 * LocalLinkMovementMethod, shared through getInstance, finds the URL and image spans under the
 * finger on down and move, shows a pressed image span as selected, and runs the stored span's
 * click on up. When this movement method is installed on the widget, TextView's own touch handling
 * calls it, and it sets linkHit so the outer onTouchEvent can return that flag. Selected spans
 * live in the shared instance between events until cleared.
 */
package com.nd.sdp.android.commentui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class ProEditText extends EditText {
	/**
	 * 此变量用于控制在不是URL时控件是否处理点击事件
	 * true  不处理，相当于TextView
	 * false   处理  相当于EditText
	 */
	private boolean dontConsumeNonUrlClicks = true;
	/**
	 * Reset at the start of every touch; the movement method sets it on any up or move event and
	 * on a down event over a link.
	 */
	private boolean linkHit = false; //是否点中url

	public ProEditText(Context context) {
		super(context);
		// 永不执行，仅引用 Hack 类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    public ProEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	linkHit = false;
        // Without a layout a touch cannot be mapped to a text offset, so only the previous
        // selection is cleared, its click fired on up, and the touch counts as a hit.
        if (this.getLayout() == null && this.getText() instanceof Spannable) {
            // 尚无布局时只清除已选中的链接
        	LocalLinkMovementMethod.getInstance().cleanSelectSpan(this, (Spannable) this.getText(), event.getAction() == MotionEvent.ACTION_UP);
            linkHit = true;
        }

        boolean res = super.onTouchEvent(event);
        // dontConsumeNonUrlClicks is never changed in this class, so the result is linkHit:
        // touches away from links return false and go to parent views.
        return dontConsumeNonUrlClicks ? linkHit : res;
    }
    
    /**
     * 禁止弹出拷贝和粘贴选项框
     */
    @Override
    public boolean performLongClick()
    {
        // Returning true marks the long click as handled without running the EditText default.
        return true;
    }
    
    public static class LocalLinkMovementMethod extends LinkMovementMethod {  
		/**
		 * One instance for every widget that calls getInstance, so the selected spans belong to
		 * whichever widget was touched last.
		 */
		private static LocalLinkMovementMethod sInstance; 

		/**
		 * Span whose onClick runs on the next up event; cleanSelectSpan always clears it.
		 */
		private ContentUtils.URLSpanNoUnderline mSelectClickSpan;
		/**
		 * Image span currently shown as pressed, set back to normal by cleanSelectSpan.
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
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)     {
	            
				        	int x = (int) event.getX();
				            int y = (int) event.getY();

				            // Maps the touch to layout coordinates: subtract padding, then add
				            // scroll. For example, touch x 120 with left padding 20 and scroll 0
				            // gives x 100, which getOffsetForHorizontal turns into a character
				            // offset.
				            x -= widget.getTotalPaddingLeft();
				            y -= widget.getTotalPaddingTop();

				            x += widget.getScrollX();
				            y += widget.getScrollY();

				            Layout layout = widget.getLayout();
				            int line = layout.getLineForVertical(y);
				            int off = layout.getOffsetForHorizontal(line, x);

				            link = buffer.getSpans(off, off, ContentUtils.URLSpanNoUnderline.class);
			            
					// On move, the old image is restored if a different image or none lies under
					// the finger. The click span becomes a URLImageClickSpan over an image, else
					// the first link, else null, so lifting away from a link clicks nothing. Move
					// is always consumed and marked as a hit.
					if (action != MotionEvent.ACTION_DOWN) {
						
						ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
						if (mSelectImageSpan != null && (image.length == 0 || !mSelectImageSpan.getUrl().equals(image[0].getUrl()))) {
							cleanSelectSpan(widget, buffer, false);
						}
						
						if (image.length != 0) {
							// Passing true here and false in cleanSelectSpan toggles the image's
							// pressed look; the returned span is kept for that later call.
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
		            	if (widget instanceof ProEditText) {
		            		((ProEditText) widget).linkHit = true;
		            	}
		                return true; // 总是消费掉判断为link包括空link的情况
	                }
		            	
		            // On down, only a touch on a link is selected and consumed; otherwise it falls
		            // through to Touch for scrolling.
		            if (link.length != 0) {
						ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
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
						
	            	if (widget instanceof ProEditText) {
	            		((ProEditText) widget).linkHit = true;
	            	}
	                return true;
		            }
	        } else if (action == MotionEvent.ACTION_UP) {
	            // Up fires the stored click, if any, and is always consumed.
	            cleanSelectSpan(widget, buffer, true);
	            if (widget instanceof ProEditText) {
	            	((ProEditText) widget).linkHit = true;
	            }
	            return true;
	        } else {
	            // Other actions, such as cancel, clear the selection without clicking.
	            cleanSelectSpan(widget, buffer, false);
	        }
	        handled = Touch.onTouchEvent(widget, buffer, event);
	        } catch (NullPointerException  e) {
				// 防止widget, buffer为空
			}
	        

			// Stays false when the catch swallowed a NullPointerException.
			return handled;
			
		}  
	}

}
