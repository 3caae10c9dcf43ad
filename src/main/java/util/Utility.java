package util;

import android.content.ContentValues;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Utility {

	private static final String TAG = "Utility";
	public static boolean isDebug = true;

	/**
	 * Puts each declared field's name in as the key. The value comes from invoking the declared
	 * method at the same index, cast to String. A method that returns a non-String value throws
	 * ClassCastException, which is not caught here.
	 */
	public static ContentValues modelToContentValues(Object obj) {

		Method[] method = obj.getClass().getDeclaredMethods();
		Field[] field = obj.getClass().getDeclaredFields();

		ContentValues cv = new ContentValues();
		String value;
		// Each field's value is taken from the declared method at the same index.
		for (int i = 0; i < field.length; i++) {
			try {
				value = (String) method[i].invoke(obj);
				String key = field[i].getName();
				cv.put(key, value);
			} catch (IllegalAccessException e) {
				Log.v(TAG, "Illegal is nothing");
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return cv;

	}

	/**
	 * Logs at error level whatever `level` is, and only while isDebug is set. `level` is only used
	 * as a text prefix.
	 */
	public static void printLog(String level, String string) {

		if (isDebug)
			Log.e(TAG, level + " " + string);

	}
}
