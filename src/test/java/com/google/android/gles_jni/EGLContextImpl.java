package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test stand-in placed ahead of android-all: an EGL context without the native GL binding, which
 * the JVM can't load.
 */
public class EGLContextImpl extends EGLContext {
    /**
     * The handle is ignored.
     */
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // Anything that asks this context for its GL gets null.
        return null;
    }
}
