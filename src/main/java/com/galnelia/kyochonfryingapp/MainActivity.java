/*
 * The panel's main screen. It restores the saved robot IP and language, binds MainService and
 * shows the robot's live status on the fryer, tray, shaking and de-oiling cards; from here the
 * operator orders menus, finishes fryers, recovers the robot, edits recipe slots and uploads the
 * recipe files.
 */
package com.galnelia.kyochonfryingapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.comm.sftpManager;
import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.GrpcData;
import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.data.ModbusData;
import com.galnelia.kyochonfryingapp.data.RecipeData;
import com.galnelia.kyochonfryingapp.data.RobotRecipeData;
import com.galnelia.kyochonfryingapp.display.BasketView;
import com.galnelia.kyochonfryingapp.display.CompleteView;
import com.galnelia.kyochonfryingapp.display.DeoilView;
import com.galnelia.kyochonfryingapp.display.FryerView;
import com.galnelia.kyochonfryingapp.display.ShakeView;
import com.galnelia.kyochonfryingapp.display.ShakingOptionView;
import com.galnelia.kyochonfryingapp.listener.Reset_Robot_PopupListener;
import com.galnelia.kyochonfryingapp.listener.ShakingOptionBtnCallback;
import com.galnelia.kyochonfryingapp.listener.YesNoDialogListener;
import com.galnelia.kyochonfryingapp.popup.RecipeChooseDialog;
import com.galnelia.kyochonfryingapp.popup.RecipeListPopup;
import com.galnelia.kyochonfryingapp.popup.RecipeSelectPopup;
import com.galnelia.kyochonfryingapp.popup.RobotRestorePopup;
import com.galnelia.kyochonfryingapp.popup.YesNoPopupDialog2;
import com.galnelia.kyochonfryingapp.util.SharedPrefManager;
import com.galnelia.kyochonfryingapp.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen of the frying robot's panel. MainService reports to it through the ServiceCallback
 * methods below. Commands go the other way through writeCommand, which sends one value to one
 * Modbus address. Recipe slots live in MainApplication.mainData and are saved through Util.
 */
public class MainActivity extends Activity implements MainService.ServiceCallback {
    // Request code of RecipeSelectPopup; RecipeListPopup is opened with its POPUP_ID as the code.
    private static final int REQUEST_ORDER_MENU = 5;

    /**
     * Indexed by fryer slot 0 to 3, the same index as fryerViews. askFinishFryer writes 1 to the
     * entry of the clicked card, so slot 1 writes to ADDRESS_FRYER2_END_CMD.
     */
    private static final int[] FRYER_END_CMD = {
            ModbusData.ADDRESS_FRYER1_END_CMD,
            ModbusData.ADDRESS_FRYER2_END_CMD,
            ModbusData.ADDRESS_FRYER3_END_CMD,
            ModbusData.ADDRESS_FRYER4_END_CMD,
    };
    /**
     * Indexed by the popup's action: COLISION_RESET, STOP_ROBOT, DIRECT_TEACHING_ONOFF,
     * GRIPER_ONOFF, MOVEHOME.
     */
    private static final int[] RECOVERY_CMD = {
            ModbusData.ADDRESS_RECOVERY_COLLISION_CMD,
            ModbusData.ADDRESS_RECOVERY_CMD,
            ModbusData.ADDRESS_DIRECT_MODE_CMD,
            ModbusData.ADDRESS_GRIPPER_MODE_CMD,
            ModbusData.ADDRESS_MOVE_TO_HOME_POS_CMD,
    };

    /**
     * Null until onServiceConnected runs and null again after onServiceDisconnected. writeCommand,
     * onDestroy and the IP button test it before use.
     */
    private MainService mainService;
    /**
     * Keeps the robot IP, the language and the upload password flag between launches.
     */
    private SharedPrefManager sharedPrefManager;

    /**
     * connectionTxt and wifiTxt are banners: connectionFailed and wifi_connect_fail show them, and
     * every updateRealTimeData hides both.
     */
    private TextView robotStateTxt, workStateTxt, connectionTxt, wifiTxt;
    private EditText ipEdit, recipeNameEdit;
    /**
     * Index i of fryerViews and basketViews is fryer i + 1. updateRealTimeData reads fryer i at
     * ADDRESS_FRYER1_STATE + i, and the other per-fryer addresses are offset the same way.
     */
    private final FryerView[] fryerViews = new FryerView[4];
    private final CompleteView[] completeViews = new CompleteView[2];
    private final BasketView[] basketViews = new BasketView[4];
    /**
     * Indexed by motion 0 to MOTION_NUM - 1, the same index RecipeData uses, so save and load copy
     * motion i between view i and the slot.
     */
    private final ShakingOptionView[] shakingOptionViews = new ShakingOptionView[RecipeData.MOTION_NUM];
    /**
     * Label i shows view i's starting time as minutes and seconds; showStartingTime refreshes it
     * whenever that time changes.
     */
    private final TextView[] startTimeTxts = new TextView[RecipeData.MOTION_NUM];
    private ShakeView shakeView;
    private DeoilView deoilView;

    /**
     * Once bound, the activity registers itself for callbacks and starts MainService's state
     * timer, which drives the status updates. onDestroy disposes that timer before unbinding.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mainService = ((MainService.ServiceBinder) service).getService();
            mainService.registerCallback(MainActivity.this);
            mainService.startStateTimer();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mainService = null;
        }
    };

    /**
     * RobotRestorePopup reports its action as an index into RECOVERY_CMD, together with the value
     * to write there; slotIndex is not used. For example, action 4 writes value to
     * ADDRESS_MOVE_TO_HOME_POS_CMD.
     */
    private final Reset_Robot_PopupListener robotRestoreListener = (slotIndex, action, value) -> writeCommand(RECOVERY_CMD[action], value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The saved robot IP is applied before MainService is bound, since its channels read it.
        sharedPrefManager = SharedPrefManager.getInstance(this);
        MainApplication.mainData.setRobotIp(sharedPrefManager.getRobotIP());
        MainApplication.mainData.setRobotLanguage(sharedPrefManager.getLanguageType());
        // Fills the recipe slots from the saved recipe file before any save or load popup can read
        // them.
        Util.readRecipeFile(this);
        // Permissions are requested without waiting for the answer; the screen is built either
        // way.
        requestPermissions(Config.PERMISSION_LIST, Config.PERMISSIONS_REQUEST_CODE);

        robotStateTxt = findViewById(R.id.robotStateTxt);
        workStateTxt = findViewById(R.id.workStateTxt);
        connectionTxt = findViewById(R.id.connectionTxt);
        wifiTxt = findViewById(R.id.wifiTxt);
        ipEdit = findViewById(R.id.ipEdit);
        // Shows the stored address, which is also the one downloadMenus uses.
        ipEdit.setText(MainApplication.mainData.getRobotIp());
        recipeNameEdit = findViewById(R.id.recipeNameEdit);
        shakeView = findViewById(R.id.shakeView);
        deoilView = findViewById(R.id.deoilView);
        int[] fryerIds = {R.id.fryer1, R.id.fryer2, R.id.fryer3, R.id.fryer4};
        int[] basketIds = {R.id.basket1, R.id.basket2, R.id.basket3, R.id.basket4};
        for (int i = 0; i < 4; i++) {
            // A final copy of i for the click lambdas, so each card keeps its own fryer number.
            final int slot = i;
            fryerViews[i] = findViewById(fryerIds[i]);
            // A fryer card click asks for confirmation before ending that fryer.
            fryerViews[i].setOnClickListener(v -> askFinishFryer(slot));
            basketViews[i] = findViewById(basketIds[i]);
            // Opens the recipe list in select mode. The chosen item and this slot come back
            // through the POPUP_ID_RECIPE_SELECT case of onActivityResult.
            basketViews[i].setOnClickListener(v -> startActivityForResult(new Intent(this, RecipeListPopup.class)
                    .putExtra(Config.POPUP_ID, Config.POPUP_ID_RECIPE_SELECT)
                    .putExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, slot), Config.POPUP_ID_RECIPE_SELECT));
        }
        completeViews[0] = findViewById(R.id.complete1);
        completeViews[1] = findViewById(R.id.complete2);
        int[] optionIds = {R.id.shakingOption1, R.id.shakingOption2, R.id.shakingOption3};
        int[] startTimeIds = {R.id.startTimeTxt1, R.id.startTimeTxt2, R.id.startTimeTxt3};
        for (int i = 0; i < RecipeData.MOTION_NUM; i++) {
            shakingOptionViews[i] = findViewById(optionIds[i]);
            startTimeTxts[i] = findViewById(startTimeIds[i]);
            // Shows each view's starting time as soon as the view is bound.
            showStartingTime(i);
            // Only a step (EVENT_OPTION_PLUS_MINUS) is handled here; on/off and the slider stay in the view.
            shakingOptionViews[i].setShakingOptionBtnCallback((slotIndex, action, value) -> {
                if (action == ShakingOptionBtnCallback.EVENT_OPTION_PLUS_MINUS) {
                    ShakingOptionView view = shakingOptionViews[slotIndex];
                    // Steps the time by value and never below zero: at 30 seconds a step of -10
                    // gives 20, and at 5 seconds it gives 0.
                    view.setStartingTime(Math.max(0, view.getStartingTime() + value));
                    showStartingTime(slotIndex);
                }
            });
        }
        // The upload acts only on a release after a hold of RECIPE_UPLOAD_HOLD_MS.
        findViewById(R.id.uploadBtn).setOnTouchListener((v, event) -> {
            // getEventTime minus getDownTime is how long the finger stayed down, so a short tap
            // ends here without uploading.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && event.getEventTime() - event.getDownTime() >= Config.RECIPE_UPLOAD_HOLD_MS) {
                askPasswordAndUpload();
            }
            // Every touch event is consumed, so the button's own click and press handling never
            // runs.
            return true;
        });

        // BIND_AUTO_CREATE starts MainService if it is not already running; callback registration
        // waits for onServiceConnected.
        bindService(new Intent(this, MainService.class), serviceConnection, BIND_AUTO_CREATE);
        // Menus are loaded from the robot at once, without waiting for the service binding.
        downloadMenus();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped only if the binding completed; unbinding runs either way.
        if (mainService != null) {
            mainService.disposeStateTimer();
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Handles the panel's buttons, chosen by view id.
     */
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.applyIpBtn:
                String ip = ipEdit.getText().toString().trim();
                if (!MainApplication.mainData.setRobotIp(ip)) {
                    Util.showShortToast(this, getString(R.string.invalid_ip));
                    return;
                }
                // The address is saved only after it passes validation, so the next launch starts
                // with it.
                sharedPrefManager.setRobotIP(ip);
                if (mainService != null) {
                    // Moves the service's channel to the new address, so status then comes from
                    // that robot.
                    mainService.setGRPC_Channel();
                }
                // Reloads the menu tables from the new robot.
                downloadMenus();
                break;
            case R.id.languageKo:
            case R.id.languageEn:
            case R.id.languageEs:
            case R.id.languageZh:
                // The language string is the button's tag. menuName appends it to a table name to
                // find that language's menu names.
                sharedPrefManager.setLanguageType((String) v.getTag());
                MainApplication.mainData.setRobotLanguage((String) v.getTag());
                break;
            case R.id.chickenBtn:
            case R.id.sideBtn:
                // Chicken orders use slot 0 and side orders use slot 1; askOrderMenu picks the
                // menu code table from that slot.
                startActivityForResult(new Intent(this, RecipeSelectPopup.class)
                        .putExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, v.getId() == R.id.chickenBtn ? 0 : 1), REQUEST_ORDER_MENU);
                break;
            case R.id.robotBtn:
                // The popup receives the listener through its static field rather than through the
                // Intent.
                RobotRestorePopup.resetRobotPopupListener = robotRestoreListener;
                startActivityForResult(new Intent(this, RobotRestorePopup.class), Config.POPUP_RESTORE);
                break;
            case R.id.saveBtn:
            case R.id.loadBtn:
                // Save and load share RecipeListPopup. The popup id doubles as the request code,
                // so onActivityResult can tell the two apart.
                int popupId = v.getId() == R.id.saveBtn ? Config.POPUP_ID_RECIPE_SAVE : Config.POPUP_ID_RECIPE_LOAD;
                startActivityForResult(new Intent(this, RecipeListPopup.class).putExtra(Config.POPUP_ID, popupId), popupId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled popup, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Set to -1 when the popup returned no item index.
        int itemIndex = data.getIntExtra(Config.RECIPE_POPUP_INTENT_ITEM_INDEX, -1);
        List<RecipeData> recipes = MainApplication.mainData.getRecipeDataList();
        switch (requestCode) {
            case REQUEST_ORDER_MENU:
                askOrderMenu(data.getIntExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, 0), itemIndex);
                break;
            case Config.POPUP_ID_RECIPE_SAVE:
                // Saving builds a new, valid slot from the name field and the three option views,
                // replaces the chosen slot and rewrites the whole recipe file.
                RecipeData recipe = new RecipeData(recipeNameEdit.getText().toString());
                for (int i = 0; i < RecipeData.MOTION_NUM; i++) {
                    ShakingOptionView view = shakingOptionViews[i];
                    recipe.setMotion(i, view.getOnOffState(), view.getStartingTime(), view.getShakingCount());
                }
                recipes.set(itemIndex, recipe);
                Util.writeRecipeFile(this);
                break;
            case Config.POPUP_ID_RECIPE_LOAD:
                // Loading copies the slot's name and motions into the views and refreshes each
                // time label; nothing is sent to the robot.
                RecipeData loaded = recipes.get(itemIndex);
                recipeNameEdit.setText(loaded.getRecipeName());
                for (int i = 0; i < RecipeData.MOTION_NUM; i++) {
                    shakingOptionViews[i].setOnOffUI(loaded.getShakingOnOff(i));
                    shakingOptionViews[i].setStartingTime(loaded.getStartingTime(i));
                    shakingOptionViews[i].setShakingCount(loaded.getShakingCount(i));
                    showStartingTime(i);
                }
                break;
            case Config.POPUP_ID_RECIPE_SELECT:
                // Selecting a recipe for a basket only marks that basket ready and stores the
                // recipe index on the card.
                BasketView basket = basketViews[data.getIntExtra(Config.RECIPE_POPUP_INTENT_SLOT_INDEX, 0)];
                basket.updateState(BasketView.STATE_READY);
                basket.setRecipeIndex(itemIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Splits seconds into minutes and seconds: 90 becomes 1 and 30, and Util.digit then formats
     * each part.
     */
    private void showStartingTime(int motion) {
        int sec = shakingOptionViews[motion].getStartingTime();
        startTimeTxts[motion].setText(Util.digit(sec / 60) + ":" + Util.digit(sec % 60));
    }

    /**
     * itemIndex is RecipeSelectPopup's 1-based button; 999 (cancel) and -1 (nothing picked) send
     * nothing.
     */
    private void askOrderMenu(int slotIndex, int itemIndex) {
        // Slot 0 uses the chicken codes; any other slot uses the side codes.
        int[] codes = slotIndex == 0 ? MainData.CHICKEN_IDX : MainData.SIDE_IDX;
        // itemIndex counts from 1, so with three codes only 1 to 3 pass, and 3 picks codes[2].
        if (itemIndex < 1 || itemIndex > codes.length) {
            return;
        }
        String name = menuName(slotIndex == 0 ? "CHICKEN_NAME_" : "SIDE_NAME_", itemIndex - 1);
        // The chosen menu code is written to ADDRESS_SELECT_MENU_CMD only if the operator answers
        // yes.
        new RecipeChooseDialog(this, getString(R.string.ask_order_menu, name),
                onYes(() -> writeCommand(ModbusData.ADDRESS_SELECT_MENU_CMD, codes[itemIndex - 1]))).show();
    }

    /**
     * Finds the static String[] field of MainData named table plus the current language and reads
     * it with get(null). An index past the end of that array gives an empty name, and a missing
     * field throws a RuntimeException.
     */
    private static String menuName(String table, int index) {
        try {
            String[] names = (String[]) MainData.class.getField(table + MainApplication.mainData.getRobotLanguage()).get(null);
            return index < names.length ? names[index] : "";
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void askFinishFryer(int slot) {
        // The message numbers the fryer from 1 to 4; yes writes 1 to that fryer's end command.
        new YesNoPopupDialog2(this, getString(R.string.ask_finish_fryer, slot + 1),
                onYes(() -> writeCommand(FRYER_END_CMD[slot], 1))).show();
    }

    private void writeCommand(int address, int value) {
        // Commands are dropped without notice while the service is not bound.
        if (mainService != null) {
            mainService.writeMultiModbusData(address, new int[]{value});
        }
    }

    /**
     * A dialog listener that runs yes on the yes button; every other answer sends nothing.
     */
    private static YesNoDialogListener onYes(Runnable yes) {
        return new YesNoDialogListener() {
            @Override
            public void onClickYes() {
                yes.run();
            }

            @Override
            public void onClickstop() {
            }

            @Override
            public void onClickdirect_On() {
            }

            @Override
            public void onClickdirect_Off() {
            }

            @Override
            public void onClickdGripper_On() {
            }

            @Override
            public void onClickdGripper_Off() {
            }

            @Override
            public void onClickHome() {
            }

            @Override
            public void onClickHome_off() {
            }

            @Override
            public void onClickReset() {
            }

            @Override
            public void onClickfinish() {
            }
        };
    }

    /**
     * Reads ui_recipe.json from the robot off the UI thread and fills MainData's menu tables; a
     * failed download leaves them as they were.
     */
    private void downloadMenus() {
        // The address is read on the UI thread before the thread starts, so this download uses the
        // address current at the call.
        String robotIp = MainApplication.mainData.getRobotIp();
        new Thread(() -> {
            try {
                // The whole file is read into a string and parsed as one JSON object holding
                // chicken and side arrays.
                JSONObject json = new JSONObject(RobotRecipeData.convertStreamToString(RobotRecipeData.readJsonFromRemote(robotIp)));
                // Both arrays are parsed before any table changes, so a missing key in either one
                // leaves both tables untouched.
                ArrayList[] chicken = readMenus(json.getJSONArray("chicken"));
                ArrayList[] side = readMenus(json.getJSONArray("side"));
                // The tables are replaced on the UI thread, where updateRealTimeData and menuName
                // read them.
                runOnUiThread(() -> {
                    MainData.update_chicken_data_new(chicken[0], chicken[1], chicken[2], chicken[3], chicken[4], chicken[5], chicken[6], chicken[7]);
                    MainData.update_side_data_new(side[0], side[1], side[2], side[3], side[4], side[5], side[6], side[7]);
                });
            } catch (Exception e) {
                runOnUiThread(() -> Util.showShortToast(this, getString(R.string.menu_download_fail)));
            }
        }, "menu-download").start();
    }

    /**
     * The eight lists that update_chicken_data_new and update_side_data_new take, in their order.
     */
    private static ArrayList[] readMenus(JSONArray menus) throws JSONException {
        // The first six keys are read as strings and the last two as ints. A menu with total_time
        // 720 and idx 2 adds 720 to lists[6] and 2 to lists[7]. Each list keeps the array's order,
        // and an empty array gives eight empty lists.
        String[] keys = {"ko", "en", "es", "zh", "selected_color", "unselected_color", "total_time", "idx"};
        ArrayList[] lists = new ArrayList[keys.length];
        for (int k = 0; k < keys.length; k++) {
            lists[k] = new ArrayList<>();
            for (int i = 0; i < menus.length(); i++) {
                JSONObject menu = menus.getJSONObject(i);
                lists[k].add(k < 6 ? menu.getString(keys[k]) : menu.getInt(keys[k]));
            }
        }
        return lists;
    }

    private void askPasswordAndUpload() {
        // Once a correct password has been entered, getpassward lets later uploads skip the
        // prompt.
        if (sharedPrefManager.getpassward()) {
            uploadRecipes();
            return;
        }
        EditText passwordEdit = new EditText(this);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_password)
                .setView(passwordEdit)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A wrong password shows a toast and stores nothing, so the prompt appears
                    // again next time.
                    if (!Config.RECIPE_UPLOAD_PASSWORD.equals(passwordEdit.getText().toString())) {
                        Util.showShortToast(this, getString(R.string.wrong_password));
                        return;
                    }
                    sharedPrefManager.setpassward();
                    uploadRecipes();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Copies the app's own frying_recipe.json and ui_recipe.json to local files and has
     * MainService replace the robot's copies, keeping the old ones as backups.
     */
    private void uploadRecipes() {
        // paths[0] holds the frying recipe and paths[1] the UI recipe, the order in which
        // uploadRecipeFilesWithBackup takes them.
        String[] paths = new String[2];
        String[] names = {Config.FRYING_RECIPE_FILE_NAME, Config.UI_RECIPE_FILE_NAME};
        try {
            for (int i = 0; i < names.length; i++) {
                File file = new File(getFilesDir(), names[i]);
                // Assets have no file path of their own, so each one is copied into the files
                // directory, overwriting any earlier copy.
                try (InputStream in = getAssets().open(names[i])) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                paths[i] = file.getPath();
            }
        } catch (IOException e) {
            Util.showShortToast(this, getString(R.string.upload_failed, sftpManager.RecipeUploadFailure.OTHER.name()));
            return;
        }
        mainService.uploadRecipeFilesWithBackup(paths[0], paths[1], new MainService.RecipeUploadCallback() {
            @Override
            public void onSuccess(sftpManager.RecipeUploadResult result) {
                // Lists the backup file names the upload made, then reloads the menus so the panel
                // matches the uploaded UI recipe.
                Util.showLongToast(MainActivity.this, getString(R.string.upload_done, TextUtils.join(", ", result.getBackupFileNames())));
                downloadMenus();
            }

            @Override
            public void onFailure(sftpManager.RecipeUploadException exception) {
                // Shows the name of the failure kind.
                Util.showLongToast(MainActivity.this, getString(R.string.upload_failed, exception.getFailure().name()));
            }
        });
    }

    /**
     * Required by the callback interface; this screen does nothing on it.
     */
    @Override
    public void sendRecipe() {
    }

    @Override
    public void wifi_connect_fail() {
        // Called on MainService's timer thread.
        runOnUiThread(() -> wifiTxt.setVisibility(View.VISIBLE));
    }

    @Override
    public void updateRealTimeData(GrpcData grpcData) {
        // Data has arrived, so both no-connection banners are hidden.
        connectionTxt.setVisibility(View.GONE);
        wifiTxt.setVisibility(View.GONE);
        // The read starts at 0, so a list index is a ModbusData address.
        List<Integer> values = grpcData.getDataList().getValList();
        int workState = values.get(ModbusData.ADDRESS_WORK_STATE);
        // The raw state values index Config's name arrays directly.
        robotStateTxt.setText(Config.ROBOT_STATE[values.get(ModbusData.ADDRESS_ROBOT_STATE)]);
        workStateTxt.setText(Config.WORK_STATE[workState]);

        for (int i = 0; i < fryerViews.length; i++) {
            // Codes up to 100 are chicken menus and larger codes are side menus. In the
            // live-status test, fryer 2 holds code 2, so its total time is the CHICKEN_TIME entry
            // at the position of 2 in CHICKEN_IDX.
            int menu = values.get(ModbusData.ADDRESS_FRYER1_STATE + i);
            int[] times = menu <= 100 ? MainData.CHICKEN_TIME : MainData.SIDE_TIME;
            int index = FryerView.findIndex(menu <= 100 ? MainData.CHICKEN_IDX : MainData.SIDE_IDX, menu);
            // An index outside the time table gives a total of 0.
            int totalTime = index < times.length ? times[index] : 0;
            // Hours times 60 plus minutes: with hour 0 and minute 3, fryingTime is 3, and with
            // second 36 the test's card shows 03:36.
            int fryingTime = values.get(ModbusData.ADDRESS_FRYER1_PROGRESS_TIME_HOUR + i) * 60
                    + values.get(ModbusData.ADDRESS_FRYER1_PROGRESS_TIME_MIN + i);
            fryerViews[i].updateInfo(menu, values.get(ModbusData.ADDRESS_FRYER1_PROGRESS_TIME_SEC + i), totalTime, 0, fryingTime);
        }
        for (int i = 0; i < completeViews.length; i++) {
            // Tray i reads its state at ADDRESS_COMPLETE_STATE + i and its menu at
            // ADDRESS_COMPLETE_MENU + i.
            completeViews[i].updateInfo(values.get(ModbusData.ADDRESS_COMPLETE_STATE + i), values.get(ModbusData.ADDRESS_COMPLETE_MENU + i));
        }
        // Work state 1 runs the shaking card and work state 2 runs the de-oiling card. The
        // de-oiling card shows the first tray's menu plus the work minute and time, so minute 1
        // and time 5 show as 01:05 in the test.
        shakeView.updateState(workState == 1 ? ShakeView.STATE_RUN : ShakeView.STATE_WAIT);
        deoilView.updateState(workState == 2 ? DeoilView.STATE_RUN : DeoilView.STATE_EMPTY,
                values.get(ModbusData.ADDRESS_COMPLETE_MENU), values.get(ModbusData.ADDRESS_WORK_MINUTE), values.get(ModbusData.ADDRESS_WORK_TIME));
    }

    @Override
    public void writeFailed() {
        Util.showShortToast(this, getString(R.string.write_failed));
    }

    @Override
    public void connectionFailed() {
        // Stays visible until the next updateRealTimeData hides it.
        connectionTxt.setVisibility(View.VISIBLE);
    }
}
