/*
 * Sets up the smoothing and whitening shader through the GPUImageFilter base. The constructor
 * passes the base vertex shader and this fragment shader. onInitialized looks up three uniform
 * locations in the linked program, and these must exist before onPreDraw uploads the texel size
 * and both degrees. The setters only store clamped values, so changes reach the GPU on the next
 * draw.
 */
package org.webrtc.facebeautify.gpuimage;

import android.opengl.GLES20;

/**
 * Skin smoothing and whitening: each pixel is blended with the neighbours whose colour is close to
 * it (by the smooth degree), then lifted along a log curve (by the whiten degree). Both degrees
 * run from 0 (off) to 1.
 */
public class GPUImageBeautifyFilter extends GPUImageFilter {
    /**
     * The shader takes a 5×5 grid of samples spaced two texels apart. Each neighbour's weight is 1
     * − 4·colour distance: a distance of 0.1 gives 0.6, and 0.25 or more gives 0, so edges stay
     * sharp. The whiten step sets beta = 1 + 4·degree. At degree 1, beta is 5, so 0.5 becomes log
     * 3 / log 5 ≈ 0.68, while 0 and 1 stay fixed.
     */
    private static final String BEAUTIFY_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "uniform float smoothDegree;\n"
            + "uniform float whitenDegree;\n"
            + "void main() {\n"
            + "    vec4 center = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = center.rgb;\n"
            + "    float weightSum = 1.0;\n"
            + "    for (int x = -2; x <= 2; x++) {\n"
            + "        for (int y = -2; y <= 2; y++) {\n"
            + "            if (x == 0 && y == 0) continue;\n"
            + "            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0).rgb;\n"
            + "            float w = max(0.0, 1.0 - distance(c, center.rgb) * 4.0);\n"
            + "            sum += c * w;\n"
            + "            weightSum += w;\n"
            + "        }\n"
            + "    }\n"
            + "    vec3 color = mix(center.rgb, sum / weightSum, smoothDegree);\n"
            + "    float beta = 1.0 + whitenDegree * 4.0;\n"
            + "    if (whitenDegree > 0.0) color = log(color * (beta - 1.0) + 1.0) / log(beta);\n"
            + "    gl_FragColor = vec4(color, center.a);\n"
            + "}\n";

    private int uniformTexelSize;
    private int uniformSmoothDegree;
    private int uniformWhitenDegree;
    /**
     * Both degrees start at 0, so a fresh filter leaves colour and alpha unchanged until a setter
     * is called.
     */
    private float smoothDegree;
    private float whitenDegree;

    public GPUImageBeautifyFilter() {
        super(VERTEX_SHADER, BEAUTIFY_FRAGMENT_SHADER);
    }

    @Override
    void onInitialized() {
        uniformTexelSize = GLES20.glGetUniformLocation(program, "texelSize");
        uniformSmoothDegree = GLES20.glGetUniformLocation(program, "smoothDegree");
        uniformWhitenDegree = GLES20.glGetUniformLocation(program, "whitenDegree");
    }

    public void setSmoothDegree(float degree) {
        // Out-of-range input is clamped: 1.5 becomes 1 and −0.2 becomes 0.
        smoothDegree = Math.max(0f, Math.min(1f, degree));
    }

    public void setWhitenDegree(float degree) {
        whitenDegree = Math.max(0f, Math.min(1f, degree));
    }

    @Override
    void onPreDraw() {
        // One texel in texture coordinates; an input width of 640 gives 1/640.
        GLES20.glUniform2f(uniformTexelSize, 1f / inputWidth, 1f / inputHeight);
        GLES20.glUniform1f(uniformSmoothDegree, smoothDegree);
        GLES20.glUniform1f(uniformWhitenDegree, whitenDegree);
    }
}
