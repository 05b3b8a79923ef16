/*
 * Clones any Cloneable object through reflection, so a protected clone method can be called from
 * outside its class. cloneObject checks the argument, and getCloneMethod finds the nearest
 * declared no-argument clone up the class chain. doClone makes that method accessible and invokes
 * it, turning failures into CloneNotSupportedException or an Error.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObjectCloner
{
	public ObjectCloner()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T cloneObject(T object) throws CloneNotSupportedException
	{
		T replica = null;
		// Null input returns null rather than throwing.
		if (object == null)
			return replica;

		if (!(object instanceof Cloneable))
			throw new CloneNotSupportedException();

		Method method = getCloneMethod(object);
		if (method == null)
			throw new CloneNotSupportedException();

		replica = doClone(object, method);

		return replica;
	}

	private static <T> Method getCloneMethod(T object)
	{
		Method method = null;

		Class<?> clazz = object.getClass();
		// The search stops before Object, so if no class in the chain declares clone the result is
		// null and cloneObject throws. Example: a subclass of ClonableObject with no clone of its
		// own resolves to ClonableObject.clone.
		while (clazz != Object.class)
		{
			try
			{
				method = clazz.getDeclaredMethod("clone", (Class[]) null);
				break;
			}
			catch (NoSuchMethodException ex)
			{
				clazz = clazz.getSuperclass();
			}
		}

		return method;
	}

	@SuppressWarnings("unchecked")
	private static <T> T doClone(T object, Method method) throws CloneNotSupportedException
	{
		T replica;
		try
		{
			method.setAccessible(true);
			replica = (T) method.invoke(object, (Object[]) null);
		}
		catch (InvocationTargetException ex)
		{
			Throwable cause = ex.getCause();
			// A CloneNotSupportedException thrown inside clone is rethrown unchanged, and any
			// other failure becomes an Error with it as cause.
			if (cause instanceof CloneNotSupportedException)
				throw (CloneNotSupportedException) cause;
			throw new Error("Unexpected exception", cause);
		}
		// This can't happen.
		catch (IllegalAccessException ex)
		{
			throw new IllegalAccessError(ex.getMessage());
		}

		return replica;
	}
}
