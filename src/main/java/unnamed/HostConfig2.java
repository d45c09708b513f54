/*
 * Assembles a HostSets from four RequestConfig builders, one for each of the DEV, TST, PRE and OL
 * host types. A caller creates a HostSetsBuilder and chains the use...Hosts methods, each of which
 * adds one or two named host entries to all four builders. The caller then calls build, which
 * builds every RequestConfig and passes each to a single HostSets.Builder.
 */
package unnamed;

import com.zensazo.android.common.network.host.HostSets;

import java.util.HashMap;
import java.util.Map;

public final class HostConfig2 {

    public static final class HostSetsBuilder {

        /**
         * One HostSets.Builder per HostSetsBuilder, and build adds to it each time, so a second
         * call to build passes every config to it again.
         */
        private HostSets.Builder hostSetsBuilder = new HostSets.Builder();

        /** HOST type -> RequestConfig, where HOST type is dev, tst, pre or ol */
        public Map<String, RequestConfig.Builder> hostsByType = new HashMap<String, RequestConfig.Builder>();

        /**
         * Every use...Hosts method fetches these builders with get and no null check, so dropping
         * a type here makes those methods throw NullPointerException.
         */
        public HostSetsBuilder() {
            // Construct each request config builder
            hostsByType.put(HostSets.Type.DEV.getName(),
                    new RequestConfig.Builder().setLabel(HostSets.Type.DEV.getName()));
            hostsByType.put(HostSets.Type.TST.getName(),
                    new RequestConfig.Builder().setLabel(HostSets.Type.TST.getName()));
            hostsByType.put(HostSets.Type.PRE.getName(),
                    new RequestConfig.Builder().setLabel(HostSets.Type.PRE.getName()));
            hostsByType.put(HostSets.Type.OL.getName(),
                    new RequestConfig.Builder().setLabel(HostSets.Type.OL.getName()));
        }

        /**
         * Fill 'ape' entries into hostsByType.
         */
        public final HostSetsBuilder useApeHosts() {

            // Dev and tst share a local address while pre and ol each get their own host; this key
            // goes in through addEntry, unlike the hidden and plain variants the other methods
            // use.
            hostsByType.get(HostSets.Type.DEV.getName()).addEntry("ape", "localhost:18443");
            hostsByType.get(HostSets.Type.TST.getName()).addEntry("ape", "localhost:18443");
            hostsByType.get(HostSets.Type.PRE.getName()).addEntry("ape", "main-pre.example");
            hostsByType.get(HostSets.Type.OL.getName()).addEntry("ape", "main.example");

            return this;
        }

        /**
         * Fill 'cdn' entries into hostsByType.
         */
        public final HostSetsBuilder useCdnHosts() {
            // Both cdn keys are added as hidden entries, and for each key pre and ol resolve to
            // the same host.
            hostsByType.get(HostSets.Type.DEV.getName()).addHiddenEntry("cdn", "localhost:18443");
            hostsByType.get(HostSets.Type.TST.getName()).addHiddenEntry("cdn", "localhost:18443");
            hostsByType.get(HostSets.Type.PRE.getName()).addHiddenEntry("cdn", "images-cdn.example");
            hostsByType.get(HostSets.Type.OL.getName()).addHiddenEntry("cdn", "images-cdn.example");

            hostsByType.get(HostSets.Type.DEV.getName()).addHiddenEntry("cdn_alt", "localhost:18443");
            hostsByType.get(HostSets.Type.TST.getName()).addHiddenEntry("cdn_alt", "localhost:18443");
            hostsByType.get(HostSets.Type.PRE.getName()).addHiddenEntry("cdn_alt", "images-cdn-alt.example");
            hostsByType.get(HostSets.Type.OL.getName()).addHiddenEntry("cdn_alt", "images-cdn-alt.example");
            return this;
        }

        /**
         * Fill 'gallery' entries into hostsByType.
         */
        public final HostSetsBuilder useGalleryHosts() {
            // Gallery, and planet below, use addPlainEntry, with pre and ol sharing one host per
            // key.
            hostsByType.get(HostSets.Type.DEV.getName()).addPlainEntry("gallery", "localhost:18443");
            hostsByType.get(HostSets.Type.TST.getName()).addPlainEntry("gallery", "localhost:18443");
            hostsByType.get(HostSets.Type.PRE.getName()).addPlainEntry("gallery", "images.example");
            hostsByType.get(HostSets.Type.OL.getName()).addPlainEntry("gallery", "images.example");
            return this;
        }

        /**
         * Fill 'planet' entries into hostsByType.
         */
        public final HostSetsBuilder usePlanetHosts() {
            hostsByType.get(HostSets.Type.DEV.getName()).addPlainEntry("planet", "localhost:18443");
            hostsByType.get(HostSets.Type.TST.getName()).addPlainEntry("planet", "localhost:18443");
            hostsByType.get(HostSets.Type.PRE.getName()).addPlainEntry("planet", "world.example");
            hostsByType.get(HostSets.Type.OL.getName()).addPlainEntry("planet", "world.example");
            return this;
        }


        /**
         * Fill 'content' entries into hostsByType.
         */
        public final HostSetsBuilder useContentHosts() {
            hostsByType.get(HostSets.Type.DEV.getName()).addHiddenEntry("content", "localhost:18443");
            hostsByType.get(HostSets.Type.TST.getName()).addHiddenEntry("content", "localhost:18443");
            hostsByType.get(HostSets.Type.PRE.getName()).addHiddenEntry("content", "static-cdn.example");
            hostsByType.get(HostSets.Type.OL.getName()).addHiddenEntry("content", "static-cdn.example");
            return this;
        }

        /**
         * Build hostSets from the request configs of all host types.
         */
        public final HostSets build() {
            // HashMap iteration order is unspecified, so configs reach withHost in no guaranteed
            // order, not necessarily the order the constructor put them in.
            for (RequestConfig.Builder builder : hostsByType.values()) {
                hostSetsBuilder.withHost(builder.build());
            }
            return hostSetsBuilder.build();
        }
    }
}
