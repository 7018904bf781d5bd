// Stand-in for the Cocos engine's Cocos2dxReflectionHelper (the engine is not part of this build):
// the two reflection calls that the project makes.
package org.cocos2dx.lib;

public class Cocos2dxReflectionHelper {

    /** The value of a public static field, or null when it can't be read. */
    public static Object getConstantValue(Class<?> aClass, String constantName) {
        try {
            return aClass.getField(constantName).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The result of a public method called on the instance, or null when it can't be called. */
    public static Object invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        try {
            return instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (Exception e) {
            return null;
        }
    }
}
