/*
 * Binds one favorite entry to a list row that shows a title and an optional note, and shows or
 * hides a divider below it. bind calls the base bind first, then getWord fills the chineseWord and
 * note fields, and the rest of bind reads them. Fonts come from an optional layout config. The
 * note view is removed when there is no note. The divider shows on the last row, or wherever
 * isShowBottomLine allows it.
 */
package com.nd.module_collections.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.dictionary.DicCellLayoutConfig;
import com.nd.module_collections.sdk.extend.dictionary.DicFont;
import com.nd.module_collections.sdk.extend.dictionary.constants.DictionaryExtraDataKeys;
import com.nd.module_collections.ui.expose.DictCollectionsConstants;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

public class NormalItem extends BaseItem implements DictCollectionsConstants, DicCellLayoutType, DictionaryExtraDataKeys {

	private TextView tvName;
	private TextView tvNote;
	private View line2;
	private View vItem;
	
	private String chineseWord;
	private String note;

	/**
	 * Clears both fields on every call so a reused row never keeps the previous entry's text. With
	 * a null favorite or null content, both fields stay null.
	 */
	private void getWord(Favorite f, int showType) {
		chineseWord = null;
		note = null;

		if (f != null && f.content != null) {
			chineseWord = f.content.title;
			// view type 3 shows the spelling stored in the extra data instead of the text
			if (showType == 3) {
				Map extra = f.content.extra_data;
				if (extra != null && extra.containsKey("dic_spell")) {
					note = (String) extra.get("dic_spell");
				}
			} else {
				note = f.content.text;
			}
		}
	}

	public NormalItem(View itemView) {
		super(itemView);
		tvName = (TextView) itemView.findViewById(R.id.tv_name);
		tvNote = (TextView) itemView.findViewById(R.id.tv_note);
		line2 = itemView.findViewById(R.id.line2);
		vItem = itemView;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void bind(boolean isEditMode, boolean isItemSelected, int type, List<Favorite> list, boolean isShowLine, DicCellLayoutConfig mDicCellLayoutConfig, String src, int showType) {
		// The base bind runs first; mFavorite and mPosition from the base class are read only
		// after it.
		super.bind(isEditMode, isItemSelected, type, list, isShowLine,
				mDicCellLayoutConfig, src, showType);

		// With no config, null is passed as the font to setTextViewFont.
		boolean hasDiffLayoutConfig = mDicCellLayoutConfig != null;
		int pos = mPosition;

		// 获取单词的中文字符串
		getWord(mFavorite, showType);

		if (chineseWord != null && !chineseWord.isEmpty()) {
			setTextViewFont(tvName, chineseWord, hasDiffLayoutConfig ? mDicCellLayoutConfig.getTitle_font() : null, src);
			tvName.setText(fromHtml(chineseWord));
		} else {
			tvName.setText("");
		}

		if (note != null && !note.isEmpty()) {
			DicFont font = null;
			if (hasDiffLayoutConfig) {
				// Picks the font the same way getWord picks the note: the spell font for showType
				// 3, the text font otherwise.
				font = (showType == 3) ? mDicCellLayoutConfig.getSpell_font() : mDicCellLayoutConfig
						.getText_font();
			}
			setTextViewFont(tvNote, note, font, src);
			// HTML tags are stripped from the note before fromHtml, while the title keeps its
			// markup.
			tvNote.setText(fromHtml(CommonUtils.delHTMLTag(note)));
			tvNote.setVisibility(View.VISIBLE);
		} else {
			tvNote.setVisibility(View.GONE);
		}

		// The last row always gets the line: with 5 items, pos 4 shows it without asking
		// isShowBottomLine.
		if (pos == list.size() - 1) {
			showLine(type);
		} else {
			boolean isShow = isShowBottomLine(type, list, pos);
			if (isShow) {
				showLine(type);
			} else {
				hideLine();
			}
		}
	}

	private void showLine(int type) {
		line2.setVisibility(View.VISIBLE);
	}

	private void hideLine() {
		// GONE also frees the line's space in the layout.
		line2.setVisibility(View.GONE);
	}

}
