/*
 * Calls methods by name through reflection and returns null instead of throwing when the class,
 * the method or the call fails.
 */
package com.lenovo.lsf.sdac;

import java.lang.reflect.Method;

public class ReflectUtils {

    public static boolean hasMethod(Class<?> clazz, String name){
        boolean flag = false;
        try {
            // This covers only the class's own methods, not inherited ones, while getMethod below
            // finds only public ones, so a call goes ahead only when both checks pass.
            Method[] methods = clazz.getDeclaredMethods();
            for (Method method : methods) {
                if (name.equals(method.getName())) {
                    flag = true;
                    break;
                }
            }
        }catch (Exception e){}
        return flag;
    }

    /**
     * A void method also returns null, so null cannot tell failure from success.
     */
    public static Object invoke(Object target, String methodName, Class<?>[] parameters, Object... values){
        Object obj = null;
        try{
            if(hasMethod(target.getClass(), methodName)) {
                         obj = target.getClass()
                             .getMethod(methodName, parameters).invoke(target,values);
            }
        }catch (Exception e){}
        return obj;
    }

    public static Object invokeClass(String className, String methodName, Class<?>[] parameters, Object... values){
        Object obj = null;
        try {
            Class clazz = Class.forName(className);
            if (hasMethod(clazz, methodName)) {
                // The Class object is passed as the receiver, so only static methods succeed. An
                // instance method throws here and the result is null.
                obj = clazz.getMethod(methodName, parameters).invoke(clazz, values);
            }
        }catch (Exception e){}
        return obj;
    }
}
