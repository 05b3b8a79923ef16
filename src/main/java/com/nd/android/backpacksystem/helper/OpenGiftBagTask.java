/*
 * Opens one gift-bag item on a background thread through the backpack service and merges the items
 * it yields into the shared BackpackSystemData store. onPreExecute shows a non-cancelable progress
 * dialog on the activity. doInBackground calls the service, merges the result and records
 * errorMessage on failure. onPostExecute then closes the dialog and reports the outcome, and
 * finally notifies the optional listener.
 */
package com.nd.android.backpacksystem.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 礼包打开任务
 * 
 */
public class OpenGiftBagTask extends AsyncTask<Boolean, Void, Boolean> {
	private Activity activity;
	private Context context;
	private String errorMessage;
	private int itemId;// 当前礼包道具的id
	private ProgressDialog progressDialog;
	private TaskListener listener;

	/**
	 * 
	 * @param context
	 * @param itemId 当前礼包道具的id
	 */
	public OpenGiftBagTask(Activity activity, Context context, int itemId, TaskListener listener) {
		this.activity = activity;
		this.context = context;
		this.itemId = itemId;
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		try {
			// The bag is identified by itemId alone, with null as the second argument; a null
			// result is treated as success with nothing to merge.
			List<Item> items = BackpackManager.getInstance().getGiftBagService().openGiftBag(itemId, null);
			if (items != null) {
				for (Item item : items) {
					// Merge rule: an item already in the store has its amount raised by the
					// returned amount (held 3, returned 2 gives 5); unknown items are appended as
					// they are.
					Item localItem = BackpackSystemData.INSTANCE.getItem(item.getItemId());
					if (localItem == null) {
						BackpackSystemData.INSTANCE.appendItem(item);
					} else {
						int atomCount = localItem.getAmount();
						localItem.setAmount(atomCount + item.getAmount());
					}
				}
			}
		} catch (DaoException e) {
			// Server errors are turned into a displayable message by BackpackServerMsgParser;
			// other exceptions fall back to their raw message.
			errorMessage = BackpackServerMsgParser.parse(context, e);
			return false;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			errorMessage = e.getMessage();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The dialog is only cancelled while the activity is not finishing.
		if (!activity.isFinishing())
			progressDialog.cancel();
		if (result) {
			// On success, one unit is taken from the opened bag's amount, a toast is shown and
			// "event_bp_gift_pack_opened" is posted on the default EventBus; on failure,
			// errorMessage is toasted instead.
			BackpackSystemData.INSTANCE.reduceItemAmount(itemId, 1);
			Toast.makeText(context, context.getString(R.string.bp_msg_open_succ), Toast.LENGTH_SHORT).show();
			EventBus.getDefault().post("event_bp_gift_pack_opened");
		} else {
			Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
		}
		if(listener != null){
			listener.onPostExecute(result);
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, null, context.getString(R.string.bp_open_gifts_please_wait), true, false);
	}

	/**
	 * 任务监听器
	 */
	public interface TaskListener {
		/**
		 * 任务完成通知
		 * 
		 * @param success 任务是否成功
		 */
		public void onPostExecute(Boolean success);
	}
}
