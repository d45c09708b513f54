/*
 * Holds the types that report diagnosis servers: the response model and the callback that receives
 * its host names.
 */
package com.vallenix.tutor.live.helper;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public final class LiveEngineHelper
{
    public interface DomainsCallback
    {
        void onSuccess(List<String> domains);

        void onFailure();
    }

    public static class DiagnoServers extends BaseData
    {
        DiagnoServer[] serverItems;

        /**
         * Returns a new list of each server's host in array order. The list is empty when the
         * array is null or empty.
         */
        public List<String> getDomains()
        {
            List<String> domains = new ArrayList<String>();
            if (null != serverItems && serverItems.length > 0)
            {
                for (DiagnoServer s : serverItems)
                {
                    domains.add(s.host);
                }
            }

            return domains;
        }
    }

    static class DiagnoServer extends BaseData
    {
        String alias;

        String host;

        private DiagnoServer() {}
    }
}
