/*
 * Displays the messages bundled inside a multi-message forward as a RecyclerView list. Each
 * ForwardMessage either wraps a real message, drawn by a view from MessageViewFactory, or has a
 * null message and a customType string of the form "KIND|name" that selects a placeholder row.
 * Audio rows send their clicks back here, where a lazily built MultiAudioPlayerHelper plays them.
 * Text and rich rows can get a long-press menu for copying, translating or restoring the original
 * text. Each translation request is tracked against its row view, so recycling that view cancels
 * it, and onItemUpdate refreshes the rows whose message carries the finished translation id.
 */
package com.nd.module_im.im.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.extend.interfaces.view.IChatListItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.AudioClickData;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.im.util.ChatAdapterUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.module_im.im.widget.chat_listitem.ITranslationNotifier;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.translation.Translation;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.sdp.translation.ITranslationCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 *
 * 消息控制器
 *
 */
@Keep
public class MultiForwardMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ChatItemView_Audio.AudioClickListener {

	/**
	 * Stays null until setHeadClickListener is called, and is handed to ChatListItemView rows only
	 * when they are bound, so rows bound earlier keep the old value.
	 */
	private BaseChatItemViewHelper.HeadClickListener mHeadClickListener;
	/**
	 * The caller's list is kept by reference. Every position passed to the adapter callbacks
	 * indexes into it.
	 */
	@NonNull
	private List<ForwardMessage> mSdpMessages;

	//消息为空,我们自定义解析错误的消息类型为0,防止崩溃
	public static final int UNKNOW_VIEW_TYPE = 0;
	//默认消息无法转发
	public static final int CUSTOM_TYPE_VIEW_TYPE_UN_FORWARD = 2147483646;
	//部分选择转发消息无法转发
	public static final int CUSTOM_TYPE_VIEW_TYPE_UNCHOOSE_FORWARD = 2147483645;
	//丢失转发消息
	public static final int CUSTOM_TYPE_VIEW_TYPE_LOST_FORWARD = 2147483644;
	/**
	 * Created on the first audio click and reused for every later click.
	 */
	private MultiAudioPlayerHelper mMultiAudioPlayerHelper;
	/**
	 * Holds pending translation ids in request order, kept in step with mTranslationRows, which
	 * maps each id to the row view that asked for it.
	 */
	private List<Long> mTranslationIds;
	private final Map<Long, View> mTranslationRows = new HashMap<>();
	@NonNull
	private Context mContext;
	/**
	 * When false, no long-press menu is attached to any row.
	 */
	private boolean mNeedMenu;

	public MultiForwardMsgAdapter(@NonNull Context context, @NonNull List<ForwardMessage> sdpMessages, boolean needMenu) {
		mSdpMessages = sdpMessages;
		mTranslationIds = new ArrayList<>();
		mContext = context;
		mNeedMenu = needMenu;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;

		// A bare View is not an IChatListItemView, so onBindViewHolder binds nothing into it.
		// Messages whose customType prefix is not recognised also land here.
		if (viewType == UNKNOW_VIEW_TYPE) {
			holder = new MessageHolder(new View(mContext));
		}else if(viewType == CUSTOM_TYPE_VIEW_TYPE_UN_FORWARD){
			View view = LayoutInflater.from(mContext).inflate(R.layout.im_chat_multi_forward_list_item_un_forward, parent, false);
			holder = new UnForwardHolder(view);
		}else if(viewType == CUSTOM_TYPE_VIEW_TYPE_UNCHOOSE_FORWARD){
			View view = LayoutInflater.from(mContext).inflate(R.layout.im_chat_multi_forward_list_item_unchoose, parent, false);
			holder = new UnchooseForwardHolder(view);
		}else if(viewType == CUSTOM_TYPE_VIEW_TYPE_LOST_FORWARD){
			View view = LayoutInflater.from(mContext).inflate(R.layout.im_chat_multi_forward_list_item_lost, parent, false);
			holder = new LostForwardHolder(view);
		} else {
			// Reverses the encoding made in getItemViewType to get the factory's view kind.
			int a = ChatAdapterUtil.decodeType(viewType);
			View view = MessageViewFactory.instance.getView(mContext, a);
			// Both audio view classes are tested separately. A matching view reports clicks to
			// onAudioClick and is switched to forward display mode.
			if (view instanceof ChatItemView_Audio) {
				((ChatItemView_Audio) view).setOnAudioClick(this);
				((ChatItemView_Audio) view).applyForwardMode();
			}
			if (view instanceof ChatItemViewBurn_Audio) {
				((ChatItemViewBurn_Audio) view).setOnAudioClick(this);
				((ChatItemViewBurn_Audio) view).applyForwardMode();
			}
			holder = new MessageHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ForwardMessage forwardMessage = mSdpMessages.get(position);

		if (holder instanceof MessageHolder && holder.itemView instanceof IChatListItemView) {
			final View itemView = holder.itemView;
			final IChatListItemView listItemView = (IChatListItemView) itemView;
			final ISDPMessage msg = forwardMessage.getMessage();
			// Data and the head listener are set only for a non-null message, but the tag below is
			// set either way.
			if (msg != null) {
				listItemView.setData(msg);
				if (listItemView instanceof ChatListItemView){
					((ChatListItemView) listItemView).setHeadClickListener(mHeadClickListener);
				}
			}
			itemView.setTag(R.id.chat_msg_tag, forwardMessage);

			if (mNeedMenu) {
				// Only text and rich messages get the menu, and only when the view is a
				// ChatListItemView.
				if((msg instanceof TextMessageImpl || msg instanceof RichMessageImpl)) {
					if (listItemView instanceof ChatListItemView){
						((ChatListItemView) listItemView).setLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								final Context context = v.getContext();
								MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
										.negativeText(R.string.im_chat_cancel);

								// The menu always starts with copy. A translatable message also
								// gets translate, or show original once it is already translated.
								if (Translation.transaltable(msg)) {
									if (!Translation.translated(msg)) {
										builder.items(context.getString(R.string.im_chat_copy), context.getString(R.string.im_chat_menu_item_translation));
									} else {
										builder.items(context.getString(R.string.im_chat_copy), context.getString(R.string.im_chat_menu_item_origin));
									}
								} else {
									builder.items(context.getString(R.string.im_chat_copy));
								}
								builder.itemsCallback(new MaterialDialog.ListCallback() {
									@Override
									public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
										// The chosen entry is matched by its displayed text, so
										// the copy, translation and original strings must differ.
										if (text.equals(context.getString(R.string.im_chat_copy))) {
											ClipboardManager manager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
											manager.setPrimaryClip(ClipData.newPlainText("chat", MessageUtils.rich2Text(msg)));
										} else if (text.equals(context.getString(R.string.im_chat_menu_item_translation))) {
											// The returned id is stored with this row view so
											// onViewRecycled can cancel the request. On success,
											// onItemUpdate finds the row through the message's
											// translation_id extra. Failures are ignored.
											long translationId = Translation.translate(msg, new ITranslationCallback() {
												@Override
												public void onTranslateSuccess(long l, String s) {
													onItemUpdate(l);
												}

												@Override
												public void onTranslateFailed(long l, int i, String s) {
												}
											});
											mTranslationIds.add(Long.valueOf(translationId));
											mTranslationRows.put(Long.valueOf(translationId), (View) listItemView);
										} else if (text.equals(context.getString(R.string.im_chat_menu_item_origin))) {
											Translation.origin(msg, new ITranslationNotifier() {
												@Override
												public void onItemUpdate(long l) {
													MultiForwardMsgAdapter.this.onItemUpdate(l);
												}
											});
										}
									}
								});
								builder.show();
								// Reports the long click as not consumed even though the dialog
								// was shown.
								return false;
							}
						});
					}
				}
			}

		}else if(holder instanceof UnchooseForwardHolder){
			// The customType is split on a literal '|', and segment 1 is the name put into the
			// tip. For "UN_CHOSE_FORWARD|x" the name is "x". The string needs at least two
			// segments.
			final String[] multiNames = forwardMessage.getCustomType().split("\\|");

			String name = multiNames[1];
			String tip = mContext.getString(R.string.im_chat_message_unchose_forward_tip,name);

			((UnchooseForwardHolder) holder).unchooseTipView.setText(tip);
		}else if(holder instanceof UnForwardHolder){
			final String[] multiNames = forwardMessage.getCustomType().split("\\|");

			String name = multiNames[1];
			String tip = mContext.getString(R.string.im_chat_message_cannot_forward_tip,name);
			((UnForwardHolder) holder).unForwardTipView.setText(tip);
		}else if(holder instanceof LostForwardHolder){
			((LostForwardHolder) holder).tipView.setText(R.string.im_chat_message_lost_forward_tip);
		}


	}

	@Override
	public int getItemViewType(int position) {
		// A real message is encoded by ChatAdapterUtil. Otherwise the first customType segment
		// picks a placeholder type: "LOST_FORWARD|x" gives CUSTOM_TYPE_VIEW_TYPE_LOST_FORWARD, and
		// an unknown prefix leaves UNKNOW_VIEW_TYPE.
		ForwardMessage forwardMessage = mSdpMessages.get(position);
		ISDPMessage sdpMessage = forwardMessage.getMessage();
		int viewType = UNKNOW_VIEW_TYPE;

		if(sdpMessage != null){
			viewType = ChatAdapterUtil.encodeType(sdpMessage);
		}else{
			final String[] multiNames = forwardMessage.getCustomType().split("\\|");
			if("UN_FORWARD".equals(multiNames[0])){
				viewType = CUSTOM_TYPE_VIEW_TYPE_UN_FORWARD;
			}else if("UN_CHOSE_FORWARD".equals(multiNames[0])){
				viewType = CUSTOM_TYPE_VIEW_TYPE_UNCHOOSE_FORWARD;
			}else if("LOST_FORWARD".equals(multiNames[0])){
				viewType = CUSTOM_TYPE_VIEW_TYPE_LOST_FORWARD;
			}
		}
		return viewType;
	}

	@Override
	public int getItemCount() {
		return mSdpMessages.size();
	}

	@Override
	public void onAudioClick(AudioClickData data) {
		if (mMultiAudioPlayerHelper == null) {
			// Copies every entry's message into the player's list, including nulls from
			// placeholder entries. The list reflects mSdpMessages at the time of the first click.
			List<ISDPMessage> list = new ArrayList<>();

			for(ForwardMessage forwardMessage : mSdpMessages){
				list.add(forwardMessage.getMessage());
			}

			mMultiAudioPlayerHelper = new MultiAudioPlayerHelper(mContext, list, true);
			mMultiAudioPlayerHelper.setListener(new MultiAudioPlayerHelper.PlaybackListener() {
				@Override
				public void onStartPlay() {
					// Each playback event rebinds every row so the audio views can show their
					// current play state.
					notifyDataSetChanged();
				}

				@Override
				public void onStopPlay() {
					notifyDataSetChanged();
				}

				@Override
				public void onCompletePlay() {
					notifyDataSetChanged();
				}
			});
		}

		// Playback stops either way. If the clicked item was already playing, it just stops. If
		// another item was playing, the clicked one starts in its place.
		boolean change = !data.equals(mMultiAudioPlayerHelper.getCurrentPlaying());
		MultiAudioPlayerHelper.stopPlayback();
		if (change) {
			mMultiAudioPlayerHelper.play(mContext, data);
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);

		// Lets the item view release what it holds before the holder is reused.
		if (holder.itemView instanceof IChatListItemView) {
			((IChatListItemView) holder.itemView).destroy();
		}

		//释放翻译id
		for(int i=mTranslationIds.size()-1;i>=0;i--){
			final Long id = mTranslationIds.get(i);
			if (mTranslationRows.get(id) == holder.itemView) {
				Translation.cancel(id);
				mTranslationIds.remove(i);
				mTranslationRows.remove(id);
			}
		}

	}

	public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener){
		mHeadClickListener = listener;
	}


	/**
	 * Detaches the playback listener so later events no longer refresh this adapter. Playback
	 * itself is not stopped here.
	 */
	public void onDestroy() {
		if (mMultiAudioPlayerHelper != null) {
			mMultiAudioPlayerHelper.setListener(null);
		}
	}

	/**
	 * Scans every row whose message carries a translation_id extra and refreshes each one whose
	 * parsed value equals the given id. Values that fail to parse are skipped.
	 */
	public void onItemUpdate(long translationId) {
		final int size = mSdpMessages.size();
		for(int i=0;i<size;i++){
			final ISDPMessage message = mSdpMessages.get(i).getMessage();
			if(message != null){
				final String extraValue = message.getExtraValue("translation_id");
				if(extraValue != null){
					try {
						final long extraTranslation = Long.parseLong(extraValue);
						if(extraTranslation == translationId){
							notifyItemChanged(i);
						}
					}catch (NumberFormatException e){

					}
				}
			}
		}
	}

	/**
	 * Holds both real message views and the empty view used for UNKNOW_VIEW_TYPE.
	 */
	private class MessageHolder extends RecyclerView.ViewHolder {

		public MessageHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Holds the row for UN_CHOSE_FORWARD entries. Its tip text is filled in onBindViewHolder.
	 */
	private class UnchooseForwardHolder extends RecyclerView.ViewHolder {
		private final TextView unchooseTipView;

		public UnchooseForwardHolder(View itemView) {
			super(itemView);
			unchooseTipView = (TextView) itemView.findViewById(R.id.tvUnForwardInfo);
		}
	}

	/**
	 * Holds the row for UN_FORWARD entries, whose tip names the entry's second customType segment.
	 */
	private class UnForwardHolder extends RecyclerView.ViewHolder {
		private final TextView unForwardTipView;

		public UnForwardHolder(View itemView) {
			super(itemView);
			unForwardTipView = (TextView) itemView.findViewById(R.id.tvUnChoseInfo);
		}
	}

	/**
	 * Holds the row for LOST_FORWARD entries, which show a fixed tip string with no name.
	 */
	private class LostForwardHolder extends RecyclerView.ViewHolder {
		private final TextView tipView;

		public LostForwardHolder(View itemView) {
			super(itemView);
			tipView = (TextView) itemView.findViewById(R.id.tvLostInfo);
		}
	}
}
