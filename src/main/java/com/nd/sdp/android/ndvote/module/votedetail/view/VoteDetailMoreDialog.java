/*
 * Builds a dialog with a delete action and a cancel button, anchored to the bottom edge by
 * default. The nested Builder collects style, size, gravity, cancel settings and a delete callback
 * through chained setters. build(Context) applies them all at once to a new dialog, so setters
 * called after build do not affect a dialog already built. Tapping delete dismisses the dialog and
 * then notifies the OnVoteDetailMoreDialog callback.
 */
package com.nd.sdp.android.ndvote.module.votedetail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoteDetailMoreDialog extends Dialog{

    public VoteDetailMoreDialog(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builder.build uses this constructor, passing the builder's style resource as the theme.
	 */
	public VoteDetailMoreDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public static class Builder {
		private Context mContext;
		private OnVoteDetailMoreDialog listener;
		private boolean cancelable;
		private OnCancelListener cancelListener;
		private int style;
		private int gravity;
		private int width;
		private int height;
		/**
		 * Defaults are: cancelable, no callbacks, the bottom dialog style, bottom-centred, full
		 * width and content height.
		 */
		public Builder() {
			cancelable = true;
			listener = null;
			style = R.style.NdVote_BottomDialogStyle;
			gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			width = ViewGroup.LayoutParams.MATCH_PARENT;
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
			cancelListener = null;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * The context is taken here rather than by the Builder, so one Builder can produce several
		 * dialogs with the same settings.
		 */
		public VoteDetailMoreDialog build(Context context) {
			mContext = context;
			final VoteDetailMoreDialog dialog = new VoteDetailMoreDialog(mContext, style);
			// 设置内容界面
			dialog.setContentView(R.layout.ndvote_vote_detail_more_dialog);
			dialog.setTitle("");
			// 设置自定义事件
			dialog.findViewById(R.id.detail_moreDialog_deleteView).setOnClickListener(new android.view.View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					// With no callback set, tapping delete does nothing and the dialog stays open.
					// Dismiss is requested before onDelete runs.
					if (null != listener) {
						dialog.dismiss();
						listener.onDelete();
					}
				}
			});
			dialog.findViewById(R.id.detail_moreDialog_cancelBtn).setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(cancelListener);
			// Touch-outside cancelling is enabled regardless of the cancelable flag set just
			// above.
			dialog.setCanceledOnTouchOutside(true);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.getWindowManager();
			dialogWindow.setGravity(gravity);
			// Sets the window's width and height from the builder values, which are MATCH_PARENT
			// by WRAP_CONTENT unless changed.
			dialogWindow.setLayout(width, height);
			WindowManager.LayoutParams params = dialogWindow.getAttributes();
			dialogWindow.setAttributes(params);
			return dialog;
		}

		public Builder setDialogStyle(int style) {
			// Zero means keep the current style, so an unset resource id leaves the default theme
			// in place.
			if (0 != style) {
				this.style = style;
			}
			return this;
		}

		public Builder setDialogDimen(int width, int height) {
			// Zero keeps the current value for each dimension separately. MATCH_PARENT (-1) and
			// WRAP_CONTENT (-2) are non-zero and are accepted, so setDialogDimen(0, 600) keeps
			// full width and sets a 600 px height.
			if (0 != width) {
				this.width = width;
			}
			if (0 != height) {
				this.height = height;
			}
			return this;
		}

		public Builder setCenterVertical(boolean isCenterVertical) {
			// Only false changes anything, moving the dialog to the top edge. Passing true leaves
			// the current gravity, which is bottom-centred by default.
			if (!isCenterVertical) {
				this.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			}
			return this;
		}

		public Builder setCancelable(boolean isCancelable) {
			this.cancelable = isCancelable;
			return this;
		}
		
		public Builder setOnCancelListener(OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}
		
		public Builder setOnDialogListener(OnVoteDetailMoreDialog listener) {
			this.listener = listener;
			return this;
		}
	}
	
	/**
	 * Receives the delete tap; only the delete button handler invokes it.
	 */
	public interface OnVoteDetailMoreDialog {
		void onDelete();
	}
}
