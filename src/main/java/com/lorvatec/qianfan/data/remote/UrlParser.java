/*
 * Splits a URL at '?' after trimming and lowercasing it, and turns its query into a map of
 * parameters.
 */
package com.lorvatec.qianfan.data.remote;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlParser {
    public static String getUrlWithoutQuery(String url) {
        url = url.trim().toLowerCase();
        String[] urlParts = url.split("[?]");
        String urlWithoutQuery = null;
        if (url.length() > 0 && urlParts.length > 1 && urlParts[0] != null) {
            urlWithoutQuery = urlParts[0];
        }
        return urlWithoutQuery;
    }

    /**
     * Only the text between the first and second '?' is returned.
     */
    private static String getQueryString(String url) {
        url = url.trim().toLowerCase();
        String[] urlParts = url.split("[?]");
        String queryString = null;
        if (url.length() > 1 && urlParts.length > 1 && urlParts[1] != null) {
            queryString = urlParts[1];
        }
        return queryString;
    }

    public static Map<String, String> parseParams(String url) {
        try {
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        String queryStrings = getQueryString(url);
        if (queryStrings == null) {
            return map;
        }
        String[] keyvalues = queryStrings.split("[&]");
        for (int i = 0; i < keyvalues.length; i++) {
            String key = keyvalues[i].split("[=]")[0];
            String val = "";
            if (keyvalues[i].split("[=]").length > 1) {
                val = keyvalues[i].split("[=]")[1];
                map.put(key, val);
            } else if (!"".equals(key)) {
                map.put(key, val);
            }
        }
        return map;
    }
}
