/*
 * Wraps a native command client: the static block registers with Registry once when the class is
 * initialized, and the constructor gets a native handle from LiveClient. start, sendUserData and
 * stop then act on that handle in native code.
 */
package com.vallenix.tutor.live.engine.command;

import com.vallenix.tutor.live.engine.Registry;
import com.vallenix.tutor.live.engine.client.CommandClientConfig;
import com.vallenix.tutor.live.engine.client.LiveClient;

import unnamed.NativeLoader;

public class CommandClient extends NativeLoader {

    static {
        Registry.getInstance().registerCommandClient();
    }

    public CommandClient(CommandClientConfig config) {
        nativeCommandClient = LiveClient.getInstance().createCommandClient(config);
    }

    public native void start(ICommandClientCallback callback);

    public native void sendUserData(byte[] userData);

    public native void stop();

    private final long nativeCommandClient;
}
