/*
 * A selectable color button: initViews inflates a label and a frame, setDefaultColor shows a
 * drawable on the label and derives a color value from it, and setSelected swaps the frame's ring
 * background. attachTo places it in a LinearLayout row with equal weight.
 */
package nd.com.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表示一个颜色选择按钮。已经默认了几种颜色，也可以选择自定义颜色
 *
 */
public class ChatViewScrawlColorSwitcher extends RelativeLayout {
	private TextView colorLabel;
	private LinearLayout colorLayout;
	private int colorValue;
	public ChatViewScrawlColorSwitcher(Context context) {
		super(context);
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChatViewScrawlColorSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ChatViewScrawlColorSwitcher(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.im_chat_view_writing_color_switcher, this, true);
		colorLabel = (TextView)findViewById(R.id.tvDefaultColor);
		colorLayout = (LinearLayout)findViewById(R.id.llDefaultColor);
	}
	
	@Override
	public void setSelected(boolean select){
		if(select){
			colorLayout.setBackgroundResource(R.drawable.im_chat_doodle_icon_color_chose);
		}else{
			colorLayout.setBackgroundResource(0);
		}
	}

	/**
	 * The drawable id both styles the label and serves as the key for the color lookup in
	 * setColor.
	 */
	public void setDefaultColor(int colorResId) {
		colorLabel.setBackgroundResource(colorResId);
		setColor(colorResId);
	}

	public void attachTo(LinearLayout parent) {
		if(parent==null){
			throw new IllegalArgumentException("can't add to a null parent");
		}
		// addView must come first, since it supplies the LinearLayout.LayoutParams the next line
		// casts; weight 1 makes every button share the row equally.
		parent.addView(this);
		((LinearLayout.LayoutParams)getLayoutParams()).weight = 1;
	}
	
	public int getColor() {
		return colorValue;
	}
	
	private void setColor(int colorResId) {
		// Each of the five circle drawables maps to its color resource, which is then resolved to
		// an ARGB value; any other drawable, such as the custom or eraser icons, leaves colorValue
		// at 0.
		if (colorResId == R.drawable.im_chat_doodle_circle_black) {
			colorValue = R.color.im_chat_write_select_color_black;
		} else if (colorResId == R.drawable.im_chat_doodle_circle_yellow) {
			colorValue = R.color.im_chat_write_select_color_yellow;
		} else if (colorResId == R.drawable.im_chat_doodle_circle_green) {
			colorValue = R.color.im_chat_write_select_color_green;
		} else if (colorResId == R.drawable.im_chat_doodle_circle_blue) {
			colorValue = R.color.im_chat_write_select_color_blue;
		} else if (colorResId == R.drawable.im_chat_doodle_circle_red) {
			colorValue = R.color.im_chat_write_select_color_red;
		} else {
			colorValue = 0;
		}
		if (colorValue != 0) {
			colorValue = getResources().getColor(colorValue);
		}
	}
}
