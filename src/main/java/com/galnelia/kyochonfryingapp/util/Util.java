/*
 * Static helpers: two-digit formatting, one shared toast, string resource lookup, and export and
 * import of the recipe list as JSON in the app-specific external files directory. Export
 * serializes each entry of MainApplication.mainData's recipe list into an object shaped
 * {"data":[...]}; import reads that shape back and applies objects to the existing entries by
 * position. Errors are logged and swallowed, so callers get no failure signal.
 */
package com.galnelia.kyochonfryingapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.data.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Util {
    /**
     * One shared toast, so a new message cancels whatever toast is still showing.
     */
    private static Toast toast = null;
    /* 두 자릿수 문자열 반환 */
    public static String digit(int time) {
        StringBuilder returnString;

        // Pads single digits with a leading zero: 7 gives "07", 0 gives "00", and 12 stays "12".
        if (time > 9) {
            returnString = new StringBuilder(String.valueOf(time));
        } else {
            returnString = new StringBuilder("0").append(String.valueOf(time));
        }

        return returnString.toString();
    }

    /* 오래보이는 토스트 */
    public static void showLongToast(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /* 짧게 보이는 토스트 */
    public static void showShortToast(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /* 레시피 데이터 내보내기 */
    public static void writeRecipeFile(Context context) {
        try {
            File file = new File(context.getExternalFilesDir(null), Config.RECIPE_FILE_NAME);
            // FileWriter replaces any existing file, so each export overwrites the previous one.
            FileWriter fileWriter = new FileWriter(file);
            JSONArray jsonArray = new JSONArray();

            int recipeListSize = MainApplication.mainData.getRecipeDataList().size();
            for (int i = 0; i < recipeListSize; i++) {
                jsonArray.put(MainApplication.mainData.getRecipeDataList().get(i).convertToJSON());
            }

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("data", jsonArray);

            fileWriter.write(jsonObject.toString());
            fileWriter.close();

            // Asks the media scanner to index the written file.
            Intent media_scan_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            media_scan_intent.setData(uri);
            context.sendBroadcast(media_scan_intent);

        } catch (Exception error) {
            NRMKLog.log("[writeRecipeFile] Error : " + error.getMessage());
        }
    }

    /* 문자열 리소스 가져오기 */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /* 레시피 데이터 가져오기 */
    public static void readRecipeFile(Context context) {
        try {
            File file = new File(context.getExternalFilesDir(null), Config.RECIPE_FILE_NAME);
            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                // The buffer is sized from available(), and a single read fills it before decoding
                // as UTF-8.
                int size = fileInputStream.available();
                byte[] buffer = new byte[size];
                fileInputStream.read(buffer);
                fileInputStream.close();
                String jsonStr = new String(buffer, "UTF-8");
                JSONObject jsonObject = new JSONObject(jsonStr);
                // The inner try logs a missing "data" array or a bad entry separately; entries
                // applied before the failure stay applied.
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    int length = MainApplication.mainData.getRecipeDataList().size();
                    // The loop is bounded by the in-memory list. With 5 recipes and 3 stored
                    // objects, the first 3 are updated and the last 2 keep their values; extra
                    // stored objects are ignored.
                    for (int i=0 ; i<length ; i++) {
                        if (i < jsonArray.length()) {
                            MainApplication.mainData.getRecipeDataList().get(i).applyJson(jsonArray.getJSONObject(i));
                        }
                    }
                } catch (Exception exception) {
                    NRMKLog.log("[readRecipeFile] error : "+exception.getMessage());
                }
            } else {
                NRMKLog.log("No files.");
            }
        } catch (Exception error) {
            NRMKLog.log("[readRecipeFile] Error : " + error.getMessage());
        }
    }
}
