/*
 * Reports whether a listener's own class declares a no-argument onRenderFail or onRenderSuccess
 * method. Reflection runs once per class and method, and each answer is kept in a static map. A
 * null listener yields false.
 */
package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

public class a {
   /**
    * Maps each class, method and parameter-type key to whether that method was found, so repeated
    * checks skip reflection.
    */
   private static final Map<String, Boolean> resultCache = new HashMap();

   private static boolean hasDeclaredMethod(Class clazz, String methodName, Class... parameterTypes) {
      String emptyKey = "";
      String key = emptyKey;
      if (clazz != null) {
         // cache key: ClassName#method_ParamType_ParamType...
         StringBuilder builder = new StringBuilder();
         builder.append(clazz.getName());
         builder.append("#");
         builder.append(methodName);
         String builtKey = builder.toString();
         Class[] types = parameterTypes;
         int count = parameterTypes.length;

         int index;
         // Each parameter type name is appended after an underscore. With no parameters the key is
         // just Name#method, for example com.x.Foo#onRenderSuccess.
         for(index = 0; index < count; ++index) {
            builder = new StringBuilder();
            builder.append(builtKey);
            builder.append("_");
            builder.append(types[index].getName());
            builtKey = builder.toString();
         }

         key = builtKey;
      }

      Boolean cached = (Boolean)resultCache.get(key);
      if (cached == null) {
         try {
            // getDeclaredMethod sees only methods declared by the class itself, so a method
            // inherited from a superclass counts as absent and false is cached.
            clazz.getDeclaredMethod(methodName, parameterTypes);
            resultCache.put(key, true);
            return true;
         } catch (NoSuchMethodException e) {
            resultCache.put(key, false);
            return false;
         }
      } else {
         return Boolean.TRUE.equals(cached);
      }
   }

   public static boolean a(Object listener) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      if (listener != null) {
         result = hasDeclaredMethod(listener.getClass(), "onRenderFail");
      }

      return result;
   }

   public static boolean b(Object listener) {
      boolean defaultResult = false;
      boolean result = defaultResult;
      if (listener != null) {
         result = hasDeclaredMethod(listener.getClass(), "onRenderSuccess");
      }

      return result;
   }
}
