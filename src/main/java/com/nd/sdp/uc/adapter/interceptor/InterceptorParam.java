/*
 * Holds the data passed along an interceptor chain: a Bundle of typed key-value extras plus an
 * optional Context. Every with* setter writes into the current Bundle and returns this, so calls
 * can be chained. with(Bundle) swaps the whole Bundle, so earlier extras are no longer reachable
 * through getExtras and later setters write into the new one. InterceptorServiceImpl hands this
 * object from interceptor to interceptor, using whichever instance each one passes to onContinue.
 */
package com.nd.sdp.uc.adapter.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拦截参数
 */
public final class InterceptorParam {

    /**
     * Starts as an empty Bundle and never becomes null, because with ignores a null argument, so
     * the setters can always write into it.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Null until withContext is called, and nothing else in this class sets it.
     */
    private Context mContext;

    public InterceptorParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored Bundle itself, not a copy, so changes made through it are seen by later
     * with* calls and by later interceptors that get this object.
     */
    public Bundle getExtras() {
        return this.mBundle;
    }

    /**
     * Replaces the stored Bundle by reference instead of merging into it, and a null argument
     * keeps the current one. Example: after withInt("a", 1).with(b), getExtras() returns b, which
     * has no "a" unless b already held it.
     */
    public InterceptorParam with(Bundle bundle) {
        if (null != bundle) {
            this.mBundle = bundle;
        }
        return this;
    }

    /**
     * The typed setters from here on all follow one pattern: put the value under key in the
     * current Bundle, replacing whatever value of any type was already stored under that key, then
     * return this for chaining.
     */
    public InterceptorParam withString(@Nullable String key, @Nullable String value) {
        this.mBundle.putString(key, value);
        return this;
    }

    public InterceptorParam withBoolean(@Nullable String key, boolean value) {
        this.mBundle.putBoolean(key, value);
        return this;
    }

    public InterceptorParam withShort(@Nullable String key, short value) {
        this.mBundle.putShort(key, value);
        return this;
    }

    public InterceptorParam withInt(@Nullable String key, int value) {
        this.mBundle.putInt(key, value);
        return this;
    }

    public InterceptorParam withLong(@Nullable String key, long value) {
        this.mBundle.putLong(key, value);
        return this;
    }

    public InterceptorParam withDouble(@Nullable String key, double value) {
        this.mBundle.putDouble(key, value);
        return this;
    }

    public InterceptorParam withByte(@Nullable String key, byte value) {
        this.mBundle.putByte(key, value);
        return this;
    }

    public InterceptorParam withChar(@Nullable String key, char value) {
        this.mBundle.putChar(key, value);
        return this;
    }

    public InterceptorParam withFloat(@Nullable String key, float value) {
        this.mBundle.putFloat(key, value);
        return this;
    }

    public InterceptorParam withCharSequence(@Nullable String key, @Nullable CharSequence value) {
        this.mBundle.putCharSequence(key, value);
        return this;
    }

    public InterceptorParam withParcelable(@Nullable String key, @Nullable Parcelable value) {
        this.mBundle.putParcelable(key, value);
        return this;
    }

    public InterceptorParam withParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        this.mBundle.putParcelableArray(key, value);
        return this;
    }

    public InterceptorParam withParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        this.mBundle.putParcelableArrayList(key, value);
        return this;
    }

    public InterceptorParam withSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        this.mBundle.putSparseParcelableArray(key, value);
        return this;
    }

    public InterceptorParam withIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        this.mBundle.putIntegerArrayList(key, value);
        return this;
    }

    public InterceptorParam withStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        this.mBundle.putStringArrayList(key, value);
        return this;
    }

    public InterceptorParam withCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        this.mBundle.putCharSequenceArrayList(key, value);
        return this;
    }

    public InterceptorParam withSerializable(@Nullable String key, @Nullable Serializable value) {
        this.mBundle.putSerializable(key, value);
        return this;
    }

    public InterceptorParam withByteArray(@Nullable String key, @Nullable byte[] value) {
        this.mBundle.putByteArray(key, value);
        return this;
    }

    public InterceptorParam withShortArray(@Nullable String key, @Nullable short[] value) {
        this.mBundle.putShortArray(key, value);
        return this;
    }

    public InterceptorParam withCharArray(@Nullable String key, @Nullable char[] value) {
        this.mBundle.putCharArray(key, value);
        return this;
    }

    public InterceptorParam withFloatArray(@Nullable String key, @Nullable float[] value) {
        this.mBundle.putFloatArray(key, value);
        return this;
    }

    public InterceptorParam withCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        this.mBundle.putCharSequenceArray(key, value);
        return this;
    }

    /**
     * Nests a Bundle under a single key, so unlike with(Bundle) it keeps all the current extras.
     */
    public InterceptorParam withBundle(@Nullable String key, @Nullable Bundle value) {
        this.mBundle.putBundle(key, value);
        return this;
    }

    /**
     * 设置context供拦截器中使用
     * @param context container
     * @return this
     */
    public InterceptorParam withContext(@Nullable Context context) {
        // The Context is held by reference outside the Bundle, so getExtras does not contain it
        // and toString does not print it.
        mContext = context;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public String toString() {
        // Prints the Bundle, then a newline and Object's toString (class name and hash code),
        // which tells instances apart in logs.
        return "InterceptorParam{" +
                " mBundle=" + mBundle +
                '}' + "\n" + super.toString();
    }
}
