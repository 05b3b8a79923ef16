/*
 * Pairs display text with a flag that is true when the text is a resolved name and false when it
 * is the key itself, returned when no name was found. fromValue and fromKey set the flag, and
 * toCharSequence builds an Rx Func1 that keeps only the text, which is used to map name streams.
 */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 如果异常，value就是key其实，flag == false
 */
public class NameValue extends Pair<Boolean, CharSequence> {
    public NameValue(Boolean aBoolean, CharSequence o) {
        super(aBoolean, o);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static NameValue fromValue(CharSequence value) {
        return new NameValue(true, value);
    }

    public static NameValue fromKey(CharSequence value) {
        return new NameValue(false, value);
    }

    public static Func1<NameValue, CharSequence> toCharSequence (){
        return new Func1<NameValue, CharSequence>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CharSequence call(NameValue charSequenceNameSourceValue) {
                return charSequenceNameSourceValue.second;
            }
        };
    }
}
