/*
 * A loading dialog with a progress indicator and an optional message, created through the nested
 * Builder. build() inflates the layout and applies the message text, indicator drawable and text
 * colour. It then sets cancel behaviour and sizes the window to 45% of the screen width. The
 * message setters skip empty strings and zero ids, so an unset message leaves the text view as the
 * layout defines it. show(String) and show(int) set the message, when one is given, before
 * showing.
 */
package com.nd.social3.clockin.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void show(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			setMessage(msg);
		}
		show();
	}

	public void show(int message) {

		// Only positive ids are applied here, while setMessage(int) itself accepts any non-zero
		// id.
		if (message > 0) {
			setMessage(message);
		}
		show();

	}

	public void setMessage(int message) {
		if (message != 0) {
			// The view is looked up on each call, which works only after setContentView; build()
			// sets the content view before setting any message.
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setVisibility(View.VISIBLE);
			txt.setText(message);
			txt.invalidate();
		}
	}

	public void setMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setVisibility(View.VISIBLE);
			txt.setText(message);
			txt.invalidate();
		}
	}

	/**
	 * Private, so callers change the indicator drawable only through the Builder's drawableId.
	 */
	private void setProgressBar(Drawable drawable) {
		if (drawable != null) {
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminateDrawable(drawable);
		}
	}

	/**
	 * 这里实现一个建造者来创建 {@link ProgressDialog}
	 */
	public static class Builder {

		private int textColor;
		/**
		 * Context
		 */
		private Context mContext;

		/**
		 * 对话框能否取消
		 */
		private boolean cancelable = true;

		/**
		 * 取消的监听器
		 */
		private OnCancelListener cancelListener = null;

		/**
		 * 对话框的样式
		 */
		private int style = R.style.ClockIn_ProgressDialog;
		/** 对齐方式 */
		private int gravity = Gravity.CENTER;
		/** 对话框的宽 */
		private int width = LinearLayout.LayoutParams.WRAP_CONTENT;
		/** 对话框的高 */
		private int height = LinearLayout.LayoutParams.WRAP_CONTENT;

		/** 进度条图标ID */
		private int drawableId = 0;

		/** 字符串内容ID */
		private int msgId = 0;

		/** 字符串内容 */
		private String msgString = null;

		/**
		 * 构造函数
		 */
		public Builder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * 创建对话框的方法
		 */
		public ProgressDialog build(Context context) {

			// The context is kept in the Builder, so each build call replaces it.
			mContext = context;
			/** 创建对话框 */
			ProgressDialog dialog = new ProgressDialog(mContext, style);

			/** 设置使用的布局 */
			dialog.setContentView(R.layout.clockin_layout_dialog_progress);

			/** 设置菊花标题 */
			dialog.setTitle("");

			/** 设置文字资源 */
			dialog.setMessage(msgId);
			/** 设置文字串 */
			dialog.setMessage(msgString);

			/** 设置转动图标 */
			if (drawableId > 0) {

				// Only a positive id replaces the indicator drawable that the layout defines.
				dialog.setProgressBar(mContext.getResources().getDrawable(drawableId));

			}

			// A colour of 0 counts as unset, so fully transparent black (0x00000000) leaves the
			// layout's text colour in place.
			if (textColor != 0) {
				TextView txt = (TextView) dialog.findViewById(R.id.message);
				txt.setTextColor(textColor);
			}

			/** 设置是否可以取消 */
			dialog.setCancelable(cancelable);

			/** 设置取消的监听事件 */
			dialog.setOnCancelListener(cancelListener);
			dialog.setCanceledOnTouchOutside(false);
			// 更新window
			Window dialogWindow = dialog.getWindow();
			WindowManager m = dialogWindow.getWindowManager();
			dialogWindow.setGravity(this.gravity);
			// Width and height are applied first, then lp.width below replaces the width, so only
			// the Builder's height and gravity remain.
			dialogWindow.setLayout(width, height);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
			// For example, on a display 1080 pixels wide the width becomes (int)(1080 * 0.45) =
			// 486 pixels.
			lp.width = (int) (d.getWidth() * 0.45); // 宽度为屏幕宽度的0.45
			dialogWindow.setAttributes(lp);
			return dialog;

		}

		/**
		 * @param style
		 *            对话框的主题样式
		 */
		public Builder setDialogStyle(int style) {
			/** 默认使用的是 R.style.ClockIn_ProgressDialog 样式 */
			if (style != 0) {
				// Zero keeps the current style, which defaults to ClockIn_ProgressDialog.
				this.style = style;
			}
			return this;
		}

		/**
		 * @param width
		 *            对话框的宽
		 * @param height
		 *            对话框的高
		 */
		public Builder setDialogDimen(int width, int height) {
			/** 设置宽 */
			if (width != 0) {
				// A zero argument leaves that dimension unchanged; for example, setDialogDimen(0,
				// 300) changes only the height.
				this.width = width;
			}

			/** 设置高 */
			if (height != 0) {
				this.height = height;
			}
			return this;
		}

		/**
		 * 设置Dialog是否垂直居中
		 * 
		 * @param isCenterVertical
		 *            true 不改变对齐方式， false 顶部水平居中
		 */
		public Builder setCenterVertical(boolean isCenterVertical) {
			if (!isCenterVertical) {
				// Passing true never resets the gravity, so once it is set to top it stays top for
				// later builds from the same Builder.
				gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			}
			return this;
		}

		/**
		 * 设置 Dialog 能否取消
		 */
		public Builder setCanceable(boolean isCancelable) {
			this.cancelable = isCancelable;
			return this;
		}

		/**
		 * 设置Dialog 取消的监听器
		 */
		public Builder setOnCancelListener(OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		/**
		 * 设置字符 内容
		 */
		public Builder setMessage(String msg) {
			// build() applies both message forms, the id first and then the string, so a non-empty
			// string overwrites the text set from the id.
			msgString = msg;
			return this;
		}

		/**
		 * 设置字符 ID
		 */
		public Builder setMessage(int msgId) {
			this.msgId = msgId;
			return this;
		}

		/**
		 * 设置文本颜色
		 */
		public Builder setTextColor(int textColor) {
			this.textColor = textColor;
			return this;
		}

		/**
		 * 设置动画进度条的资源
		 */
		public Builder setProgressBar(int drawableId) {
			// build() uses this id only when it is positive.
			this.drawableId = drawableId;
			return this;
		}

	}

}
