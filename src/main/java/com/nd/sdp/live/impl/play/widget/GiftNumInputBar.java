/*
 * Inflates a layout holding a gift-count text box and a confirm button, and adds it to this
 * RelativeLayout. A text watcher limits what can be typed, and the confirm click checks the text
 * again before passing the count on. Both handlers read the same EditText. Each confirm parses the
 * count again into selectedNum and hands it to the optional GiftNumSureOnClickListener only when
 * it is between 1 and 1314.
 */
package com.nd.sdp.live.impl.play.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;

public class GiftNumInputBar extends RelativeLayout implements View.OnClickListener {

    RelativeLayout rlLiveGiftNumInputBar;
    Button btLiveGiftNumSure;
    EditText etLiveGiftNum;

    /**
     * Holds the count from the last confirm; it starts at 1, is set to 0 when parsing fails, and
     * otherwise keeps the last parsed value.
     */
    int selectedNum = 1;
    private Context context;

    public interface GiftNumSureOnClickListener {
        void onGiftNumSureClick(View view, int selectNum);
    }

    private GiftNumSureOnClickListener giftNumSureOnClickListener = null;

    public GiftNumInputBar(Context context) {
        this(context, null);
    }

    public GiftNumInputBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftNumInputBar(
            Context context,
            @Nullable
                    AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent, so its root layout params are not applied;
        // addView below supplies wrap_content params instead.
        View coreView = LayoutInflater.from(context).inflate(R.layout.live_gift_num_input_bar, null);
        rlLiveGiftNumInputBar = (RelativeLayout) coreView.findViewById(R.id.rl_live_gift_num_input_bar);
        btLiveGiftNumSure = (Button) coreView.findViewById(R.id.bt_live_gift_num_sure);
        etLiveGiftNum = (EditText) coreView.findViewById(R.id.et_live_gift_num);
        // Four characters caps typed input at 9999, so Integer.parseInt in the watcher cannot
        // overflow on digits alone.
        etLiveGiftNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        etLiveGiftNum.addTextChangedListener(textWatcher);
        btLiveGiftNumSure.setOnClickListener(this);
        addView(coreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
     * stay empty.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable mEditable) {
            if (mEditable != null) {
                try {
                    String num = mEditable.toString();
                    if (TextUtils.isEmpty(num))
                        return;
                    // This local shadows the field, so typing never changes the stored
                    // selectedNum.
                    int selectedNum = Integer.parseInt(num);
                    // Typing 1500 replaces the text with "1314", which fires this watcher again;
                    // 1314 is not above the limit, so the second pass stops. Text that does not
                    // parse, such as a lone "-", is ignored by the empty catch.
                    if (selectedNum > 1314)
                        etLiveGiftNum.setText("1314");
                } catch (Exception e) {

                }
            }
        }
    };

    public EditText getLiveGiftEditText() {
        return etLiveGiftNum;
    }

    public void setGiftNumSureOnClickListener(GiftNumSureOnClickListener giftNumSureOnClickListener) {
        this.giftNumSureOnClickListener = giftNumSureOnClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button has this class as its click listener, so this is the only id
        // that matches.
        if (R.id.bt_live_gift_num_sure == id) {
            if (TextUtils.isEmpty(etLiveGiftNum.getText().toString())) {
                RemindUtils.instance.showMessage(context, R.string.live_gift_num_input_please);
                return;
            } else {
                try {
                    selectedNum = Integer.parseInt(etLiveGiftNum.getText().toString());
                    // Exactly 1314 passes; this check still covers values the watcher did not
                    // clamp.
                    if (selectedNum > 1314) {
                        RemindUtils.instance.showMessage(context, R.string.live_gift_num_most_1314);
                        return;
                    }
                    // A zero or negative count clears the box and is not passed to the listener.
                    if (selectedNum <= 0) {
                        etLiveGiftNum.setText("");
                        return;
                    }
                } catch (Exception e) {
                    // Text that fails to parse stops here without calling the listener.
                    selectedNum = 0;
                    return;
                }
            }
            // Reached only with selectedNum in 1..1314; without a listener a valid confirm just
            // updates the field.
            if (giftNumSureOnClickListener != null) {
                giftNumSureOnClickListener.onGiftNumSureClick(v, selectedNum);
            }
        }
    }
}
