package unnamed;

import com.vallenix.tutor.live.engine.client.PingConfig;
import com.vallenix.tutor.live.engine.client.PingResult;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Probes a host with InetAddress.isReachable: the result holds the host, the best round trip in
 * milliseconds of the tries that answered, and timeout when none did.
 */
public final class PingRunner {

    private PingRunner() {
    }

    public static PingResult run(PingConfig config) {
        PingResult result = new PingResult();
        result.setHost(config.host);
        int best = -1;
        try {
            InetAddress address = InetAddress.getByName(config.host);
            for (int i = 0; i < Math.max(1, config.count); i++) {
                long start = System.nanoTime();
                if (address.isReachable(config.timeoutMs)) {
                    int rtt = (int) ((System.nanoTime() - start) / 1000000L);
                    best = best < 0 ? rtt : Math.min(best, rtt);
                }
            }
        } catch (IOException | RuntimeException e) {
            Logger2.warn("ping " + config.host + " failed: " + e);
        }
        result.setTimeout(best < 0);
        result.setRtt(Math.max(best, 0));
        return result;
    }
}
