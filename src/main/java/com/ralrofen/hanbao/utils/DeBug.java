/*
 * The Log overloads take a caller class or a message plus a value and do nothing with them.
 * logHeap still reads Gdx.app's native and Java heap sizes, builds a string from them and hands it
 * to Log(Class, String).
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class DeBug {
    public static void Log(Class<?> c, String s) {
    }

    public static void Log(String s) {
    }

    public static void logHeap(Class<?> c) {
        Log(c, "nativeSize = " + Gdx.app.getNativeHeap() + ", javaSize = "
                + Gdx.app.getJavaHeap());
    }

    public static void Log(Class<?> c, int s) {
    }

    public static void Log(Class<?> c, Vector2 v2) {
    }

    public static void Log(Class<?> c, Vector3 v3) {
    }

    public static void Log(Class<?> c, float f) {
    }

}
