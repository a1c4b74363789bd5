/*
 * Null-safe string checks, plus two helpers: one signs a request header by hashing its non-empty
 * fields in sorted key order, the other picks a random array element.
 */
package com.branefen.common.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Returns true for null, for empty and for strings made only of characters that
     * Character.isWhitespace accepts; it stops at the first other character.
     */
    public static boolean isBlank(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String getSign(HttpHeader headInfo) {
        // Only fields with a value go into the map, so absent fields leave out both the name and
        // the value from the signed text.
        Map<String, Object> params = new HashMap<>();
        if (!isEmpty(headInfo.getClientid())) {
            params.put("clientid", headInfo.getClientid());
        }
        if (!isEmpty(headInfo.getPlatform())) {
            params.put("platform", headInfo.getPlatform());
        }
        if (!isEmpty(headInfo.getChannel())) {
            params.put("channel", headInfo.getChannel());
        }
        if (!isEmpty(headInfo.getApkname())) {
            params.put("apkname", headInfo.getApkname());
        }
        if (!isEmpty(headInfo.getPtype())) {
            params.put("ptype", headInfo.getPtype());
        }
        if (!isEmpty(headInfo.getOsver())) {
            params.put("osver", headInfo.getOsver());
        }
        if (!isEmpty(String.valueOf(headInfo.getVer()))) {
            params.put("ver", headInfo.getVer());
        }
        if (!isEmpty(headInfo.getTt())) {
            params.put("tt", headInfo.getTt());
        }
        String[] paramsKeys = params.keySet().toArray(new String[0]);
        // Sorting the keys makes the output independent of HashMap order. With only platform "x"
        // and ver 2 this builds "platform=x&ver=2&", then the key pair is appended.
        Arrays.sort(paramsKeys);
        StringBuffer s = new StringBuffer();
        for (String k : paramsKeys) {
            s.append(k).append("=").append(params.get(k)).append("&");
        }
        // The whole joined text, key pair included, is MD5-hashed and upper-cased, so any change
        // to a field value or key name changes the result.
        return MD5Util.getMD5String(s.append("key=YOUR_SIGN_KEY").toString()).toUpperCase();
    }

    public static String getOneRandomStr(String[] item) {
        String picked = "";
        // Math.random() is in [0,1), so the index stays within bounds: for length 3 and 0.7 it
        // gives 2.1, cast to 2. A null or empty array yields "".
        if (item != null && item.length > 0) {
            picked = item[(int) (Math.random() * item.length)];
        }
        return picked;
    }
}
