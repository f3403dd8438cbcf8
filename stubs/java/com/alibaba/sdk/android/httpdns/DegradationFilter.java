// Stand-in for the Alibaba httpdns SDK's DegradationFilter (not served by any registry).
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {

    /** True when httpdns should be skipped for this host. */
    boolean shouldDegradeHttpDNS(String hostName);
}
