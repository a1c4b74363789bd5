/*
 * Implements EGL10 without any native call. Each boolean method returns true, and each method that
 * creates or looks up a context, surface or display returns a new object built with 1. eglGetError
 * always reports EGL_SUCCESS. No state is kept between calls, so eglMakeCurrent changes nothing
 * that the getters later return.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Test stand-in placed ahead of android-all, whose EGL needs native code the JVM can't load: it
 * reports one config, so libGDX's OpenGL ES 2.0 check passes, and draws nothing.
 */
public class EGLImpl implements EGL10 {
    @Override
    public boolean eglChooseConfig(EGLDisplay a0, int[] a1, EGLConfig[] a2, int a3, int[] a4) {
        // a4 is the count of matching configs, and setting it to 1 reports one match. The config
        // array a2 is left as the caller passed it.
        a4[0] = 1;
        return true;
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay a0, EGLSurface a1, Object a2) {
        return true;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay a0, EGLConfig a1, EGLContext a2, int[] a3) {
        // A new object comes back on every call, so two results never compare equal by identity.
        return new EGLContextImpl(1);
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay a0, EGLConfig a1, int[] a2) {
        return new EGLSurfaceImpl(1);
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) {
        return new EGLSurfaceImpl(1);
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) {
        return new EGLSurfaceImpl(1);
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay a0, EGLContext a1) {
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay a0, EGLSurface a1) {
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay a0, EGLConfig a1, int a2, int[] a3) {
        // Returns true without writing into a3, so the attribute holds whatever the caller put
        // there.
        return true;
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay a0, EGLConfig[] a1, int a2, int[] a3) {
        // Reports success without filling a1 or writing a count into a3.
        return true;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        // Returns a new context even when eglMakeCurrent was never called, because nothing is
        // stored.
        return new EGLContextImpl(1);
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return new EGLDisplayImpl(1);
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int a0) {
        return new EGLSurfaceImpl(1);
    }

    @Override
    public EGLDisplay eglGetDisplay(Object a0) {
        return new EGLDisplayImpl(1);
    }

    @Override
    public int eglGetError() {
        // Always success, so an error check after any call passes.
        return EGL_SUCCESS;
    }

    @Override
    public boolean eglInitialize(EGLDisplay a0, int[] a1) {
        return true;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay a0, EGLSurface a1, EGLSurface a2, EGLContext a3) {
        return true;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay a0, EGLContext a1, int a2, int[] a3) {
        return true;
    }

    @Override
    public String eglQueryString(EGLDisplay a0, int a1) {
        return "";
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay a0, EGLSurface a1, int a2, int[] a3) {
        return true;
    }

    @Override
    public boolean eglReleaseThread() {
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay a0, EGLSurface a1) {
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay a0) {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int a0, Object a1) {
        return true;
    }
}
