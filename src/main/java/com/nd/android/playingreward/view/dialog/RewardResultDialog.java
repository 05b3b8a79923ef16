/*
 * Shows the outcome of a reward in an untitled, transparent dialog that outside touches cannot
 * close. It shows a success icon given as a numeric resource id string, the recipient's avatar and
 * a hint text. The close image dismisses the dialog and calls onClose only when a listener has
 * been set.
 */
package com.nd.android.playingreward.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.playingreward.view.bean.RewardSuccessInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;

public class RewardResultDialog extends Dialog implements View.OnClickListener {
	
	public interface RewardResultListener {
		void onClose();
	}
	
	private RewardResultListener listener;
	
	public RewardResultDialog(Context context, RewardSuccessInfo rewardInfo) {
		super(context, R.style.reward_transparent_dialog);
		setupViews(context, rewardInfo);
		// 保留对热修复 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void setupViews(Context context, RewardSuccessInfo rewardInfo) {
		if(null == rewardInfo) {
			return;
		}
		//表示用一个普通的窗，没有标题
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		// Outside touches are ignored, so the close image or the back key must be used to leave.
		setCanceledOnTouchOutside(false);
		View contentView = LayoutInflater.from(context).inflate(R.layout.reward_result_dlg, null);
		setContentView(contentView);
		
		contentView.findViewById(R.id.img_close).setOnClickListener(this);
		
		ImageView imgAchievement = (ImageView)contentView.findViewById(R.id.img_success_icon);
		String image = rewardInfo.getSuccessIcon();
		if(!TextUtils.isEmpty(image)) {
			// The icon string is parsed as an int resource id and set as the background, not as
			// the image source.
			imgAchievement.setBackgroundResource(StringUtils.stringToInt(image));
		}
		
		ImageView imgPortrait = (ImageView)contentView.findViewById(R.id.img_portrait);
		if(!TextUtils.isEmpty(rewardInfo.getRecvUserId())){
			// A non-empty recipient id is parsed to a long for a 120-size avatar lookup.
			ContentServiceAvatarManager.displayAvatar(StringUtils.toLong(rewardInfo.getRecvUserId()),
                    imgPortrait, CsManager.CS_FILE_SIZE.SIZE_120);
		}
		else {
			// With no recipient id, the avatar is requested for user id 0.
			ContentServiceAvatarManager.displayAvatar(0L, imgPortrait, CsManager.CS_FILE_SIZE.SIZE_120);

		}
		
		TextView txtResult = (TextView)contentView.findViewById(R.id.txt_result);
		if(!TextUtils.isEmpty(rewardInfo.getSuccessHint())) {
			// The hint becomes both the visible text and the icon's accessibility description.
			txtResult.setText(rewardInfo.getSuccessHint());
			imgAchievement.setContentDescription(rewardInfo.getSuccessHint());
		}
		else {
			// Without a hint, only the descriptions get the thanks string; the text view keeps
			// whatever the layout gives it.
			txtResult.setContentDescription(getContext().getString(R.string.reward_result_thanks));
			imgAchievement.setContentDescription(getContext().getString(R.string.reward_result_thanks));
		}
	}
	
	public void setListener(RewardResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.img_close) {
			// With no listener set, tapping close does nothing, not even dismiss the dialog.
			if(null != listener) {
				dismiss();
				listener.onClose();
			}
		}
	}

}
