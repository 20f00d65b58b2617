/*
 * Wraps SDK platform objects in a proxy that logs each call before forwarding it. createProxy
 * hands the object and a LoggingHandler to ProxyUtil.newInstance. Each call through the proxy then
 * reaches invoke, which writes the method name and arguments to Logcat at info level under the tag
 * SDKProxy. It then calls the same method on the wrapped object.
 */
package app.account;

import android.util.Log;

import com.lanrenia.minigame.utils.ProxyUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdkProxyFactory {

    public static volatile SdkProxyFactory instance;

    public static SdkProxyFactory getInstance() {
        if (instance == null) {
            synchronized (SdkProxyFactory.class) {
                if (instance == null) {
                    instance = new SdkProxyFactory();
                }
            }
        }
        return instance;
    }

    public <T> T createProxy(T platform) {
        return ProxyUtil.newInstance(platform, new LoggingHandler(platform));
    }

    /**
     * This is an inner, non-static class, so each handler belongs to an SdkProxyFactory instance.
     */
    public class LoggingHandler implements InvocationHandler {

        public String logTag = "SDKProxy";
        public Object target;

        /**
         * 构造
         */
        public LoggingHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            String str = "\t\n ---------------------------------------------------------------\n| method:" + method.getName() + "\n";
            if (args != null && args.length > 0) {
                str += "| parameter:\n";
                // For a call with ("a", 3, null) this adds "| type:java.lang.String, value:a", "|
                // type:java.lang.Integer, value:3" and "| null"; other types show only their class
                // name.
                for (Object object : args) {
                    if (object != null) {
                        str += "| type:";
                        if (object instanceof String) {
                            str += object.getClass().getName() + ", value:" + object.toString();
                        } else if (object instanceof Integer) {
                            str += object.getClass().getName() + ", value:" + ((Integer) object).intValue();
                        } else if (object instanceof Boolean) {
                            str += object.getClass().getName() + ", value:" + ((Boolean) object).booleanValue();
                        } else if (object instanceof Float) {
                            str += object.getClass().getName() + ", value:" + ((Float) object).floatValue();
                        } else if (object instanceof Double) {
                            str += object.getClass().getName() + ", value:" + ((Double) object).doubleValue();
                        } else {
                            str += object.getClass().getName();
                        }
                        str += "\n";
                    } else {
                        str += "| null\n";
                    }
                }
            }
            str += " ---------------------------------------------------------------\n";

            Log.i(logTag, str);
            // The target's result is returned unchanged. An exception thrown by the target comes
            // out of method.invoke wrapped in InvocationTargetException and is not caught here.
            return method.invoke(target, args);
        }
    }

}
