/*
 * Creates objects and calls no-argument methods through reflection, passing every reflective
 * failure to the caller as a checked exception.
 */
package com.lanvorio.graph.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射工具类，调用某些方法
 *
 */
public class ReflectUtils {
	public static final Class[] EMPTY_PARAM_CLASS = new Class[] {};
	
	/**
	 * getConstructor finds only public constructors whose parameter types match paramTypes
	 * exactly; int.class and Integer.class do not match each other.
	 */
	public static Object createInstance(String fullClassName, Class[] paramTypes, Object[] params) throws Exception{
		Class clazz = Class.forName(fullClassName);
		Constructor constructor = clazz.getConstructor(paramTypes);
		return constructor.newInstance(params);
	}
	
	public static void invokePrivateEmptyMethod(Object sourceObject, Class targetClass,
			String methodName) throws Exception {
		// getDeclaredMethod sees private methods but only those declared on targetClass itself,
		// and setAccessible lifts the access check.
		Method privateMethod = targetClass.getDeclaredMethod(methodName, EMPTY_PARAM_CLASS);
		
		privateMethod.setAccessible(true);
		privateMethod.invoke(sourceObject);
	}
	
	public static Object invokeNullParamMethod(Object sourceObject,
			Class targetClass, String methodName) throws Exception{
		Method method = targetClass.getMethod(methodName, EMPTY_PARAM_CLASS);
		return method.invoke(sourceObject);
	}
}
