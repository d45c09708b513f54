/*
 * Stages form a tree through addTarget. drawToFrameBuffer renders into this stage's framebuffer
 * texture, then calls onInputFrame on each target in the order they were added. One frame
 * therefore runs depth-first through the whole chain before the first call returns. Subclasses
 * hook in at three points: onInitialized after linking, onPreDraw with the program in use, and
 * onFrameDrawn while the output is still bound. The program, attribute locations and framebuffer
 * are GL objects of the context current when they were made.
 */
package org.webrtc.facebeautify.gpuimage;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A GL filter stage: draws its input texture through its shader into its own framebuffer texture
 * and hands that texture to its targets. A stage initialises itself and follows the input size on
 * the first frame it gets, so only the chain's first stage needs init() and onInputSizeChanged().
 */
public class GPUImageFilter {
    static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";
    static final String PASSTHROUGH_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";
    /**
     * Four corners of the full clip-space square, ordered so a GL_TRIANGLE_STRIP of two triangles
     * covers the whole viewport.
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture coordinates paired with CUBE corner by corner, so the whole input texture, 0 to 1 on
     * both axes, spans the whole output.
     */
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final String vertexShader;
    private final String fragmentShader;
    private final List<GPUImageFilter> targets = new ArrayList<>();
    private final FloatBuffer cubeBuffer = floatBuffer(CUBE);
    private final FloatBuffer textureBuffer = floatBuffer(TEXTURE);
    protected int program;
    /**
     * Zero until the first size is set and again after reset; onInputFrame compares the incoming
     * size against these to decide whether to reallocate.
     */
    protected int inputWidth;
    protected int inputHeight;
    private int attribPosition;
    private int attribTextureCoordinate;
    private int uniformTexture;
    /**
     * Hold GL object names; 0 means no object exists, which destroyFrameBuffer checks before
     * deleting.
     */
    private final int[] frameBuffer = new int[1];
    private final int[] frameBufferTexture = new int[1];
    private boolean initialized;

    public GPUImageFilter() {
        this(VERTEX_SHADER, PASSTHROUGH_FRAGMENT_SHADER);
    }

    GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void init() {
        // loadProgram throws a RuntimeException carrying the GL log when compiling or linking
        // fails, and initialized then stays false.
        program = loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        // Runs after program is assigned, so a subclass can look up its own uniforms on the linked
        // program.
        onInitialized();
        initialized = true;
    }

    /** Looks up the stage's own uniforms once the program exists. */
    void onInitialized() {
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
        // Deletes the old texture and framebuffer first, so a size change frees the previous
        // allocation instead of leaking it.
        destroyFrameBuffer();
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameBufferTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTexture[0]);
        // Allocates width x height RGBA bytes with no initial data; at 640 x 480 that is 640 * 480
        // * 4 = 1,228,800 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                frameBufferTexture[0], 0);
        // Both unbinds keep later GL calls from writing into this texture or framebuffer by
        // accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** A null target (a stage that was not made) is skipped. */
    public void addTarget(GPUImageFilter target) {
        if (target != null) {
            targets.add(target);
        }
    }

    /** Draws a frame given by the stage before this one. */
    void onInputFrame(int textureId, int width, int height) {
        if (!initialized) {
            init();
        }
        // After reset the stored size is 0 x 0, so the next nonzero frame reallocates; a frame of
        // the same size reuses the framebuffer.
        if (width != inputWidth || height != inputHeight) {
            onInputSizeChanged(width, height);
        }
        drawToFrameBuffer(textureId, GLES20.GL_TEXTURE_2D);
    }

    void drawToFrameBuffer(int textureId, int textureTarget) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, inputWidth, inputHeight);
        GLES20.glUseProgram(program);
        // Must come after glUseProgram, because glUniform calls apply to the program in use.
        onPreDraw();
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        // The input always goes on texture unit 0, which the sampler uniform is pointed at.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniform1i(uniformTexture, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(textureTarget, 0);
        // Runs before the framebuffer is unbound, so a subclass that reads pixels here reads this
        // stage's output.
        onFrameDrawn();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Each target binds its own framebuffer, so from here on this stage's texture is only read
        // from.
        for (GPUImageFilter target : targets) {
            target.onInputFrame(frameBufferTexture[0], inputWidth, inputHeight);
        }
    }

    /** Sets the stage's own uniforms before the draw. */
    void onPreDraw() {
    }

    /** Runs while this stage's framebuffer is still bound. */
    void onFrameDrawn() {
    }

    void bindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
    }

    /** Frees the GL objects of this stage and the stages after it. */
    public void reset() {
        // Targets are released first. A target shared by two stages is reached twice, and the zero
        // checks and the initialized flag make the second pass delete nothing.
        for (GPUImageFilter target : targets) {
            target.reset();
        }
        destroyFrameBuffer();
        if (initialized) {
            GLES20.glDeleteProgram(program);
            initialized = false;
        }
        // With initialized false and the size at 0 x 0, the next onInputFrame links a new program
        // and allocates a new framebuffer.
        inputWidth = 0;
        inputHeight = 0;
    }

    private void destroyFrameBuffer() {
        if (frameBufferTexture[0] != 0) {
            GLES20.glDeleteTextures(1, frameBufferTexture, 0);
            frameBufferTexture[0] = 0;
        }
        if (frameBuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer[0] = 0;
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float in native byte order, the layout glVertexAttribPointer reads from a
        // direct buffer. Resetting the position to 0 makes GL start reading at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The shaders can be deleted once the link is done; a shader still attached to a program
        // is freed only together with that program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }
}
