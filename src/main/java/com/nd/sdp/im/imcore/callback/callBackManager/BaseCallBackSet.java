package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.imcore.callback.ICommonCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one kind: those the service loader lists for the kind (Provider_ classes) and
 * those added at run time. Iterating sees a snapshot, so a listener may remove itself.
 */
public class BaseCallBackSet<T extends ICommonCallback> implements Iterable<T> {
	private final CopyOnWriteArrayList<T> callbacks = new CopyOnWriteArrayList<>();

	@SuppressWarnings("unchecked")
	public BaseCallBackSet() {
		Type type = getClass().getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (argument instanceof Class) {
				for (T callback : AnnotationServiceLoader.load((Class<T>) argument)) {
					add(callback);
				}
			}
		}
	}

	public void add(T callback) {
		if (callback != null) {
			callbacks.addIfAbsent(callback);
		}
	}

	public void remove(T callback) {
		callbacks.remove(callback);
	}

	/** The first listener, or null. */
	public T get() {
		return callbacks.isEmpty() ? null : callbacks.get(0);
	}

	@Override
	public Iterator<T> iterator() {
		return callbacks.iterator();
	}
}
