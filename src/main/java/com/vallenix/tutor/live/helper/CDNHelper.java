/*
 * Keeps an availability flag on each of three CDN hosts. The flags live on enum constants, so they
 * are shared across the whole process, and reset marks every host as available again.
 */
package com.vallenix.tutor.live.helper;

import unnamed.Logger2;
import unnamed.Resettable;

public final class CDNHelper implements Resettable
{
    public static enum CDNs {
        yfd("http://static.example"),
        yfd1("http://static1.example"),
        yfd2("http://static2.example");

        private String cdn;
        private boolean available = true;

        private CDNs(String cdn){
            this.cdn = cdn;
        }

        public void setAvailable(boolean available)
        {
            this.available = available;
        }

        public boolean isAvailable()
        {
            return available;
        }

        public String getCdn()
        {
            return cdn;
        }
    };

    @Override
    public void reset()
    {
        Logger2.info("CDNHelper reset");

        // Restores all three hosts, including any marked unavailable.
        for (CDNs cdn : CDNs.values())
        {
            cdn.setAvailable(true);
        }
    }

}
