/*
 * Stores the current user's quick replies in table uu_quickreply of a per-user database named
 * IM_DB__ plus the user id, at schema version 2. Each operation opens its own DbUtils through
 * createDbUtils. Entries whose resId is not -1 come from the im_chat_default_quick_reply string
 * array. localizeReplies rewrites their text from that array, and an upgrade from version 1
 * rebuilds them while keeping the user's entries.
 */
package com.nd.module_im.im.db;

import android.content.Context;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QuickReplyDbHelper {

	private static QuickReplyDbHelper instance = new QuickReplyDbHelper();
	public static QuickReplyDbHelper getInstance(){
		return instance;
	}
	private QuickReplyDbHelper() {}
	private DbUtils createDbUtils(Context context) {
		DbUtils.DbUpgradeListener upgradeListener = new UpgradeListener();
		// Opening the database at version 2 triggers UpgradeListener when the stored version is
		// older.
		DbUtils db = DbUtils.create(context, "IM_DB__" + IMGlobalVariable.getCurrentUid() + ".db", 2, upgradeListener);
		db.configAllowTransaction(true);
		return db;
	}
	
	public void replaceAll(List<QuickReply> replyList) throws DbException {
		createDbUtils(IMGlobalVariable.getContext()).deleteAndInsert(QuickReply.class, replyList);
	}
	
	public boolean saveReply(QuickReply reply) {
		if (reply != null) {
			try {
				// Failures are printed and reported only through the false return.
				createDbUtils(IMGlobalVariable.getContext()).saveOrUpdate(reply, "uu_quickreply");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public List<QuickReply> loadReplies() {
		try {
			Selector from = Selector.from(QuickReply.class);
			from.orderBy("_index");
			// Rows come back ordered by _index; on any exception an empty list is returned
			// instead.
			return createDbUtils(IMGlobalVariable.getContext()).findAll(from, "uu_quickreply");
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<QuickReply>();
		}
		
	}
	
	public List<QuickReply> localizeReplies() {
		List<QuickReply> list = loadReplies();
		if (list != null && list.size() != 0) {
			int size = list.size();
			String[] quickReplies = IMGlobalVariable.getContext().getResources().getStringArray(R.array.im_chat_default_quick_reply);
			for (int i = 0; i < size; i++) {
				QuickReply quickReply = list.get(i);
				// A resId of -1 marks a reply the user typed. Any other value indexes the default
				// array, and an index outside the array gets the text "unknow".
				if (quickReply.getResId() != -1) {
					String srcString = "unknow";
					if (quickReply.getResId() >= 0 && quickReply.getResId() < quickReplies.length) {
						srcString = quickReplies[quickReply.getResId()];
					}
					quickReply.setText(srcString);
					// Each changed default is written back. The first failed save stops the loop,
					// so later entries keep their stored text.
					if (!saveReply(quickReply)) {
						break;
					}
				}
			}
		}
		return list;
	}
	
	private class UpgradeListener implements DbUtils.DbUpgradeListener{

		@Override
		public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
			// Only an old version of 1 is handled; any other version changes nothing.
			switch(oldVersion) {
			case 1:
				resetDefaults(db);
			}
		}
		
	}

	private void resetDefaults(DbUtils db) {
		try {
			Selector from = Selector.from(QuickReply.class);
			from.orderBy("_index");
			List<QuickReply> quickReplies = db.findAll(from, "uu_quickreply");
			QuickReplyList quickReplyList = new QuickReplyList();
			quickReplyList.addAll(quickReplies);
			
			if (quickReplyList.size() != 0) {
				Iterator<QuickReply> iter = quickReplyList.iterator();
				while (iter.hasNext()) {
					QuickReply quickReply = iter.next();
					if (quickReply.getResId() != -1) {
						iter.remove();
					}
				}
			}

			String[] quickReply = IMGlobalVariable.getContext().getResources().getStringArray(R.array.im_chat_default_quick_reply);
			int len = quickReply.length;
			// Defaults are inserted at indices 0 to n-1, ahead of the kept replies. With three
			// defaults and two user replies, resort gives orders 0-2 to the defaults and 3-4 to
			// the user's replies.
			for (int i = 0; i < len; i++) {
				String string = quickReply[i];
				QuickReply quick = new QuickReply();
				quick.setText(string);
				quick.setOrder(i);
				quick.setResId(i);
				quickReplyList.add(i, quick);
			}
			quickReplyList.resort();
			// Existing rows are deleted before the rebuilt list is saved; any exception is printed
			// and not rethrown.
			db.deleteAll(QuickReply.class);
			db.saveAll(quickReplyList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
