package org.webrtc.facebeautify.gpuimage;

/**
 * The logo stage. No logo bitmap is handed to it, so it passes frames through unchanged.
 */
public class GPUImageAddLogoFilter extends GPUImageFilter {
}
