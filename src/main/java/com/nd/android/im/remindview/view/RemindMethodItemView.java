/*
 * Radio button for one reminder method. Its content text is drawn by the method item itself, and
 * the row is hidden when the method's type is missing from RemindManager's list. It has three
 * controls on top of the base radio: setData narrows an existing reminder to its checked method,
 * appOnly limits the choice to methods that are always enabled, and setEnabled redraws the content
 * with the new state.
 */
package com.nd.android.im.remindview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.remindMethodItem.IRemindMethod;
import com.nd.android.im.remindview.view.radio.CustomRadioButtonView;

import java.util.List;

public class RemindMethodItemView extends CustomRadioButtonView<IRemindMethod> {
    private IRemindMethod mItem;
    /**
     * Passed to the item whenever content is drawn. It starts as false, so content renders in the
     * disabled form until setEnabled(true) is called.
     */
    private boolean mEnabled = false;

    public RemindMethodItemView(Context context) {
        super(context);
    }

    public RemindMethodItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RemindMethodItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItem(final IRemindMethod pItem) {
        mItem = pItem;
        super.setItem(pItem);
        List<String> types = RemindManager.getInstance().getRemindTypes();
        // Only hides. A supported type leaves the current visibility unchanged.
        if(!types.contains(pItem.getType())){
            setVisibility(GONE);
        }
        pItem.setContent(mTvContent,mEnabled);

        mTvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View pView) {
                pItem.onClick(pView.getContext());
            }
        });
    }

    public void setData(RemindSettingBean pData){
        // Applies only to a reminder that already has an id: then only the checked method stays
        // visible. For a new reminder, with an empty id, visibility is not touched.
        if(!TextUtils.isEmpty(pData.getRemindId())){
            if(mRadioButton.isChecked()){
                setVisibility(VISIBLE);
            }else {
                setVisibility(GONE);
            }
        }
    }

    public void refresh(){
        mItem.setContent(mTvContent,mEnabled);
    }

    public void appOnly(boolean pAppOnly){
        // In app-only mode, methods that are always enabled are forced on and checked, and the
        // rest are disabled and unchecked. Leaving that mode re-enables the radio but does not
        // restore its earlier checked state.
        if(pAppOnly){
            if(mItem.alwaysEnable()){
                mRadioButton.setChecked(true);
                mRadioButton.setEnabled(true);
            }else {
                mRadioButton.setEnabled(false);
                mRadioButton.setChecked(false);
            }
        }else{
            mRadioButton.setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mItem.onDestroy();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flag is stored before refresh runs, so the content is redrawn with the new state
        // rather than the old one.
        mEnabled = enabled;
        super.setEnabled(enabled);
        refresh();
    }

}
