/*
 * A concrete StrokePresenter that adds nothing of its own.
 */
package com.vallenix.tutor.live.module.stroke;

public class StrokeLivePresenter extends StrokePresenter {
}
