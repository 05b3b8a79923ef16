/*
 * A row for choosing how many units it costs to unlock a secret post. Minus and plus buttons step
 * the number held in an EditText, and a text watcher keeps that number at least 1 and, for reward
 * type 0 or 1, no more than the matching WeiboComponent maximum. Callers set the reward type, the
 * type label and the radio icon, and read the final number back through getCurrentInfo. Both
 * constructors inflate the views and attach the listeners, so the setters can be called right
 * after construction.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;

public class SecretRewardSubView extends FrameLayout {

    private EditText etNum;
    private ImageView ivMinus;
    private ImageView ivPlus;
    private ImageView ivSecretChoose;
    private TextView tvType;
    /**
     * Selects which maximum the watcher enforces: 0 uses the emoney cap, 1 the flower cap, and any
     * other value no cap. It starts at 0.
     */
    private int rewardType;

    public SecretRewardSubView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SecretRewardSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.weibo_view_item_secret_reward, this);
        ivMinus = (ImageView) findViewById(R.id.iv_minus);
        ivPlus = (ImageView) findViewById(R.id.iv_plus);

        ivSecretChoose = (ImageView) findViewById(R.id.iv_secret_choose);

        etNum = (EditText) findViewById(R.id.et_num);

        tvType = (TextView) findViewById(R.id.tv_type);

        setListeners();
    }

    private void setListeners() {
        ivMinus.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Unparsable text counts as 0. The result can drop to 0 or below, and the text
                // watcher then turns it back into 1.
                int rewardNum = 0;
                try {
                    rewardNum = Integer.parseInt(etNum.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                rewardNum -= 1;
                etNum.setText(String.valueOf(rewardNum));
            }
        });

        ivPlus.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A value over the current type's cap is pulled back to the cap by the watcher
                // once setText runs.
                int rewardNum = 0;
                try {
                    rewardNum = Integer.parseInt(etNum.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                rewardNum += 1;
                etNum.setText(String.valueOf(rewardNum));
            }
        });

        etNum.addTextChangedListener(new NumberTextWatcher());
    }

    private class NumberTextWatcher implements TextWatcher {

        private NumberTextWatcher() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each setText in this method fires the watcher again, and the chain stops at a value
            // that reaches the final return. For example, "-" fails to parse, so num stays 0 and
            // "0" is set. That re-entry sees a leading zero and sets "1", and "1" is in range, so
            // it returns.
            int num = 0;
            try {
                // Empty text is left alone so the field can be cleared while typing. Any text
                // starting with 0, such as "05", is replaced by "1".
                if (s.toString().equals("")) {
                    return;
                } else if (s.toString().startsWith("0")) {
                    etNum.setText("1");
                    return;
                }
                num = Integer.parseInt(s.toString());
                if (num <= 0) {
                    num = 1;
                } else if (rewardType == 0
                        && num > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT) {
                    num = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT;
                } else if (rewardType == 1
                        && num > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT) {
                    num = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT;
                } else {
                    // Values already in range return without calling setText, and this is what
                    // ends the re-entry.
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            etNum.setText("" + num);
        };
    }

    public void setRewardType(int type) {
        this.rewardType = type;
    }

    public void setTypeText(String content) {
        tvType.setText(content);
    }

    public void updateChooseIcon(boolean choose) {
        if (choose) {
            ivSecretChoose.setImageResource(R.drawable.general_radiobutton_icon_pressed);
        } else {
            ivSecretChoose.setImageResource(R.drawable.general_radiobutton_icon_normal);
        }
    }

    /**
     * Empty or unparsable text gives an unlock number of 0, since the watcher lets the field stay
     * empty.
     */
    public SecretUnlockInfo getCurrentInfo() {
        SecretUnlockInfo secretUnlockInfo = new SecretUnlockInfo();
        int num = 0;
        try {
            num = Integer.parseInt(etNum.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        secretUnlockInfo.setUnlockNum(num);
        return secretUnlockInfo;
    }

    public void setEtNum(int num) {
        etNum.setText(num + "");
    }
}
