/*
 * Holds one recipe slot in memory and converts it to and from JSON. convertToJSON writes the name,
 * the valid flag and three per-motion arrays, and applyJson reads the same keys back, so a slot
 * survives a trip through the recipe file. MainActivity fills a slot from the shaking option views
 * and copies it back into them.
 */
package com.galnelia.kyochonfryingapp.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recipe slot: a name and, for each of the three shaking motions, on/off, a starting time in
 * seconds and a shake count. A new slot is empty; it is valid once a recipe is saved in it.
 */
public class RecipeData {
    public static final int MOTION_NUM = 3;

    private String recipeName = "";
    /**
     * Set to true only by the named constructor or by applyJson, so slots made with the
     * no-argument constructor stay invalid, as the file test checks for slot 0.
     */
    private boolean valid = false;
    private int[] shakingOnOff = new int[MOTION_NUM];
    private int[] startingTime = new int[MOTION_NUM];
    private int[] shakingCount = new int[MOTION_NUM];

    public RecipeData() {
    }

    public RecipeData(String recipeName) {
        this.recipeName = recipeName;
        this.valid = true;
    }

    public boolean isValid() {
        return valid;
    }

    public String getRecipeName() {
        return recipeName;
    }

    /**
     * motion must be between 0 and MOTION_NUM - 1; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setMotion(int motion, int onOff, int startingTimeSec, int count) {
        shakingOnOff[motion] = onOff;
        startingTime[motion] = startingTimeSec;
        shakingCount[motion] = count;
    }

    public int getShakingOnOff(int motion) {
        return shakingOnOff[motion];
    }

    public int getStartingTime(int motion) {
        return startingTime[motion];
    }

    public int getShakingCount(int motion) {
        return shakingCount[motion];
    }

    public JSONObject convertToJSON() throws JSONException {
        return new JSONObject()
                .put("recipeName", recipeName)
                .put("valid", valid)
                .put("shakingOnOff", new JSONArray(shakingOnOff))
                .put("startingTime", new JSONArray(startingTime))
                .put("shakingCount", new JSONArray(shakingCount));
    }

    /**
     * A missing key, or an array with fewer than MOTION_NUM entries, throws JSONException.
     */
    public void applyJson(JSONObject json) throws JSONException {
        recipeName = json.getString("recipeName");
        valid = json.getBoolean("valid");
        for (int i = 0; i < MOTION_NUM; i++) {
            shakingOnOff[i] = json.getJSONArray("shakingOnOff").getInt(i);
            startingTime[i] = json.getJSONArray("startingTime").getInt(i);
            shakingCount[i] = json.getJSONArray("shakingCount").getInt(i);
        }
    }
}
