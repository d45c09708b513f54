/*
 * Describes how a video is drawn, either as a full rectangle or clipped to a circle given by a
 * centre and a radius. Instances come only from the nested Build class, and the fields have no
 * setters, so a config can't change after it is created.
 */
package com.vallenix.engine.sdk.api;

/**
 * create VideoRender which supporting draw shape for rendering
 */
public class VideoRenderConfig {

    /**
     * percentage to base length
     */
    private float centerX;
    private float centerY;
    private float radius;
    private boolean drawCircle;

    /**
     * The rectangle defaults still fill in a centre of (0.5, 0.5) and a radius of 0.5, so the
     * getters never return unset values.
     */
    private VideoRenderConfig() {
        // rectangle rendering
        drawCircle = false;
        centerX = 0.5f;
        centerY = 0.5f;
        radius = 0.5f;
    }

    /**
     * Circular render supporting drawing shape, rectangleRenderer by default
     */
    public static class Build {
        public VideoRenderConfig createRectangleRenderer() {
            return new VideoRenderConfig();
        }

        /**
         * The values are stored without checks, so a centre or radius outside 0 to 1 is kept as
         * given.
         */
        public VideoRenderConfig createCircleRender(float centerX, float centerY, float radius) {
            VideoRenderConfig renderConfig = new VideoRenderConfig();
            renderConfig.drawCircle = true;
            renderConfig.centerX = centerX;
            renderConfig.centerY = centerY;
            renderConfig.radius = radius;
            return renderConfig;
        }
    }

    public boolean drawCircle() {
        return drawCircle;
    }

    public float centerX() {
        return centerX;
    }

    public float centerY() {
        return centerY;
    }

    public float radius() {
        return radius;
    }
}
