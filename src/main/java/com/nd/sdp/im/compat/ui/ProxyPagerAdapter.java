/*
 * Wraps another PagerAdapter and forwards every adapter call, including observer registration and
 * notifyDataSetChanged, to that delegate. The one link back is a private observer that the
 * constructor registers on the delegate. When the delegate reports a change, that observer runs
 * PagerAdapter's own notifyDataSetChanged on the proxy, so whatever watches the proxy itself, such
 * as the ViewPager it is set on, learns of the change. For example, calling notifyDataSetChanged
 * on the proxy goes to the delegate, whose observers include that private one, which then runs the
 * base notification on the proxy.
 */
package com.nd.sdp.im.compat.ui;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class ProxyPagerAdapter extends PagerAdapter {

    /**
     * The wrapped adapter, fixed at construction and the target of every forwarded call.
     */
    private final PagerAdapter proxyAdapter;

    ProxyPagerAdapter(@android.support.annotation.NonNull PagerAdapter delegate) {
        this.proxyAdapter = delegate;
        // Without this registration, changes reported by the delegate would never reach whatever
        // observes the proxy, since registerDataSetObserver below sends observers to the delegate
        // rather than keeping them here.
        delegate.registerDataSetObserver(new MyDataSetObserver(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    PagerAdapter getDelegate() {
        return proxyAdapter;
    }

    @Override
    public int getCount() {
        return proxyAdapter.getCount();
    }

    @Override
    public void startUpdate(@android.support.annotation.NonNull ViewGroup container) {
        proxyAdapter.startUpdate(container);
    }

    @Override
    @android.support.annotation.NonNull
    public Object instantiateItem(@android.support.annotation.NonNull ViewGroup container, int position) {
        return proxyAdapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@android.support.annotation.NonNull ViewGroup container, int position, @android.support.annotation.NonNull Object object) {
        proxyAdapter.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@android.support.annotation.NonNull ViewGroup container, int position, @android.support.annotation.NonNull Object object) {
        proxyAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(@android.support.annotation.NonNull ViewGroup container) {
        proxyAdapter.finishUpdate(container);
    }

    /**
     * The deprecated View-based overloads forward unchanged to the matching deprecated delegate
     * methods.
     */
    @Override//废弃
    @Deprecated
    public void startUpdate(@android.support.annotation.NonNull View container) {
        proxyAdapter.startUpdate(container);
    }

    @Override//废弃
    @Deprecated
    @android.support.annotation.NonNull
    public Object instantiateItem(@android.support.annotation.NonNull View container, int position) {
        return proxyAdapter.instantiateItem(container, position);
    }

    @Override//废弃
    @Deprecated
    public void destroyItem(@android.support.annotation.NonNull View container, int position, @android.support.annotation.NonNull Object object) {
        proxyAdapter.destroyItem(container, position, object);
    }

    @Override//废弃
    @Deprecated
    public void setPrimaryItem(@android.support.annotation.NonNull View container, int position, @android.support.annotation.NonNull Object object) {
        proxyAdapter.setPrimaryItem(container, position, object);
    }

    @Override//废弃
    @Deprecated
    public void finishUpdate(@android.support.annotation.NonNull View container) {
        proxyAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(@android.support.annotation.NonNull View view, @android.support.annotation.NonNull Object object) {
        return proxyAdapter.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return proxyAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        proxyAdapter.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(@android.support.annotation.NonNull Object object) {
        return proxyAdapter.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Does not notify the base adapter directly; the delegate's notification comes back
        // through the observer registered in the constructor.
        proxyAdapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(@android.support.annotation.NonNull DataSetObserver observer) {
        // Observers given to the proxy are stored on the delegate, so they hear the delegate's own
        // notifications.
        proxyAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(@android.support.annotation.NonNull DataSetObserver observer) {
        proxyAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return proxyAdapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return proxyAdapter.getPageWidth(position);
    }

    /**
     * Bypasses the forwarding override above and runs PagerAdapter's own notification on this
     * proxy; only the inner observer calls it.
     */
    private void superNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class MyDataSetObserver extends DataSetObserver {

        final ProxyPagerAdapter mParent;

        private MyDataSetObserver(ProxyPagerAdapter parent) {
            this.mParent = parent;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onChanged() {
            if (mParent != null) {
                mParent.superNotifyDataSetChanged();
            }
        }

        @Override
        public void onInvalidated() {
            // Invalidation of the delegate is treated as a plain change, so the proxy passes on a
            // change notification rather than an invalidation.
            onChanged();
        }
    }

}
