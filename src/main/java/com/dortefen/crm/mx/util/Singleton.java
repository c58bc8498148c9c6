/*
 * Lazily creates one shared instance on the first getInstance call and returns it on every later
 * call. It exposes a tag field that starts as null.
 */
package com.dortefen.crm.mx.util;

public class Singleton {

    private static Singleton instance = null;
    private Object tag = null;

    private Singleton() {
    }

    // 单例模式中获取唯一的实例
    public static Singleton getInstance() {
        Object obj = new Object();
        synchronized (obj) {
            if (instance == null) {
                synchronized (obj) {
                    instance = new Singleton();
                }
            }
        }

        return instance;
    }

    public Object getTag() {
        return tag;
    }

}
