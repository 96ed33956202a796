/*
 * Reads the GPU's GL_MAX_TEXTURE_SIZE by setting up a short-lived EGL display, an OpenGL ES 2
 * context and a 100 by 100 pbuffer surface, making them current, querying the limit and then
 * tearing all of them down. The cost is paid on every call, since nothing is cached.
 */
package com.rendanex.lovedays.imagecrop.util;

import android.opengl.EGL14;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GlUtils {

    public static int getMaxTextureSize() {
        int[] gl = new int[2];
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        egl.eglInitialize(dpy, gl);

        int[] configAttr = {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE
        };
        int[] numConfig = new int[1];
        // The first call passes no array and is used only to count matching configs, so the array
        // can be sized for the second call.
        egl.eglChooseConfig(dpy, configAttr, null, 0, numConfig);
        int configSize = numConfig[0];
        EGLConfig[] configs = new EGLConfig[configSize];
        egl.eglChooseConfig(dpy, configAttr, configs, configSize, numConfig);
        // The first matching config is used for both the context and the surface.
        EGLConfig config = configs[0];
        int[] ctxAttrib = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        EGLContext ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib);
        int[] surfAttr = {
                EGL10.EGL_WIDTH, 100,
                EGL10.EGL_HEIGHT, 100,
                EGL10.EGL_NONE
        };
        EGLSurface surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr);
        // glGetIntegerv needs a current context on this thread; without this call the query would
        // not read the context just created.
        egl.eglMakeCurrent(dpy, surf, surf, ctx);
        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // The surface and context are destroyed and the display is terminated before returning, so
        // each call leaves no EGL objects behind.
        egl.eglDestroySurface(dpy, surf);
        egl.eglDestroyContext(dpy, ctx);
        egl.eglTerminate(dpy);

        return maxSize[0];
    }

}
