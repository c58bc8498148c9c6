package com.dortefen.crm.bi.view;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers that never throw. Any failure is logged as a warning, and the getter and
 * invoker then return null.
 */
public class ReflectUtil {
	private static final String TAG = ReflectUtil.class.getName();

	/**
	 * 获取类成员变量的值
	 *
	 * @param clz       类
	 * @param fieldName 字段名称
	 * @param object    类对象
	 * @return Object
	 */
	public static Object getFieldValue(Class<?> clz, String fieldName, Object object) {
		Object result = null;
		try {
			// getDeclaredField finds only fields declared on clz itself, not inherited ones.
			// object may be null only for a static field.
			Field field = clz.getDeclaredField(fieldName);
			field.setAccessible(true);
			result = field.get(object);
		} catch (Exception e) {
			Log.w(TAG, Log.getStackTraceString(e));
		}
		return result;
	}

	/**
	 * 反射调用类方法
	 *
	 * @param clz        类
	 * @param methodName 方法名称
	 * @param argLength  方法参数类型
	 * @param object     类对象
	 * @param args       方法参数
	 * @return Object
	 */
	public static Object invokeMethod(Class<?> clz, String methodName, Class<?>[] argLength, Object object, Object... args) {
		Object result = null;
		try {
			// argLength must list the exact parameter types. A type mismatch and an exception from
			// the target both end in the catch, with a null result.
			Method method = clz.getDeclaredMethod(methodName, argLength);
			method.setAccessible(true);
			result = method.invoke(object, args);
		} catch (Exception e) {
			Log.w(TAG, Log.getStackTraceString(e));
		}
		return result;
	}

	/**
	 * 改变类变量的值
	 * @param clz 类
	 * @param fieldName 字段名称
	 * @param object 类对象
	 * @param value 新的变量值
	 */
	public static void setFieldValue(Class<?> clz, String fieldName, Object object, Object value) {
		try {
			Field field = clz.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(object, value);
		} catch (Exception e) {
			Log.w(TAG, Log.getStackTraceString(e));
		}
	}
}
