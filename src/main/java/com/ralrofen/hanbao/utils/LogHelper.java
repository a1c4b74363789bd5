/*
 * Provides logging hooks with empty bodies, and the debug flag is fixed at false.
 */
package com.ralrofen.hanbao.utils;

public class LogHelper {

    public static final boolean debug = false;

    public static final void log(boolean debugEx, Object a) {
    }

    public static void log(Class<?> cls, Object a) {
    }

    public static final void log(Object a) {
    }
}
