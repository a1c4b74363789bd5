/*
 * Holds the values that describe one client on a request to the app's server. All eight are given
 * once to the constructor and are only read back through getters, so an instance never changes
 * after it is built.
 */
package com.branefen.common.utils;

/**
 * The fields a request to the app's server carries; StringUtils.getSign signs them.
 */
public class HttpHeader {
    private final String clientid, platform, channel, apkname, ptype, osver, tt;
    /**
     * The version is the only numeric field; every other value is kept as text.
     */
    private final int ver;

    public HttpHeader(String clientid, String platform, String channel, String apkname, String ptype, String osver,
            int ver, String tt) {
        this.clientid = clientid;
        this.platform = platform;
        this.channel = channel;
        this.apkname = apkname;
        this.ptype = ptype;
        this.osver = osver;
        this.ver = ver;
        this.tt = tt;
    }

    public String getClientid() {
        return clientid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getChannel() {
        return channel;
    }

    public String getApkname() {
        return apkname;
    }

    public String getPtype() {
        return ptype;
    }

    public String getOsver() {
        return osver;
    }

    public int getVer() {
        return ver;
    }

    public String getTt() {
        return tt;
    }
}
