/*
 * ArrayList that calls the given DataSetObserver's onChanged after each overridden mutation, so
 * that whatever watches the observer can refresh. Notification always follows the super call, even
 * when nothing changed, for example when removing an absent object or adding an empty collection.
 * Mutators not overridden here send no notification of their own.
 */
package nd.sdp.android.im.core.utils;

import android.database.DataSetObserver;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;

public class ObservableArrayList<T> extends ArrayList<T> {

	/**
	 * Must be non-null. A null observer makes every overridden mutation throw NullPointerException
	 * after the list has already changed.
	 */
	private DataSetObserver observer;

	public ObservableArrayList(DataSetObserver observer) {
		this.observer = observer;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void clear() {

		super.clear();
		observer.onChanged();
	}

	@Override
	public boolean add(T object) {

		boolean ret = super.add(object);
		observer.onChanged();
		return ret;
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {

		boolean ret = super.addAll(collection);
		observer.onChanged();
		return ret;
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> collection) {

		boolean ret = super.addAll(index, collection);
		observer.onChanged();
		return ret;
	}

	@Override
	public T remove(int index) {

		// If super throws, for example IndexOutOfBoundsException, the observer is not notified.
		T ret = super.remove(index);
		observer.onChanged();
		return ret;
	}

	@Override
	public boolean remove(Object object) {

		boolean ret = super.remove(object);
		observer.onChanged();
		return ret;
	}

	@Override
	@Deprecated
	protected void removeRange(int start, int end) {

		super.removeRange(start, end);
		observer.onChanged();
	}

	@Override
	public T set(int index, T object) {

		T ret = super.set(index, object);
		observer.onChanged();
		return ret;
	}

	@Override
	public void add(int index, T object) {

		super.add(index, object);
		observer.onChanged();
	}

}
