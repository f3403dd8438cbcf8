// Stand-in for the Alibaba httpdns SDK's HttpDnsService (not served by any registry).
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {

    void setDegradationFilter(DegradationFilter filter);

    void setPreResolveHosts(ArrayList<String> hosts);

    void setExpiredIPEnabled(boolean enabled);

    void setLogEnabled(boolean enabled);

    /** One address of the host as text, or null when it can't be resolved (or is degraded). */
    String getIpByHost(String host);
}
