package com.ixvavio.client.star2015.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;

/**
 * Calls and reads members by name. Null types and args mean no parameters. Each call gives null when the
 * class or member is missing or the call fails, and prints why.
 */
public class ReflectHelper {
	public static Object callStaticMethod(String className, String method, Class[] types, Object[] args) {
		try {
			return Class.forName(className).getMethod(method, types).invoke(null, args);
		} catch (Exception e) {
			return fail("callStaticMethod " + className + "." + method, e);
		}
	}

	/** A public method of obj's class; the class itself may be non-public or a proxy. */
	public static Object callMethod(Object obj, String method, Class[] types, Object[] args) {
		try {
			return accessible(obj.getClass().getMethod(method, types)).invoke(obj, args);
		} catch (Exception e) {
			return fail("callMethod " + method, e);
		}
	}

	public static Object getStaticFieldValue(String className, String field) {
		try {
			return Class.forName(className).getField(field).get(null);
		} catch (Exception e) {
			return fail("getStaticFieldValue " + className + "." + field, e);
		}
	}

	/** A field declared by className, of any access. */
	public static Object getDeclaredFieldValue(Object obj, String className, String field) {
		try {
			return accessible(Class.forName(className).getDeclaredField(field)).get(obj);
		} catch (Exception e) {
			return fail("getDeclaredFieldValue " + className + "." + field, e);
		}
	}

	/** A method declared by className, of any access. */
	public static Object callDeclaredMethod(Object obj, String className, String method, Class[] types, Object[] args) {
		try {
			return accessible(Class.forName(className).getDeclaredMethod(method, types)).invoke(obj, args);
		} catch (Exception e) {
			return fail("callDeclaredMethod " + className + "." + method, e);
		}
	}

	private static <T extends AccessibleObject> T accessible(T member) {
		member.setAccessible(true);
		return member;
	}

	private static Object fail(String call, Exception e) {
		Throwable reason = e instanceof InvocationTargetException ? e.getCause() : e;
		System.out.println("ReflectHelper." + call + " fail, reason=" + reason);
		return null;
	}
}
