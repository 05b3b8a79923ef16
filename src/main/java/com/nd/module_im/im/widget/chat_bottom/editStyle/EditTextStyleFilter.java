/*
 * Picks the input box style from two flags that are fixed when the filter is constructed.
 */
package com.nd.module_im.im.widget.chat_bottom.editStyle;

import com.nd.sdp.imapp.fix.Hack;

public class EditTextStyleFilter implements IEditTextStyleFilter {
    private boolean isBirthday;
    private boolean isBurn;

    public EditTextStyleFilter(boolean isBirthday, boolean isBurn) {
        this.isBirthday = isBirthday;
        this.isBurn = isBurn;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IEditTextStyle getStyle() {
        // Burn outranks birthday: with isBirthday true and isBurn true the result is
        // BurnEditTextStyle, and with both false it is NormalEditTextStyle. Each call builds a new
        // instance.
        return isBurn ? new BurnEditTextStyle() : (isBirthday ? new BirthdayEditTextStyle() : new NormalEditTextStyle());
    }
}
