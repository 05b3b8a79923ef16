/*
 * Shows the end-of-broadcast statistics dialog with three counts: peak viewers, cumulative viewers
 * and cumulative comments. newInstance builds a dialog that cannot be cancelled, with a custom
 * content view and a confirm button. onCreate binds the views, sets the title and starts a chained
 * RxJava fetch: the peak request runs first, then the viewer request, both on the io scheduler,
 * with results delivered on the main thread. Each displayed count is the larger of the caller's
 * value and the server's value; on any failure the current values are shown instead. Confirm calls
 * the registered listener's onFinish.
 */
package com.nd.sdp.livepush.imp.mlivepush.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.mlivepush.dao.GetLiveFinalHighMemberDao;
import com.nd.sdp.livepush.core.mlivepush.dao.GetLiveFinalMemberDao;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.OnlineMemberResp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 直播结束后显示统计数据的对话框
 */
public class PushExit4AccountDialog extends MaterialDialog {

	private final float wan = 10000f;
	private ProgressBar pbTotalHigh;//最高人数
	private ProgressBar pbTotalWatch;//累计观看
	private ProgressBar pbTotalComment;//累计评论
	private TextView tvTotalHigh;
	private TextView tvTotalWatch;
	private TextView tvTotalComment;
	private TextView tvTitle;
	/**
	 * These start as the caller's values and are only ever raised by server responses. For
	 * example, if the caller passes 120 and the server reports 95, the dialog keeps showing 120.
	 */
	private long defaultHigh = 0;
	private long defaultWatch = 0;
	private long totalComment = 0;
	private String bid;
	private int titleRes;

	/**
	 * The int arguments are widened to long. The builder is expected to come from
	 * initDialogBuilder, which already carries the custom content view.
	 */
	protected PushExit4AccountDialog(Builder builder,@StringRes int titleRes,String bid,int defaultHigh,int defaultWatch,int totalComment) {
		super(builder);
		this.bid = bid;
		this.defaultHigh = defaultHigh;
		this.defaultWatch = defaultWatch;
		this.totalComment = totalComment;
		this.titleRes = titleRes;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		// The server fetch starts here, when the dialog is created, not in newInstance.
		initView();
	}

	private void initView() {
		tvTotalHigh = ((TextView)findViewById(R.id.tv_total_high));
		pbTotalHigh = (ProgressBar)findViewById(R.id.pb_total_high);
		tvTotalWatch = ((TextView)findViewById(R.id.tv_total_watch));
		pbTotalWatch = (ProgressBar)findViewById(R.id.pb_total_watch);
		tvTotalComment = ((TextView)findViewById(R.id.tv_total_comment));
		pbTotalComment = (ProgressBar)findViewById(R.id.pb_total_comment);
		tvTitle = (TextView)findViewById(R.id.tv_title);
		// titleRes is a string resource id, so setText(int) resolves it to text.
		tvTitle.setText(titleRes);
		// This must run after the views are assigned, because both callbacks of the fetch write
		// into them.
		getServerData();
	}

	/**
	 * 获取服务端数据
	 */
	private void getServerData() {
		// The peak response only updates defaultHigh and is then replaced by the viewer request's
		// Observable, so the subscriber receives only the viewer response. subscribeOn puts both
		// requests on Schedulers.io().
		new GetLiveFinalHighMemberDao(bid).getObservable( null )
										  .flatMap(new Func1<OnlineMemberResp, Observable<OnlineMemberResp>>() {
											  {
												  if (Boolean.FALSE) {
													  System.out.println(Hack.class);
												  }
											  }

											  @Override
											  public Observable<OnlineMemberResp> call( OnlineMemberResp onlineMemberResp ) {
												  long realOnlineMember = onlineMemberResp.getRealNum();
												  // The server peak replaces the caller's peak only
												  // when it is strictly larger.
												  if( realOnlineMember > defaultHigh ) {
													  defaultHigh = realOnlineMember;
												  }
												  return new GetLiveFinalMemberDao(bid).getObservable( null );
											  }
										  })
										  .subscribeOn( Schedulers.io() )
										  .observeOn( AndroidSchedulers.mainThread() )
										  .subscribe(new Action1<OnlineMemberResp>() {
														 {
															 if (Boolean.FALSE) {
																 System.out.println(Hack.class);
															 }
														 }

														 @Override
														 public void call( OnlineMemberResp onlineMemberResp ) {
															 // Here onlineMemberResp is the GetLiveFinalMemberDao
															 // response, not the peak response.
															 long onlineMember = onlineMemberResp.getRealNum();
															 if( onlineMember > defaultWatch ) {
																 defaultWatch = onlineMember;
															 }

															 // The numbers are filled in before the spinners are
															 // hidden, so no blank values are revealed.
															 setValue();
															 dismissPb();
														 }
													 },
												new Action1<Throwable>() {
													{
														if (Boolean.FALSE) {
															System.out.println(Hack.class);
														}
													}

													@Override
													public void call( Throwable throwable ) {
														// An error from either request lands here. If the
														// peak request succeeded before the viewer request
														// failed, defaultHigh may already hold the server
														// value.
														setValue();
														dismissPb();

													}
												});
	}

	/**
	 * 设置数值
	 */
	private void setValue() {
		tvTotalHigh.setText(SmartLiveChatUtils.INSTANCE.translate(getContext(), defaultHigh));
		tvTotalWatch.setText(SmartLiveChatUtils.INSTANCE.translate(getContext(), defaultWatch));
		// totalComment is never refreshed from the server; it always shows the caller's value.
		tvTotalComment.setText( SmartLiveChatUtils.INSTANCE.translate(getContext(), totalComment) );
	}

	/**
	 * 设置pb状态
	 */
	private void dismissPb() {
		// All three progress bars are hidden together, on success and on error alike.
		pbTotalHigh.setVisibility(View.GONE);
		pbTotalWatch.setVisibility(View.GONE);
		pbTotalComment.setVisibility(View.GONE);
	}

	/**
	 * No listener is attached here, so setListener must be called before the user confirms for
	 * onFinish to fire.
	 */
	public static PushExit4AccountDialog newInstance( Context context,@StringRes int titleRes,String bid, int defaultHigh, int defaultWatch, int totalComment ) {
		Builder builder = initDialogBuilder(context);
		PushExit4AccountDialog dialog = new PushExit4AccountDialog(builder,titleRes,bid,defaultHigh, defaultWatch, totalComment);
		return dialog;
	}

	private static Builder initDialogBuilder( Context context ) {
		Builder builder = new Builder( context );
		View contentView = LayoutInflater.from( context ).inflate( R.layout.sl_mpush_dialog_exit_account, null );
		builder.customView( contentView, true );
		// Back presses and outside taps do not close the dialog, which leaves the positive button
		// as the way to leave it.
		builder.cancelable(false);
		builder.positiveText(context.getResources().getString(R.string.live_push_common_confirm));
		builder.positiveColor(ContextCompat.getColor(context, R.color.live_push_common_confirm_color));
		builder.onPositive(new SingleButtonCallback() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				// The callback receives a plain MaterialDialog, so it is cast before forwarding to
				// callResult.
				if (dialog instanceof PushExit4AccountDialog) {
					final PushExit4AccountDialog dia = (PushExit4AccountDialog) dialog;
					dia.callResult();
				}
			}
		});
		return builder;
	}

	public void callResult() {
		// Without a listener, pressing confirm triggers no callback.
		if (listener != null) {
			listener.onFinish();
		}
	}

	public void setListener(IClickListener listener) {
		this.listener = listener;
	}

	private IClickListener listener;

	public interface IClickListener {
		void onFinish();

	}
}
