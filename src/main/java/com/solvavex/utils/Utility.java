/*
 * Reflection helpers that turn lookup and invocation failures into a null result instead of
 * checked exceptions.
 */
package com.solvavex.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Utility {


    public static Method getMethodQuietly(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            // getMethod finds only public methods, inherited ones included.
            return clazz.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException ex) {
            return null;
        }
    }


    public static Method getMethodQuietly(String className, String methodName, Class<?>... parameterTypes) {
        try {
            Class<?> clazz = Class.forName(className);
            return getMethodQuietly(clazz, methodName, parameterTypes);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }


    public static Object invokeMethodQuietly(Object receiver, Method method, Object... args) {
        try {
            // An exception thrown by the invoked method also yields null, so callers cannot tell
            // it from a real null return; unchecked errors such as a null method still propagate.
            return method.invoke(receiver, args);
        } catch (IllegalAccessException ex) {
            return null;
        } catch (InvocationTargetException ex) {
            return null;
        }
    }



}
