/*
 * Holds the fryer app's recipe and robot settings in two layers. Static arrays form shared menu
 * tables for chicken and side items: localized names, button colors, indices and cooking times per
 * fryer kind. The update_* methods replace each table wholesale from lists, and update_Fryer_Type
 * then points CHICKEN_TIME and SIDE_TIME at the gas, electric or USA table, so it has to run after
 * the tables it selects are loaded. Each instance separately keeps two lists of recipe slots, the
 * robot IP with pattern validation, the language code and the cooking side.
 */
package com.galnelia.kyochonfryingapp.data;

import com.galnelia.kyochonfryingapp.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MainData {
    // 앱 버전 관리
    public static final String App_Version = "2.1.5";

    /**
     * Values for cookingSide; setCookingSide does not check that its argument is one of these two.
     */
    public static final int LEFT_SIDE = 0;
    public static final int RIGHT_SIDE = 1;

    public static final String China =  "zh";
    public static final String English =  "en";
    public static final String Spanish =  "es";
    public static final String Korean =  "ko";

    /**
     * Starts empty and is not assigned anywhere in this class; update_Fryer_Type takes its type
     * letter as a parameter instead of reading this field.
     */
    public static String Fryer_Type = "";
    /**
     * Eighteen string resource IDs, the same count as the entries in each RECIPE_COOKING_TIME_*
     * table below.
     */
    public static int[] LOG_RECIPE_ID = new int[]{
            R.string.log_recipe_menu_0, R.string.log_recipe_menu_1, R.string.log_recipe_menu_2, R.string.log_recipe_menu_3, R.string.log_recipe_menu_4,
            R.string.log_recipe_menu_5, R.string.log_recipe_menu_6, R.string.log_recipe_menu_7, R.string.log_recipe_menu_8, R.string.log_recipe_menu_9,
            R.string.log_recipe_menu_10, R.string.log_recipe_menu_11, R.string.log_recipe_menu_12,R.string.log_recipe_menu_13, R.string.log_recipe_menu_14,
            R.string.log_recipe_menu_15, R.string.log_recipe_menu_16, R.string.log_recipe_menu_17};

    /**
     * All menu tables start as empty arrays rather than null, so reading their length before any
     * update_* call gives 0 instead of throwing.
     */
    public static int[] CHICKEN_IDX = new int[]{};
    /**
     * Active cooking-time table: update_chicken_data sets it to the gas table,
     * update_chicken_data_new to the total times it receives, and update_Fryer_Type to the gas,
     * electric or USA table; whichever ran last wins.
     */
    public static int[] CHICKEN_TIME = new int[]{};
    public static int[] SIDE_TIME = new int[]{};

    public static int[] CHICKEN_NAME_ID = new int[]{};
    public static String[] CHICKEN_NAME_ko = new String[]{};
    public static String[] CHICKEN_NAME_en = new String[]{};
    public static String[] CHICKEN_NAME_es = new String[]{};
    public static String[] CHICKEN_NAME_zh = new String[]{};
    public static String[] CHICKEN_SELECTED_COLOR = new String[]{};
    public static String[] CHICKEN_UNSELECTED_COLOR = new String[]{};
    public static int[] CHICKEN_GAS_TIME = new int[]{};
    public static int[] CHICKEN_ELEC_TIME = new int[]{};
    public static int[] CHICKEN_USA_TIME = new int[]{};


    public static int[] SIDE_IDX = new int[]{};
    public static int[] SIDE_NAME_ID = new int[]{};
    public static String[] SIDE_NAME_ko = new String[]{};
    public static String[] SIDE_NAME_en = new String[]{};
    public static String[] SIDE_NAME_es = new String[]{};
    public static String[] SIDE_NAME_zh = new String[]{};
    public static String[] SIDE_SELECTED_COLOR = new String[]{};
    public static String[] SIDE_UNSELECTED_COLOR = new String[]{};
    public static int[] SIDE_GAS_TIME = new int[]{};
    public static int[] SIDE_ELEC_TIME = new int[]{};
    public static int[] SIDE_USA_TIME = new int[]{};

    /**
     * Eighteen entries per fryer kind. The electric and USA tables are equal and differ from gas
     * only in some entries, e.g. index 2 is 540 for gas and 570 for the others, while index 6 is
     * 720 in all three.
     */
    public static int[] RECIPE_COOKING_TIME_GAS = new int[]{0,0,540,720,1020,0,720,480,660,450,
                                                            0,360, 240, 0,0,0,600,480};

    public static int[] RECIPE_COOKING_TIME_ELEC = new int[]{0,0,570,750,1050,0,720,480,690,480,
                                                             0,390, 240, 0,0,0,600,480};

    public static int[] RECIPE_COOKING_TIME_USA = new int[]{0,0,570,750,1050,0,720,480,690,480,
            0,390, 240, 0,0,0,600,480};

    /**
     * Replaces only RECIPE_COOKING_TIME_GAS with the unboxed list in list order; the electric and
     * USA tables keep their values, a null element throws NullPointerException on unboxing, and
     * the result is always true.
     */
    public static boolean add_main_data(ArrayList<Integer> add_data) {
        Integer[] integerArray = add_data.toArray(new Integer[0]);
        int[] intArray = new int[integerArray.length];
        for (int i = 0; i < integerArray.length; i++) intArray[i] = integerArray[i];
        RECIPE_COOKING_TIME_GAS = intArray;
        return true;
    }

    /**
     * The loop runs over the length of chicken_name, so each other list must have at least as many
     * elements or an ArrayIndexOutOfBoundsException stops the update before any table is assigned;
     * a longer list leaves its extra slots at 0.
     */
    public static boolean update_chicken_data(ArrayList<Integer> chicken_name, ArrayList<Integer> gas_time, ArrayList<Integer> elec_time, ArrayList<Integer> usa_time, ArrayList<Integer> idx) {
        Integer[] Cicken_Name_Array = chicken_name.toArray(new Integer[0]);
        Integer[] Gas_Time_Array = gas_time.toArray(new Integer[0]);
        Integer[] Elec_Time_Array = elec_time.toArray(new Integer[0]);
        Integer[] USA_Time_Array = usa_time.toArray(new Integer[0]);
        Integer[] IDX_Array = idx.toArray(new Integer[0]);

        int[] NameArray = new int[Cicken_Name_Array.length];
        int[] GasTimeArray = new int[Gas_Time_Array.length];
        int[] ElecTimeArray = new int[Elec_Time_Array.length];
        int[] USATimeArray = new int[USA_Time_Array.length];
        int[] IDXArray = new int[IDX_Array.length];

        for (int i = 0; i < Cicken_Name_Array.length; i++) {
            NameArray[i] = Cicken_Name_Array[i];
            GasTimeArray[i] = Gas_Time_Array[i];
            ElecTimeArray[i] = Elec_Time_Array[i];
            USATimeArray[i] = USA_Time_Array[i];
            IDXArray[i] = IDX_Array[i];
        }

        CHICKEN_NAME_ID = NameArray;
        CHICKEN_GAS_TIME = GasTimeArray;
        CHICKEN_ELEC_TIME = ElecTimeArray;
        CHICKEN_USA_TIME = USATimeArray;
        // CHICKEN_TIME becomes the same array object as CHICKEN_GAS_TIME, so writing an element
        // through one also changes the other, and any fryer type chosen earlier is reset to gas
        // until update_Fryer_Type runs again.
        CHICKEN_TIME = GasTimeArray;
        CHICKEN_IDX = IDXArray;

        return true;
    }

    /**
     * The English, Spanish and Chinese name arrays are sized by the Korean list and the loop runs
     * over that length, so every other list must be at least as long. Example: with 3 Korean names
     * and 4 selected colors, the color table keeps 4 slots and the last stays null. CHICKEN_TIME
     * takes the total times, replacing any table update_Fryer_Type chose, while the per-fryer time
     * tables stay as they are.
     */
    public static boolean update_chicken_data_new(ArrayList<String> chicken_name_kor, ArrayList<String> chicken_name_en, ArrayList<String> chicken_name_es,
                                                  ArrayList<String> chicken_name_zh, ArrayList<String> chicken_selected_color, ArrayList<String> chicken_unselected_color, ArrayList<Integer> total_time, ArrayList<Integer> idx) {
        String[] Cicken_Name_KOR_Array = chicken_name_kor.toArray(new String[0]);
        String[] Cicken_Name_en_Array = chicken_name_en.toArray(new String[0]);
        String[] Cicken_Name_es_Array = chicken_name_es.toArray(new String[0]);
        String[] Cicken_Name_zh_Array = chicken_name_zh.toArray(new String[0]);
        String[] Cicken_Selected_Color = chicken_selected_color.toArray(new String[0]);
        String[] Cicken_UnSelected_Color = chicken_unselected_color.toArray(new String[0]);

        Integer[] Total_Time_Array = total_time.toArray(new Integer[0]);
        Integer[] IDX_Array = idx.toArray(new Integer[0]);

        String[] NameKORArray = new String[Cicken_Name_KOR_Array.length];
        String[] NameENArray = new String[Cicken_Name_KOR_Array.length];
        String[] NameESArray = new String[Cicken_Name_KOR_Array.length];
        String[] NameZHArray = new String[Cicken_Name_KOR_Array.length];
        String[] SelectedColorArray = new String[Cicken_Selected_Color.length];
        String[] UnSelectedColorArray = new String[Cicken_UnSelected_Color.length];

        int[] TotalTimeArray = new int[Total_Time_Array.length];
        int[] IDXArray = new int[IDX_Array.length];

        for (int i = 0; i < Cicken_Name_KOR_Array.length; i++) {
            NameKORArray[i] = Cicken_Name_KOR_Array[i];
            NameENArray[i] = Cicken_Name_en_Array[i];
            NameESArray[i] = Cicken_Name_es_Array[i];
            NameZHArray[i] = Cicken_Name_zh_Array[i];
            SelectedColorArray[i] = Cicken_Selected_Color[i];
            UnSelectedColorArray[i] = Cicken_UnSelected_Color[i];
            TotalTimeArray[i] = Total_Time_Array[i];
            IDXArray[i] = IDX_Array[i];
        }

        CHICKEN_NAME_ko = NameKORArray;
        CHICKEN_NAME_en = NameENArray;
        CHICKEN_NAME_es = NameESArray;
        CHICKEN_NAME_zh = NameZHArray;
        CHICKEN_SELECTED_COLOR = SelectedColorArray;
        CHICKEN_UNSELECTED_COLOR = UnSelectedColorArray;

        CHICKEN_TIME = TotalTimeArray;
        CHICKEN_IDX = IDXArray;
        return true;
    }

    /**
     * Same conversion as update_chicken_data for side items, with side_name setting the loop
     * length; there is no index list, so SIDE_IDX keeps its previous value.
     */
    public static boolean update_side_data(ArrayList<Integer> side_name, ArrayList<Integer> gas_time, ArrayList<Integer> elec_time, ArrayList<Integer> usa_time) {
        Integer[] SIDE_Name_Array = side_name.toArray(new Integer[0]);
        Integer[] Gas_Time_Array = gas_time.toArray(new Integer[0]);
        Integer[] Elec_Time_Array = elec_time.toArray(new Integer[0]);
        Integer[] USA_Time_Array = usa_time.toArray(new Integer[0]);

        int[] NameArray = new int[SIDE_Name_Array.length];

        int[] GasTimeArray = new int[Gas_Time_Array.length];
        int[] ElecTimeArray = new int[Elec_Time_Array.length];
        int[] USATimeArray = new int[USA_Time_Array.length];

        for (int i = 0; i < SIDE_Name_Array.length; i++) {
            NameArray[i] = SIDE_Name_Array[i];
            GasTimeArray[i] = Gas_Time_Array[i];
            ElecTimeArray[i] = Elec_Time_Array[i];
            USATimeArray[i] = USA_Time_Array[i];
        }


        SIDE_NAME_ID = NameArray;
        SIDE_GAS_TIME = GasTimeArray;
        SIDE_ELEC_TIME = ElecTimeArray;
        SIDE_USA_TIME = USATimeArray;
        // As with chicken data, SIDE_TIME is the very array stored in SIDE_GAS_TIME, so the active
        // side times revert to gas until update_Fryer_Type runs again.
        SIDE_TIME = GasTimeArray;

        return true;
    }

    /**
     * Unlike the chicken version, every target array is sized by its own list, while the loop
     * still runs over the Korean names; a shorter list throws ArrayIndexOutOfBoundsException
     * before any static field is replaced, and SIDE_TIME takes the total times.
     */
    public static boolean update_side_data_new(ArrayList<String> side_name_kor, ArrayList<String> side_name_en, ArrayList<String> side_name_es,
                                                  ArrayList<String> side_name_zh, ArrayList<String> side_selected_color, ArrayList<String> side_unselected_color, ArrayList<Integer> total_time, ArrayList<Integer> idx) {
        String[] SIDE_Name_KOR_Array = side_name_kor.toArray(new String[0]);
        String[] SIDE_Name_EN_Array = side_name_en.toArray(new String[0]);
        String[] SIDE_Name_ES_Array = side_name_es.toArray(new String[0]);
        String[] SIDE_Name_ZH_Array = side_name_zh.toArray(new String[0]);
        String[] SIDE_SELCTED_COLOR_Array = side_selected_color.toArray(new String[0]);
        String[] SIDE_UNSELCTED_COLOR_Array = side_unselected_color.toArray(new String[0]);
        Integer[] Total_Time_Array = total_time.toArray(new Integer[0]);
        Integer[] Index_Array = idx.toArray(new Integer[0]);

        String[] NameKORArray = new String[SIDE_Name_KOR_Array.length];
        String[] NameENArray = new String[SIDE_Name_EN_Array.length];
        String[] NameESArray = new String[SIDE_Name_ES_Array.length];
        String[] NameZHArray = new String[SIDE_Name_ZH_Array.length];
        String[] SelectedColorArray = new String[SIDE_SELCTED_COLOR_Array.length];
        String[] UNSelectedColorArray = new String[SIDE_UNSELCTED_COLOR_Array.length];
        int[] TotalTimeArray = new int[Total_Time_Array.length];
        int[] IndexArray = new int[Index_Array.length];

        for (int i = 0; i < SIDE_Name_KOR_Array.length; i++) {
            NameKORArray[i] = SIDE_Name_KOR_Array[i];
            NameENArray[i] = SIDE_Name_EN_Array[i];
            NameESArray[i] = SIDE_Name_ES_Array[i];
            NameZHArray[i] = SIDE_Name_ZH_Array[i];
            SelectedColorArray[i] = SIDE_SELCTED_COLOR_Array[i];
            UNSelectedColorArray[i] = SIDE_UNSELCTED_COLOR_Array[i];
            TotalTimeArray[i] = Total_Time_Array[i];
            IndexArray[i] = Index_Array[i];
        }

        SIDE_NAME_ko = NameKORArray;
        SIDE_NAME_en = NameENArray;
        SIDE_NAME_es = NameESArray;
        SIDE_NAME_zh = NameZHArray;
        SIDE_SELECTED_COLOR = SelectedColorArray;
        SIDE_UNSELECTED_COLOR = UNSelectedColorArray;

        SIDE_TIME = TotalTimeArray;
        SIDE_IDX = IndexArray;
        return true;
    }

    private static final String IP_ADDRESS_PATTERN = "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
    private static final Pattern pattern = Pattern.compile(IP_ADDRESS_PATTERN);

    /**
     * Per-instance recipe slots, separate from the static menu tables; the constructor fills both
     * lists with default entries.
     */
    private ArrayList<RecipeData> recipeDataList;
    private ArrayList<RecipeData_Side> side_recipeDataList;
    String Language = "ko";
    private String robotIp;
    private int cookingSide;

    public MainData() {
        recipeDataList = new ArrayList<>();
        // Pre-filling Config.MAX_RECIPE_NUM slots lets callers get any slot from 0 to 19 without
        // first adding entries.
        for (int i = 0; i< Config.MAX_RECIPE_NUM; i++) {
            recipeDataList.add(new RecipeData());
        }

        side_recipeDataList = new ArrayList<>();
        for (int i = 0; i< Config.MAX_RECIPE_NUM; i++) {
            side_recipeDataList.add(new RecipeData_Side());
        }

        robotIp = "192.168.0.39";
        cookingSide = LEFT_SIDE;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller are seen by every holder of
     * this MainData.
     */
    public ArrayList<RecipeData> getRecipeDataList() {
        return recipeDataList;
    }
    public ArrayList<RecipeData_Side> getRecipeDataList_side() {
        return side_recipeDataList;
    }
    /**
     * Stores the given reference as is, so its size is not checked against Config.MAX_RECIPE_NUM;
     * the side list has no matching setter.
     */
    public void setRecipeDataList(ArrayList<RecipeData> recipeDataList) {
        this.recipeDataList = recipeDataList;
    }

    public String getRobotIp() {
        return robotIp;
    }

    /**
     * On a mismatch the previous address is kept and false is returned; a null argument throws
     * NullPointerException from Pattern.matcher.
     */
    public boolean setRobotIp(String robotIp) {
        if (pattern.matcher(robotIp).matches()) {
            this.robotIp = robotIp;
            return true;
        }

        return false;
    }

    public String getRobotLanguage() {
        return Language;
    }

    /**
     * Matching is exact and case-sensitive on "G", "E" or "U"; any other string returns false and
     * leaves both active tables unchanged, and null throws NullPointerException. Only references
     * are copied, so the choice reflects the tables loaded at call time, and a later
     * update_chicken_data or update_side_data call resets the active times to gas.
     */
    public static boolean update_Fryer_Type(String Type) {
        if (Type.equals("G")){
            CHICKEN_TIME = CHICKEN_GAS_TIME;
            SIDE_TIME = SIDE_GAS_TIME;
            return true;
        } else if(Type.equals("E")) {
            CHICKEN_TIME = CHICKEN_ELEC_TIME;
            SIDE_TIME = SIDE_ELEC_TIME;
            return true;
        } else if(Type.equals("U")) {
            CHICKEN_TIME = CHICKEN_USA_TIME;
            SIDE_TIME = SIDE_USA_TIME;
            return true;
        }

        return false;
    }

    public boolean setRobotLanguage(String language) {
        if (pattern.matcher(robotIp).matches()) {
            Language = language;
            return true;
        }

        return false;
    }

    public int getCookingSide() {
        return cookingSide;
    }

    public void setCookingSide(int cookingSide) {
        this.cookingSide = cookingSide;
    }
}
