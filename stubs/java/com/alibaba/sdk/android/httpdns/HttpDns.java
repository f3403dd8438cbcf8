// Stand-in for the Alibaba httpdns SDK's HttpDns (not served by any registry). Its service
// resolves through the system resolver (InetAddress) and keeps the answers; no httpdns server is
// asked.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class HttpDns {

    private static final Map<String, HttpDnsService> sServices = new HashMap<String, HttpDnsService>();

    private HttpDns() {
    }

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        HttpDnsService service = sServices.get(accountId);
        if (service == null) {
            service = new SystemResolverService();
            sServices.put(accountId, service);
        }
        return service;
    }

    private static final class SystemResolverService implements HttpDnsService {
        private final Map<String, String> mCache = new HashMap<String, String>();
        private DegradationFilter mFilter;
        private boolean mExpiredIpEnabled;
        private boolean mLogEnabled;

        @Override
        public synchronized void setDegradationFilter(DegradationFilter filter) {
            mFilter = filter;
        }

        @Override
        public void setPreResolveHosts(ArrayList<String> hosts) {
            // Names are resolved when first asked for.
        }

        @Override
        public synchronized void setExpiredIPEnabled(boolean enabled) {
            mExpiredIpEnabled = enabled;
        }

        @Override
        public synchronized void setLogEnabled(boolean enabled) {
            // The flag is only stored and nothing here reads it, whereas the SDK's setLogEnabled
            // switches its own log output.
            mLogEnabled = enabled;
        }

        @Override
        public String getIpByHost(String host) {
            if (host == null || host.length() == 0) {
                return null;
            }
            DegradationFilter filter;
            synchronized (this) {
                filter = mFilter;
            }
            if (filter != null && filter.shouldDegradeHttpDNS(host)) {
                return null;
            }
            String name = hostOf(host);
            try {
                String ip = InetAddress.getByName(name).getHostAddress();
                synchronized (this) {
                    mCache.put(name, ip);
                }
                return ip;
            } catch (UnknownHostException e) {
                synchronized (this) {
                    return mExpiredIpEnabled ? mCache.get(name) : null;
                }
            }
        }

        /** Accepts a bare host name or a URL such as "http://api.host.example". */
        private static String hostOf(String host) {
            if (host.contains("://")) {
                String h = URI.create(host).getHost();
                if (h != null) {
                    return h;
                }
            }
            return host;
        }
    }
}
