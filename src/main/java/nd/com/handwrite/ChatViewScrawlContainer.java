/*
 * Drawing screen pairing a ChatViewScrawl with a row of switchers: five preset colors, a
 * custom-color button that opens a dialog holding a ChatViewColorPanel, and an eraser. Every
 * selection goes through setSelectSwitcher, which updates mode, currentColor and the scrawl view's
 * color and eraser state. The ScrawlControl methods forward background loading, stroke width,
 * clearing, sending and visibility to the scrawl view, while saveState and restoreState carry
 * color, mode and stroke actions through a Bundle.
 */
package nd.com.handwrite;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.com.handwrite.action.ScrawlActionGroup;

/**
 * 表示一个涂鸦类，自定义View，包含了颜色选择、画笔大小改变以及清除图像等功能
 * 
 * @see ChatViewColorPanel
 * @see ChatViewScrawlColorSwitcher
 */
public class ChatViewScrawlContainer extends LinearLayout implements ScrawlControl{
	private ChatViewScrawl scrawlView;
	private ChatViewScrawlColorSwitcher customColorSwitcher;// 其他颜色切换选择按钮
	private ChatViewScrawlColorSwitcher eraserSwitcher;//橡皮切换选择按钮
	private ChatViewScrawlColorSwitcher selectedSwitcher;// 当前被选中状态的切换选择按钮
	private Dialog colorDialog;// 颜色选择的弹出窗口
	private ChatViewColorPanel colorPanel;// 颜色选择面板
	/**
	 * 0 means a preset color, 1 the custom color and 2 the eraser; saveState stores it and
	 * restoreState uses it to select the matching switcher again.
	 */
	private int mode = 0;// 当前颜色模式
	/**
	 * Field initializers run after the LinearLayout constructor, so the context's resources are
	 * already reachable here.
	 */
	private int currentColor = getResources().getColor(R.color.im_chat_write_select_color_black);// 当前笔迹颜色
	private String backgroundPath;// 背景的存放路径
	private boolean accessibilityEnabled = false;
	
	//================================
	//颜色切换选择按钮的压下监听处理部分
	//================================
	
	private int[] defaultColors = {
			R.drawable.im_chat_doodle_circle_black,
			R.drawable.im_chat_doodle_circle_yellow,
			R.drawable.im_chat_doodle_circle_green,
			R.drawable.im_chat_doodle_circle_blue,
			R.drawable.im_chat_doodle_circle_red
	};
	
	/**
	 * Supplies the accessibility description for a switcher drawable, falling back to an empty
	 * string for any other id.
	 */
	private String colorDescription(int drawable){
		Context context = getContext();
		if(drawable==R.drawable.im_chat_doodle_circle_black){
			return context.getString(R.string.im_chat_hand_write_color_black);
		}else if(drawable==R.drawable.im_chat_doodle_circle_yellow){
			return context.getString(R.string.im_chat_hand_write_color_yellow);
		}else if(drawable==R.drawable.im_chat_doodle_circle_green){
			return context.getString(R.string.im_chat_hand_write_color_green);
		}else if(drawable==R.drawable.im_chat_doodle_circle_blue){
			return context.getString(R.string.im_chat_hand_write_color_blue);
		}else if(drawable==R.drawable.im_chat_doodle_circle_red){
			return context.getString(R.string.im_chat_hand_write_color_red);
		}else if(drawable==R.drawable.im_chat_doodle_icon_color){
			return context.getString(R.string.im_chat_hand_write_color_custom);
		}else if(drawable==R.drawable.im_chat_doodle_icon_rubber){
			return context.getString(R.string.im_chat_hand_write_color_rubber);
		}
		return "";
	}
	
	private ArrayList<ChatViewScrawlColorSwitcher> switchers = new ArrayList<ChatViewScrawlColorSwitcher>();
	private OnClickListener switcherClickListener = new OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			// Preset switchers share this listener; the type check means clicks from other views
			// are ignored.
			if(v instanceof ChatViewScrawlColorSwitcher){
				ChatViewScrawlColorSwitcher switcher = (ChatViewScrawlColorSwitcher)v;
				setSelectSwitcher(switcher);
			}
		}
	};
	
	private OnClickListener customColorClickListener = new OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			// The dialog and panel are built on the first click and reused afterwards. With
			// accessibility on, the dialog gets OK and Cancel buttons, OK reporting the panel's
			// color; otherwise only the panel's own listener reports a choice.
			if (colorDialog == null) {
				colorPanel = new ChatViewColorPanel(getContext());
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());				
				//没有启动AccessibilityManager时，不显示【确定】、【取消】按键
				if(accessibilityEnabled){
					builder.setPositiveButton(R.string.im_chat_hand_write_btn_ok, new DialogInterface.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onClick(DialogInterface dialog, int which) {
							colorSwitchListener.onColorChanged(colorPanel.getColor());
						}
					}).setNegativeButton(R.string.im_chat_hand_write_btn_cancel, new DialogInterface.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onClick(DialogInterface dialog, int which) {
							colorDialog.dismiss();
						}
					});
				}
				builder.setView(colorPanel);
				colorDialog = builder.create();
				colorPanel.setOnColorSwitchListener(colorSwitchListener);
			}
			colorDialog.show();
			// Runs after show on every opening so the panel starts at the color currently in use.
			colorPanel.setColor(currentColor);
		}
	};

	private OnClickListener eraserClickListener = new OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			setSelectSwitcher(eraserSwitcher);
		}
	};
	
	public interface ColorSwitchListener{//颜色切换事件。切换到新颜色。
		void onColorChanged(int color);
	}

	private ColorSwitchListener colorSwitchListener = new ColorSwitchListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onColorChanged(int color) {
			// A color of 0 leaves the stroke color unchanged, yet currentColor is still
			// overwritten, the custom switcher is selected and the dialog is dismissed.
			if(color!=0){//的确选了颜色
				scrawlView.setCurrentColor(color);
			}
			currentColor = color;
			setSelectSwitcher(customColorSwitcher);
			if (colorDialog != null) {
				colorDialog.dismiss();
			}
		}
	};

	public ChatViewScrawlContainer(Context context) {
		super(context);
		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChatViewScrawlContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		// Read once at construction; it decides whether the custom-color dialog gets OK and Cancel
		// buttons.
		this.accessibilityEnabled = am != null && am.isEnabled();
		LayoutInflater.from(getContext()).inflate(R.layout.im_chat_view_scrawl_container, this, true);
		LinearLayout parent = (LinearLayout)this.findViewById(R.id.llColorSwitcher);
		setFocusable(true);
		// switchers ends up holding the five presets in defaultColors order, then the custom
		// button, then the eraser, so index 0, black, starts selected.
		for (int drawable : this.defaultColors) {
			ChatViewScrawlColorSwitcher switcher = new ChatViewScrawlColorSwitcher(getContext());
			switcher.setDefaultColor(drawable);
			switcher.setContentDescription(colorDescription(drawable));
			switcher.attachTo(parent);
			switcher.setOnClickListener(switcherClickListener);
			switchers.add(switcher);
		}
		
		customColorSwitcher = new ChatViewScrawlColorSwitcher(getContext());
		customColorSwitcher.setDefaultColor(R.drawable.im_chat_doodle_icon_color);
		customColorSwitcher.attachTo(parent);
		customColorSwitcher.setOnClickListener(customColorClickListener);
		customColorSwitcher.setContentDescription(getContext().getString(R.string.im_chat_hand_write_color_custom));
		switchers.add(customColorSwitcher);
		
		eraserSwitcher = new ChatViewScrawlColorSwitcher(getContext());
		eraserSwitcher.setDefaultColor(R.drawable.im_chat_doodle_icon_rubber);
		eraserSwitcher.attachTo(parent);
		eraserSwitcher.setOnClickListener(eraserClickListener);
		eraserSwitcher.setContentDescription(getContext().getString(R.string.im_chat_hand_write_color_rubber));
		switchers.add(eraserSwitcher);
		
		selectedSwitcher = switchers.get(0);
		selectedSwitcher.setSelected(true);
		this.scrawlView = (ChatViewScrawl)this.findViewById(R.id.write_scrawl_view);
		// Matches the initial currentColor, so the black switcher, the stroke color and
		// currentColor agree before the first touch.
		int bkColor = getResources().getColor(R.color.im_chat_write_select_color_black);
		this.scrawlView.setCurrentColor(bkColor);
	}

	private void setSelectSwitcher(ChatViewScrawlColorSwitcher switcher) {
		// The eraser is switched off first and turned back on only for the eraser switcher. A
		// custom selection keeps the stroke color, which onColorChanged sets; a preset copies its
		// color into currentColor and the scrawl view.
		if(switcher!=null){//有选中的
			selectedSwitcher.setSelected(false);
			scrawlView.setEraserModule(0);//不开启橡皮擦
			if(switcher.equals(eraserSwitcher)){
				mode = 2;//橡皮
				scrawlView.setEraserModule(1);
			}else if(switcher.equals(customColorSwitcher)){
				mode = 1;//自定义颜色
			}else{
				mode = 0;//预定义的颜色
				for(ChatViewScrawlColorSwitcher sw : switchers){
					if(sw.equals(switcher)){
						currentColor = sw.getColor();
						scrawlView.setCurrentColor(currentColor);//预定义颜色的直接设进涂鸦窗口
						break;
					}
				}
			}
			selectedSwitcher = switcher;
			selectedSwitcher.setSelected(true);
		}
	}

	@Override
	public void setupToolbar(Toolbar toolbar, MenuItem item) {
		toolbar.setTitle(R.string.im_chat_hand_write_scrawl);
		if(item!=null){
			HandWriteUtils.setMenuIcon(item, R.drawable.general_top_icon_writing);
			item.setTitle(R.string.im_chat_hand_write);
		}
	}

	@Override
	public void loadBackground(String bkPath, int scrawlSize) {
		// Empty paths and a path equal to the loaded one are ignored; backgroundPath changes only
		// after a non-null decode, so a failed decode lets the same path be tried again.
		if (!TextUtils.isEmpty(bkPath)) {//有效的背景图
			if(!bkPath.equals(backgroundPath)) {//背景图与先前的不一样！重加载背景
				try {
					Bitmap newBk = HandWriteUtils.decodeBackground(bkPath, this.scrawlView, scrawlSize);
					if(newBk!=null){
						this.backgroundPath = bkPath;
						this.scrawlView.setBgBitmap(newBk);
					}
				} catch (OutOfMemoryError ex) {//解码图片时发生内存不足异常
					HandWriteUtils.showToast(getContext(), R.string.im_chat_hand_write_low_memory_background);
				} catch (Exception e) {// 读取图片的过程中发生一般性异常
					e.printStackTrace();
					HandWriteUtils.showToast(getContext(), R.string.im_chat_hand_write_cant_decode_bmp);
				}
			}
		}
	}
	
	@Override
	public void clearBackground(){
		// Clearing backgroundPath lets loadBackground decode the same path again after the reset.
		this.backgroundPath = null;
		this.scrawlView.reset();
	}
	
	@Override
	public Bitmap getBitmapOnSend() {
		return this.scrawlView.getBitmapOnSend();
	}
	
	@Override
	public void setScrawlVisible(boolean visible) {
		if (visible) {
			this.setVisibility(View.VISIBLE);
			// refreshBitmaps allocates a new offscreen bitmap each time the container is shown.
			this.scrawlView.refreshBitmaps();
		} else {
			this.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setStrokeWidth(int size) {
		//设置画笔宽度
		int adjustSize = toStrokeSize(size);
		this.scrawlView.setCurrentSize(adjustSize);
	}
	
	private int toStrokeSize(int size){
		int adjustSize;
		// Clamps to 0..100, then maps to 8..33 pixels with integer division, e.g. 50 gives 50/4+8
		// = 20 and 3 gives 0+8 = 8.
		if(size>100){
			adjustSize = 100;
		}else if(size < 0){
			adjustSize = 0;
		}else{
			adjustSize = size;
		}
		return adjustSize/4+8;
	}
	
	@Override
	public void resetScrawl(){
		this.backgroundPath = null;
		this.scrawlView.clearAll();
	}
	
	@Override
	public boolean hasContent() {
		return scrawlView.hasContent();
	}
	
	@Override
	public void saveState(Bundle outState) {
		if (outState != null) {
			// Width and height are written here, but restoreState reads back only COLOR, MODE and
			// ACTIONS.
			outState.putInt("COLOR", currentColor);
			outState.putInt("MODE", mode);
			outState.putInt("WIDTH", scrawlView.getWidth());
			outState.putInt("HEIGHT", scrawlView.getHeight());
			outState.putSerializable("ACTIONS", scrawlView.getScrawActionGroups());

		}
	}

	@Override
	public void restoreState(Bundle savedState) {
		if (savedState != null) {
			currentColor = savedState.getInt("COLOR");
			mode = savedState.getInt("MODE");
			scrawlView.setCurrentColor(currentColor);
			// Mode 0 reselects the first switcher whose color equals the saved color, keeping the
			// previous selection if none matches; modes 1 and 2 select the custom or eraser
			// switcher.
			switch (mode) {
			case 0:
				for (ChatViewScrawlColorSwitcher sw : switchers) {
					if (sw.getColor() == currentColor) {
						setSelectSwitcher(sw);
						break;
					}
				}
				break;
			case 1:
				setSelectSwitcher(customColorSwitcher);
				break;
			case 2:
				setSelectSwitcher(eraserSwitcher);
				break;
			default:
				break;
			}
			if(savedState.containsKey("ACTIONS")){
				@SuppressWarnings("unchecked")
				ArrayList<ScrawlActionGroup> actions = 
					(ArrayList<ScrawlActionGroup>)savedState.getSerializable("ACTIONS");
				this.scrawlView.setScrawActionGroups(actions);
				// The restored list replaces the view's list even when empty, but a replay is
				// requested only when it holds actions.
				if(actions!=null && !actions.isEmpty()){
					this.scrawlView.requestRedraw();
				}
			}
		}
	}

}
