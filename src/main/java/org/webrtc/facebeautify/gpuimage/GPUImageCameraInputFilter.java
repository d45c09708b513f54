/*
 * Each camera frame takes two calls in order: setTextureTransformMatrix with the SurfaceTexture's
 * matrix, then onDrawToTexture with the OES texture name. That call goes through the base
 * drawToFrameBuffer, whose onPreDraw hook uploads the matrix to the program, and the output then
 * passes to the targets. onDrawToTexture bypasses onInputFrame, so the caller must run init() and
 * onInputSizeChanged() on this stage itself.
 */
package org.webrtc.facebeautify.gpuimage;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * First stage: samples the camera's OES texture through the SurfaceTexture transform matrix into a
 * plain 2D texture for the stages after it.
 */
public class GPUImageCameraInputFilter extends GPUImageFilter {
    private static final String CAMERA_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}\n";
    private static final String OES_FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    private int uniformTextureTransform;
    /**
     * Column-major identity, so a frame drawn before any matrix is set keeps its texture
     * coordinates unchanged.
     */
    private float[] textureTransformMatrix = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    public GPUImageCameraInputFilter() {
        super(CAMERA_VERTEX_SHADER, OES_FRAGMENT_SHADER);
    }

    @Override
    void onInitialized() {
        uniformTextureTransform = GLES20.glGetUniformLocation(program, "textureTransform");
    }

    public void setTextureTransformMatrix(float[] matrix) {
        // Keeps the caller's array, not a copy, so later writes into that array show in the next
        // draw.
        textureTransformMatrix = matrix;
    }

    @Override
    void onPreDraw() {
        GLES20.glUniformMatrix4fv(uniformTextureTransform, 1, false, textureTransformMatrix, 0);
    }

    public void onDrawToTexture(int oesTextureId) {
        drawToFrameBuffer(oesTextureId, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }
}
