/*
 * Looks up store details by device code from the JSON asset store_map.json, which maps each device
 * code to an object with five string fields. The asset is parsed into a static map on the first
 * lookup and that map serves every later call. A read or parse failure caches an empty map, so
 * every lookup then returns null for the rest of the process.
 */
package com.galnelia.kyochonfryingapp;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StoreRepository {

    /**
     * store_map.json 구조 (assets/store_map.json)
     *
     * {
     *   "<deviceCode>": {
     *     "storeCode": "...",
     *     "storeName": "...",
     *     "ownerName": "...",
     *     "robotSn": "...",
     *     "installDate": "..."
     *   }
     * }
     */
    public static class StoreInfo {
        // 가맹점 코드
        public final String storeCode;
        // 가맹점 이름
        public final String storeName;
        // 가맹점 담당자
        public final String ownerName;
        // 로봇 시리얼 넘버
        public final String robotSn;
        // 설치 날짜
        public final String installDate;

        public StoreInfo(String storeCode,
                         String storeName,
                         String ownerName,
                         String robotSn,
                         String installDate) {
            this.storeCode = storeCode;
            this.storeName = storeName;
            this.ownerName = ownerName;
            this.robotSn = robotSn;
            this.installDate = installDate;
        }
    }

    /**
     * Null means not yet loaded; after the first loadStoreMap call it is never null again.
     */
    private static Map<String, StoreInfo> cached = null;

    // assets/store_map.json 을 최초 1회만 로딩
    private static Map<String, StoreInfo> loadStoreMap(Context context) {
        if (cached != null) {
            return cached;
        }

        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("store_map.json")));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without newline characters, which the JSON parse does not need
            // because line breaks are only whitespace between tokens.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();

            JSONObject obj = new JSONObject(sb.toString());
            Map<String, StoreInfo> map = new HashMap<>();

            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String deviceCode = keys.next();
                // getJSONObject throws when a value is not an object, and the catch then drops the
                // whole map: one entry like "A1": "x" makes every lookup return null.
                JSONObject v = obj.getJSONObject(deviceCode);
                // optString turns a missing field into an empty string, never null.
                String storeCode = v.optString("storeCode", "");
                String storeName = v.optString("storeName", "");
                String ownerName = v.optString("ownerName", "");
                String robotSn = v.optString("robotSn", "");
                String installDate = v.optString("installDate", "");

                map.put(deviceCode,
                        new StoreInfo(storeCode, storeName, ownerName, robotSn, installDate));
            }

            cached = map;
            return cached;
        } catch (Exception e) {
            cached = new HashMap<>();
            return cached;
        }
    }

    /**
     * deviceCode 로 매장 정보를 조회.
     */
    public static StoreInfo findStoreByDeviceCode(Context context, String deviceCode) {
        // Blank codes return null without loading the asset; the trim is only for this check, so "
        // A1 " does not match the key "A1".
        if (deviceCode == null || deviceCode.trim().isEmpty()) {
            return null;
        }

        Map<String, StoreInfo> map = loadStoreMap(context);
        return map.get(deviceCode);
    }
}
