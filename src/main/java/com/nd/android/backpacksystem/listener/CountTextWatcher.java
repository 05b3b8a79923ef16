/*
 * Keeps a numeric EditText within an inclusive range: the constructor registers the watcher on the
 * field, and after each edit a parsed value above the maximum or below the minimum is replaced by
 * that bound, with the cursor moved to the end.
 */
package com.nd.android.backpacksystem.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

public class CountTextWatcher implements TextWatcher {
	private int minValue = 0;
	private int maxValue = 0;
	private EditText editText;
	public CountTextWatcher(int minValue, int maxValue, EditText editText){
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.editText = editText;

		this.editText.addTextChangedListener(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text is left alone, so the user can clear the field while typing.
		if(!TextUtils.isEmpty(s)){
			int value = StringUtils.parseStringToInt(s.toString(),0);
			if(value > maxValue){
				// setText fires afterTextChanged again, and the bound then passes both checks as
				// long as minValue is not above maxValue. With a range of 1 to 99, typing 150
				// yields 99.
				editText.setText(String.valueOf(maxValue));
				editText.setSelection(editText.getText().length());
			}else if(value < minValue){
				editText.setText(String.valueOf(minValue));
				editText.setSelection(editText.getText().length());
			}
		}
	}
}
