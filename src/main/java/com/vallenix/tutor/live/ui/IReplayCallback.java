/*
 * Empty type accepted by ProgressStrip.setReplayCallback.
 */
package com.vallenix.tutor.live.ui;

public interface IReplayCallback
{
}
