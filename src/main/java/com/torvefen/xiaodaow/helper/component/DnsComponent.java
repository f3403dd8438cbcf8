/*
 * An OkHttp Dns resolver, shared as one lazily built instance, that tries a chain of sources for
 * each hostname. It first checks an in-memory map of earlier system DNS results, then the system
 * resolver, then Alibaba HttpDNS, and last a static mapping that sends the two known API hosts to
 * the configured server host. Only system DNS results are stored in the map, and entries are never
 * removed. The map is guarded by synchronizing on itself. Separate helpers can probe each address
 * with an HTTP GET to /test and keep only those whose body equals TOKEN.
 */
package com.torvefen.xiaodaow.helper.component;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.utils.NetworkUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Dns;
import okhttp3.HttpUrl;

public class DnsComponent implements Dns {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile DnsComponent mInstance = null;
    
    private HttpDnsService httpdns = null;
    /**
     * Maps a hostname to the addresses system DNS returned for it; filled only by
     * getLocalDnsResult and read by lookup.
     */
    private HashMap<String, List<InetAddress>> cache;

    /**
     * Expected gateway response body; verifyServerIp compares it case-insensitively with the whole
     * body read from /test.
     */
    final static String TOKEN = "{\"token\":\"sample gateway token\"}";

    private DnsComponent() {
        cache = new HashMap<>();
        initComponent();
    }

    public static DnsComponent getInstance(){
        if(mInstance == null){
            synchronized (DnsComponent.class){
                if(mInstance == null){
                    mInstance = new DnsComponent();
                }
            }
        }
        return mInstance;
    }

    /**
     * The degradation filter returns true whenever NetworkUtils detects a proxy, which asks the
     * SDK to step aside. Expired IPs are enabled, so getIpByHost may hand back a stale address
     * instead of nothing. The two API hosts are pre-resolved so their first lookups can hit the
     * SDK's cache.
     */
    private void initComponent() {
        httpdns = HttpDns.getService(AppStructure.getInstance()
                .getContext(), "YOUR_HTTPDNS_ACCOUNT_ID");
        httpdns.setDegradationFilter(new DegradationFilter() {
            @Override
            public boolean shouldDegradeHttpDNS(String s) {
                return NetworkUtils.detectIfProxyExist(AppStructure.getInstance().getContext());
            }
        });
        httpdns.setPreResolveHosts(new ArrayList<String>(Arrays.asList("api.host.example", "www.host.example")));
        httpdns.setExpiredIPEnabled(true);
        httpdns.setLogEnabled(false);
    }

    /**
     * The result comes from the first source that succeeds, in order: cached entry, system DNS,
     * HttpDNS, static mapping. An empty or null hostname returns null before any lookup.
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if ("production".equalsIgnoreCase("develop")) {
            return getStaticIp(hostname);
        }

        if (TextUtils.isEmpty(hostname)) {
            return null;
        }

        XLog.e("lookup", hostname);

        List<InetAddress> inetAddressList;

        // A cache hit skips DNS entirely, so addresses stored once are reused for the life of the
        // process.
        try {
            List<InetAddress> cached = null;
            if (cache != null) {
                synchronized (cache) {
                    cached = cache.get(hostname);
                }
            }
            if (cached != null) {
                inetAddressList = cached;
            } else {
                inetAddressList = getLocalDnsResult(hostname);
            }
        } catch (UnknownHostException e) { // 本地解析遇见错误
            try {
                inetAddressList = getAliDnsResult(hostname); // 阿里解析
            } catch (UnknownHostException e1) {
                inetAddressList = getStaticIp(hostname); // 静态解析
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnknownHostException();
        }

        return inetAddressList;
    }

    /**
     * 本地DNS解析
     */
    private List<InetAddress> getLocalDnsResult(@NonNull String hostname) throws UnknownHostException {
        List<InetAddress> inetAddressList;
        inetAddressList = Arrays.asList(InetAddress.getAllByName(hostname));
        //验证result地址有效性
        if ("production".equalsIgnoreCase("product")) {
            inetAddressList = verifyServerIps(inetAddressList);
            if (inetAddressList == null || (inetAddressList != null && inetAddressList.size() == 0)) {
                throw new UnknownHostException();
            }
        }
        synchronized (cache) {
            cache.put(hostname, inetAddressList);
        }
        return inetAddressList;
    }

    /**
     * 阿里云DNS解析
     */
    private List<InetAddress> getAliDnsResult(@NonNull String hostname) throws UnknownHostException {
        String ip = null;
        if (httpdns != null) {
            ip = httpdns.getIpByHost(hostname); // 阿里返回的格式只是一个字符串
        }
        if (TextUtils.isEmpty(ip)) {
            throw new UnknownHostException();
        }
        return Arrays.asList(InetAddress.getAllByName(ip));
    }

    /**
     * 获取固定的IP,用于集成dns-service都无法获取服务IP: the host of the server setting
     * (Retrofit2Component.getServer()).
     */
    private List<InetAddress> getStaticIp(@NonNull String hostname) throws UnknownHostException {
        String serverHost = HttpUrl.parse(Retrofit2Component.getServer()).host();
        if ("api.host.example".equals(hostname)) {
            return Arrays.asList(InetAddress.getAllByName(serverHost));
        } else if ("www.host.example".equals(hostname)) {
            return Arrays.asList(InetAddress.getAllByName(serverHost));
        }
        throw new UnknownHostException();
    }

    /**
     * 验证当前ip的有效性
     */
    private boolean verifyServerIp(InetAddress inetAddress) {
        if (inetAddress == null) {
            return false;
        }
        try {
            String url = String.format("http://%s/test", inetAddress.getHostAddress());
            String result = requestGateway(url);
            return TOKEN.equalsIgnoreCase(result);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 请求Gateway服务.
     */
    private String requestGateway(@NonNull String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        URL mURL = new URL(url);
        XLog.e("request dns verifiy",url);

        HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
        conn.setConnectTimeout(300);
        conn.setReadTimeout(300);
        conn.setRequestMethod("GET");
        conn.setDoOutput(true);
        DataInputStream dis = new DataInputStream(conn.getInputStream());
        try {
            int len;
            byte[] buff = new byte[1024];
            StringBuilder sb = new StringBuilder();
            while ((len = dis.read(buff)) != -1) {
                sb.append(new String(buff, 0, len));
            }
            XLog.e("verifyServerIp result", sb.toString());
            return sb.toString();
        } finally {
            dis.close();
        }
    }

    /**
     * 验证dns解析的ip地址的有效性
     */
    private List<InetAddress> verifyServerIps(List<InetAddress> inetAddressList) {
        List<InetAddress> newInetAddressList = new ArrayList<>();
        if (inetAddressList != null && inetAddressList.size() > 0) {
            for (InetAddress i : inetAddressList) {
                if (verifyServerIp(i)) {
                    newInetAddressList.add(i);
                }
            }
        }
        return newInetAddressList;
    }

    /**
     * Holder for a token whose toString renders {"token":"<token>"}, the same shape as TOKEN.
     */
    protected static class VerifyResult {
        String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "{\"token\":\"" + token + "\"}";
        }
    }
}
