/*
 * Fills the five injected fields of ViewManagerG from providers. The constructor stores the
 * providers, injectMembers sets every field in one pass, and each static injectM method sets a
 * single field. The two buffer fields get a DoubleCheckLazy wrapper, so their providers are called
 * at most once, on the first get(), not at injection time.
 */
package com.nd.sdp.userinfoview.single.for_group;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.buffer.IUserInfoBuffer;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class ViewManagerG_MembersInjector implements MembersInjector<ViewManagerG> {
    private final Provider<ILog> mILogProvider;
    private final Provider<IBuffer> mIBufferLazyProvider;
    private final Provider<IUserInfoBuffer> mIUserInfoBufferLazyProvider;
    private final Provider<IUIVSOperator> mIUIVSOperatorProvider;
    private final Provider<Long> mInvalidDurationProvider;

    public ViewManagerG_MembersInjector(Provider<ILog> mILogProvider, Provider<IBuffer> mIBufferLazyProvider, Provider<IUserInfoBuffer> mIUserInfoBufferLazyProvider, Provider<IUIVSOperator> mIUIVSOperatorProvider, Provider<Long> mInvalidDurationProvider) {
        // These asserts run only when the JVM enables assertions. Otherwise a null provider is
        // stored and throws NullPointerException at its first get().
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        assert mIBufferLazyProvider != null;
        this.mIBufferLazyProvider = mIBufferLazyProvider;
        assert mIUserInfoBufferLazyProvider != null;
        this.mIUserInfoBufferLazyProvider = mIUserInfoBufferLazyProvider;
        assert mIUIVSOperatorProvider != null;
        this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
        assert mInvalidDurationProvider != null;
        this.mInvalidDurationProvider = mInvalidDurationProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<ViewManagerG> create(Provider<ILog> mILogProvider, Provider<IBuffer> mIBufferLazyProvider, Provider<IUserInfoBuffer> mIUserInfoBufferLazyProvider, Provider<IUIVSOperator> mIUIVSOperatorProvider, Provider<Long> mInvalidDurationProvider) {
        return new ViewManagerG_MembersInjector(
                mILogProvider, mIBufferLazyProvider, mIUserInfoBufferLazyProvider, mIUIVSOperatorProvider, mInvalidDurationProvider);
    }

    @Override
    public void injectMembers(ViewManagerG instance) {
        // A null instance is rejected before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mILog = mILogProvider.get();
        // Wrapping the provider here, instead of calling get(), puts off creating the buffers
        // until ViewManagerG first uses them.
        instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
        instance.mIUserInfoBufferLazy = DoubleCheckLazy.create(mIUserInfoBufferLazyProvider);
        instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
        // The Long from the provider is unboxed into a primitive field, so a null value throws
        // NullPointerException.
        instance.mInvalidDuration = mInvalidDurationProvider.get();
    }

    /**
     * Each single-field injector matches one line of injectMembers but has no null check on
     * instance.
     */
    public static void injectMILog(ViewManagerG instance, Provider<ILog> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }

    public static void injectMIBufferLazy(ViewManagerG instance, Provider<IBuffer> mIBufferLazyProvider) {
        instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
    }

    public static void injectMIUserInfoBufferLazy(ViewManagerG instance, Provider<IUserInfoBuffer> mIUserInfoBufferLazyProvider) {
        instance.mIUserInfoBufferLazy = DoubleCheckLazy.create(mIUserInfoBufferLazyProvider);
    }

    public static void injectMIUIVSOperator(ViewManagerG instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    }

    public static void injectMInvalidDuration(ViewManagerG instance, Provider<Long> mInvalidDurationProvider) {
        instance.mInvalidDuration = mInvalidDurationProvider.get();
    }
}
