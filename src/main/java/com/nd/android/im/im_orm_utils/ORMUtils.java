/*
 * Static helpers for a database layer: lenient string-to-number parsing, creating objects by
 * reflection, and checking whether a table has a column. createByConstructor picks a declared
 * constructor whose parameter count and types fit the arguments, using boxed so that primitive
 * parameters accept wrapper values. The checked failures these helpers catch are logged or
 * swallowed and become 0, false or null instead of reaching the caller.
 */
package com.nd.android.im.im_orm_utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ORMUtils {

    private ORMUtils(){
    }

	/**
	 * Returns 0 for null, empty or unparseable input such as "12a", so callers cannot tell a
	 * stored 0 from a bad value.
	 */
	public static long getLong(String value) {
		long l = 0L;
		try {
			l = Long.parseLong(value);
		} catch (Exception e) {
			
		}

		return l;
	}

	/**
	 * Follows the same lenient rule as getLong: "2147483648" overflows int and also yields 0.
	 */
	public static int getInt(String value) {
		int i = 0;
		try {
			i = Integer.parseInt(value);
		} catch (Exception e) {
			
		}

		return i;
	}

	public static boolean isEmpty(String pString) {
		return (pString == null || pString.length() == 0);
	}

	/**
	 * With no arguments it needs a declared no-arg constructor, reached even when private through
	 * setAccessible. With arguments it scans the declared constructors and invokes the first
	 * compatible one, in the order reflection returns them. It returns null when src is null or
	 * when one of the caught reflection exceptions occurs.
	 */
	public static <T> T createByConstructor(Class<T> src, Object... params){
		if (src != null) {
			try {
				if (params == null || params.length <= 0) {
					Constructor<T> constructor = src.getDeclaredConstructor();
					constructor.setAccessible(true);
					return constructor.newInstance();
				} else {
					int size = params.length;
					Constructor<T> cs[] = (Constructor<T>[]) src.getDeclaredConstructors();
					String errMsg = "";
					boolean isMatched = false;
					for (Constructor<T> m : cs) {
						Class<?> pTypes[] = m.getParameterTypes();
						// Only constructors with exactly as many parameters as arguments are
						// checked. For example, two arguments skip every one- or three-parameter
						// constructor.
						if (pTypes.length == size) {
							isMatched = true;
							for (int i = 0; i < size; ++i) {
								Class pType = pTypes[i];
								// Object parameters and null arguments match anything. A primitive
								// parameter accepts its boxed argument, so int.class matches
								// Integer.
								if (pType == Object.class){
									continue;
								}
								Object param = params[i];
								if (param == null){
									continue;
								}
								Class<?> paramType = param.getClass();
								if (!boxed(pType).isAssignableFrom(paramType)) {
									isMatched = false;
									errMsg = paramType + " is not inherit from " + pType;
									break;
								}
							}
							if (isMatched){
								m.setAccessible(true);
								return m.newInstance(params);
							}
						}
					}
					// Reached when no constructor fits. errMsg holds the last type mismatch, or
					// stays empty if no constructor had the right parameter count. The catch just
					// below handles this throw, so the caller gets null.
					throw new InstantiationException("parameter not match:" + errMsg);
				}
			} catch (NoSuchMethodException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (IllegalAccessException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (InstantiationException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (InvocationTargetException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return null;
	}

	/**
	 * Maps a primitive type to its wrapper so isAssignableFrom can compare it with an argument's
	 * runtime class, which is never primitive. Non-primitive types pass through unchanged.
	 */
	private static Class<?> boxed(Class<?> type) {
		if (!type.isPrimitive()) return type;
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == double.class) return Double.class;
		if (type == float.class) return Float.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		if (type == char.class) return Character.class;
		return type;
	}

	/**
	 * Returns false on any query error, such as a missing table, as well as when the column is
	 * absent.
	 */
	public static boolean isExistColumn(SQLiteDatabase db, String table, String column) {
		boolean isExist = false;
		// limit 0 returns no rows, but the cursor still carries the table's column names, which is
		// all getColumnIndex needs.
		String sql = String.format("select * from %s  limit 0", table);
		Cursor cursor = null;
		try {
			cursor = PlutoSqliteInstrumentation.rawQuery(db, sql, null);
			if (cursor != null) {
				if (cursor.getColumnIndex(column) != -1) {
					isExist = true;
				}
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			closeCursor(cursor);
		}
		return isExist;
	}

	/**
	 * Accepts null so the finally block can call it even when the query threw before a cursor was
	 * assigned.
	 */
	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			PlutoSqliteInstrumentation.cursorClose(cursor);
		}
	}
}
