package com.gamemeng.sdk;

/**
 * Stand-in for the gamemeng SDK (not served by any registry): the device facts sent to its ad
 * switch.
 */
public class AppInfo {
    String imei, channel, apkName, phoneType, osVersion;
    int versionCode;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
