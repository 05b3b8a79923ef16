/*
 * Shows a dialog with one row per store in a map of cart items, where each row has a radio-style
 * image and the total quantity, and lets the user choose exactly one store to check out. show2
 * builds the rows and selects the first map entry, onClick moves the selection, and
 * updateCheckBoxes repaints every row image against selectedStore. The caller reads the chosen
 * store's items with getSelectedItems. Call setCallback before show2, because the button callback
 * is attached only while the dialog is being built.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.bean.ShopCartItemInfo;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceDialog implements View.OnClickListener {

	/**
	 * Keyed by store id; getSelectedItems looks up the list under selectedStore.
	 */
	private HashMap<String, List<ShopCartItemInfo>> itemsByStore;
	private String selectedStore = "";
	/**
	 * One image per row, each tagged with its store key so updateCheckBoxes can compare it with
	 * selectedStore.
	 */
	private List<ImageView> checkBoxes = new ArrayList<>();
	private MaterialDialog.ButtonCallback callback;
	private Activity activity;

	public BalanceDialog() {
	}

	public void show2(HashMap<String, List<ShopCartItemInfo>> itemsByStore, Activity activity){
		this.activity = activity;
		this.itemsByStore = itemsByStore;
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		ViewGroup contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.store_dialog_balance, null);
		int i = 0;
		for (Map.Entry<String, List<ShopCartItemInfo>> entry : itemsByStore.entrySet()) {
			String store = entry.getKey();
			List<ShopCartItemInfo> storeItems = entry.getValue();
			// The first entry the HashMap yields becomes the default selection, and HashMap order
			// is not insertion order.
			if (i == 0) {
				selectedStore = store;
			}

			ViewGroup group = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.store_dialog_balance_item, null);
			ImageView checkBox = (ImageView) group.findViewById(R.id.store_checkbox);
			checkBoxes.add(checkBox);
			// The row tag is read by onClick and the image tag by updateCheckBoxes, so both must
			// carry the same store key.
			group.setTag(store);
			checkBox.setTag(store);
			group.setOnClickListener(this);
			TextView storeName = (TextView) group.findViewById(R.id.tv_store_balance_item_name);
			TextView goodsNum = (TextView) group.findViewById(R.id.tv_store_balance_item_num);

			storeName.setText(buildStoreTitle(store));
			// Sums quantities rather than counting items, so two cart entries with quantities 2
			// and 3 show "X5".
			int total = 0;
			for (ShopCartItemInfo info : storeItems) {
				total += info.getCartInfo().getQuantity();
			}
			goodsNum.setText("X" + total);
			contentView.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			i++;
		}
		// Runs once after all rows exist, so the default selection is drawn before the dialog
		// opens.
		updateCheckBoxes();
		builder.dismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				activity.getWindow().getDecorView().announceForAccessibility(activity.getResources().getString(R.string.store_cd_close_dialog));
			}
		});

		builder.customView(contentView, true);
		builder.negativeText(R.string.store_shopcart_back_shopcart).negativeColor(activity.getResources().getColor(R.color.store_textColorConfirm));
		builder.positiveText(R.string.store_shopcart_gobuy_text).positiveColor(activity.getResources().getColor(R.color.store_textColorConfirm));
		// Only a callback set before this call reaches the buttons; a later setCallback has no
		// effect on a dialog already shown.
		if (callback != null){
			builder.callback(callback);
		}
		builder.build().show();
	}

	public void setCallback(MaterialDialog.ButtonCallback callback){
		this.callback = callback;
	}

	/**
	 * Returns whatever list the map holds for the selected key, or null if that key is absent.
	 */
	public List<ShopCartItemInfo> getSelectedItems(){
		return itemsByStore.get(selectedStore);
	}

	private void updateCheckBoxes() {
		for (ImageView checkBox : checkBoxes) {
			String store = (String) checkBox.getTag();
			if (selectedStore.equals(store)) {
				checkBox.setImageResource(R.drawable.general_radiobutton_icon_pressed);
				checkBox.setContentDescription(activity.getString(R.string.store_cd_selected, ""));
			} else {
				checkBox.setImageResource(R.drawable.general_radiobutton_icon_normal);
				checkBox.setContentDescription(activity.getString(R.string.store_cd_not_selected));
			}
		}
	}

	/**
	 * The color span covers the first storeName.length() characters of the formatted text, so only
	 * the name is highlighted when the string resource puts the name first.
	 */
	private SpannableString buildStoreTitle(String store){
		String storeName = WalletConfigManager.getInstance().getName(store);
		String content = activity.getString(R.string.store_shopcart_balance_goods,storeName);
		int color = activity.getResources().getColor(R.color.store_shopcart_balance_blue_text_color);
		SpannableString ss = new SpannableString(
				content);
		ss.setSpan(new ForegroundColorSpan(color),
				0, storeName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	@Override
	public void onClick(View v) {
		String store = (String) v.getTag();
		// Tapping the row that is already selected does nothing, so no repaint happens.
		if (!store.equals(selectedStore)){
			selectedStore = store;
			updateCheckBoxes();
		}
	}
}
