package com.lanrenia.minigame.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ProxyUtil {

    /**
     * A dynamic proxy over all interfaces of target, every call going through handler.
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(T target, InvocationHandler handler) {
        // Only the interfaces declared directly on target's class are proxied, so the result can
        // be cast to those and not to the class itself.
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), handler);
    }
}
