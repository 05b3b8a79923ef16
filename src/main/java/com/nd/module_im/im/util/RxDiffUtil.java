package com.nd.module_im.im.util;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;

import java.util.List;

import rx.functions.Func1;

/**
 * {@link DiffUtil} 的 Rx 封装
 *
 * <p>其使用方式大致为：</p>
 * <ol>
 * <li>准备数据源</li>
 * <li>等待返回新数据</li>
 * <li>不要使用{@link android.widget.BaseAdapter#notifyDataSetChanged()}</li>
 * </ol>
 *
 * <p>伪代码</p>
 *
 * <pre>{@code
 * getItems()
 *           // Retrieve old Items
 *           .toObservable()
 *           // If new instances, change code
 *           .map(ITEM::new)
 *           // Return List<ITEM> with DiffResult
 *           .map(RxDiffUtil.diff(adapter))
 *           .observeOn(AndroidSchedulers.mainThread())
 *           // Dispatch Updates
 *           .subscribe(itemsPair -> {
 *               itemsPair.first.dispatchUpdatesTo(adapter);
 *               adapter.setItems(itemsPair.second);
 *           });
 * }</pre>
 *
 * <p>Note: The {@linkplain android.support.v7.widget.RecyclerView.Adapter#notifyDataSetChanged
 * notifyDataSetChanged()} is unnecessary.
 * <br>
 *      Therefore, please don't call notifyDataSetChanged but use this util.
 * </br>
 *
 * @see ListDiffCallback
 * @see android.support.v7.util.ListUpdateCallback
 */
@Keep
public final class RxDiffUtil {
    private RxDiffUtil() {
    }

    @Keep
    public interface IDiffable<T> {
        List<T> getList();
    }

    @NonNull
    public static <T> Func1<List<T>, Pair<DiffUtil.DiffResult, List<T>>> diff(final IDiffable<T> diffable) {
        return new Func1<List<T>, Pair<DiffUtil.DiffResult, List<T>>>() {
            @Override
            public Pair<DiffUtil.DiffResult, List<T>> call(List<T> newItems) {
                return Pair.create(DiffUtil.calculateDiff(new ListDiffCallback<T>(diffable.getList(), newItems),
                        true), newItems);
            }
        };
    }
}
