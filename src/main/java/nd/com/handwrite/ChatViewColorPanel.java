/*
 * Wraps a ChatViewUniversalColor inflated from a layout and forwards listener registration, color
 * setting and color reading to it, so callers never touch the inner view.
 */
package nd.com.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表示一个颜色选择面板，可在面板中选择和切换颜色
 * @see ChatViewUniversalColor
 */
public class ChatViewColorPanel extends LinearLayout{
    private ChatViewUniversalColor universalColor;
	public ChatViewColorPanel(Context context) {
		super(context);
		initView();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChatViewColorPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		// Inflating with attachToRoot true adds the layout's children to this panel, which is what
		// lets findViewById locate the universalColor child on the next line.
		LayoutInflater.from(getContext()).inflate(R.layout.im_chat_view_color_panel, this, true);
		universalColor = (ChatViewUniversalColor)findViewById(R.id.universalColor);
	}
		
	//设置颜色改变监听接口
	public void setOnColorSwitchListener(ChatViewScrawlContainer.ColorSwitchListener listener){
		universalColor.setOnColorSwitchListener(listener);
	}

	//设置颜色
	public void setColor (int color){
		universalColor.setColor(color);
	}
	
	//返回当前颜色
	public int getColor(){
		return universalColor.getColor();
	}

}
