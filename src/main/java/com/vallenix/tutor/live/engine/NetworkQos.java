package com.vallenix.tutor.live.engine;

/**
 * One network quality sample the native engine reports; it fills the instances itself.
 */
public class NetworkQos {
}
