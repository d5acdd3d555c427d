/*
 * Reflection helpers that call a method by name and return null when the method is not found or
 * anything throws.
 */
package com.lenovo.lsf.common;

import java.lang.reflect.Method;

public class ReflectUtils {

	/**
	 * Matches by name only, against methods declared on the class itself. It ignores parameter
	 * types and inherited methods.
	 */
	public static boolean hasMethod(Class<?> clazz, String mothedName) {
		boolean flag = false;
		try {

			for (Method method : clazz.getDeclaredMethods()) {
				if (mothedName.equals(method.getName())) {
					flag = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		return flag;
	}

	public static Object invoke(Object obj, String methodName,
			Class<?>[] parameterTypes, Object... args) {
		Object ret = null;
		try {
			// Requires the method to be declared on the exact runtime class and also public,
			// because getMethod finds only public methods.
			if (hasMethod(obj.getClass(), methodName)) {
				Method method = obj.getClass().getMethod(methodName,
						parameterTypes);
				ret = method.invoke(obj, args);
			}
		} catch (Exception e) {

		}
		return ret;
	}

	public static Object invokeClass(String className, String methodName,
			Class<?>[] parameterTypes, Object... args) {
		Object ret = null;
		try {
			Class<?> taceClass = Class.forName(className);
			if (hasMethod(taceClass, methodName)) {
				Method method = taceClass
						.getMethod(methodName, parameterTypes);
				// Passes the Class object as the receiver, which Method.invoke ignores for static
				// methods.
				ret = method.invoke(taceClass, args);
			}
		} catch (Exception e) {
		}
		return ret;
	}

}
