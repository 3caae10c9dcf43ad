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
	 * Puts each declared field's name in as the key. The value comes from invoking that field's
	 * getter (get plus the field name, without arguments), cast to String; a field without one is
	 * left out. A getter that returns a non-String value throws ClassCastException, which is not
	 * caught here.
	 */
	public static ContentValues modelToContentValues(Object obj) {

		Method[] method = obj.getClass().getDeclaredMethods();
		Field[] field = obj.getClass().getDeclaredFields();

		ContentValues cv = new ContentValues();
		String value;
		// Each field's value is taken from its own getter, found by name among the declared
		// methods, whose order is unspecified.
		for (int i = 0; i < field.length; i++) {
			try {
				String key = field[i].getName();
				for (Method getter : method) {
					if (getter.getParameterTypes().length == 0 && getter.getName().equalsIgnoreCase("get" + key)) {
						value = (String) getter.invoke(obj);
						cv.put(key, value);
					}
				}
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
