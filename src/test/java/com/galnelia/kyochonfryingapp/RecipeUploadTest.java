/*
 * Tests replacing the robot's frying recipe and ui_recipe files with the app's bundled assets.
 * Holding the upload button for RECIPE_UPLOAD_HOLD_MS opens a password dialog, and the right
 * password sends both files while keeping each old file as a ".bak_" copy. Other tests call
 * MainService directly. An upload whose local file is missing fails as OTHER and leaves the
 * robot's files alone, upload_file puts one file in a folder and sets the upload global, and a
 * failing upload_file must not crash any thread. Because the config folder is emptied before each
 * test, counting its files shows exactly what was added.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galnelia.kyochonfryingapp.comm.sftpManager;
import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.ModbusData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

public class RecipeUploadTest extends RobotTestBase {
    // A ui_recipe.json with no menus, so the download at start succeeds.
    private static final String OLD_UI = "{\"chicken\": [], \"side\": []}";

    private static void holdUpload(MainActivity activity, long millis) {
        // downTime is 0 and eventTime is millis, so the button sees one release after a press
        // lasting millis ms. For example, RECIPE_UPLOAD_HOLD_MS - 1 is one millisecond too short.
        activity.findViewById(R.id.uploadBtn).dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static void givePassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the result toast or upload start has
        // happened when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String[] robotConfigFiles() {
        // The leading slash is dropped so the path resolves inside robotFolder.
        return robotFolder.resolve(Config.STD_CONFIG_DIRECTORY.substring(1)).toFile().list();
    }

    @Test
    public void holdAndPasswordReplaceBothFilesKeepingBackups() throws Exception {
        placeOnRobot(Config.FRYING_RECIPE_REMOTE_PATH, "old frying");
        placeOnRobot(Config.UI_RECIPE_REMOTE_PATH, OLD_UI);
        MainActivity activity = launch();
        holdUpload(activity, Config.RECIPE_UPLOAD_HOLD_MS);
        givePassword(Config.RECIPE_UPLOAD_PASSWORD);

        // The success toast names the backup files, so seeing ".bak_" in it means both uploads
        // finished.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(".bak_"));
        assertEquals(asset(Config.FRYING_RECIPE_FILE_NAME), readOnRobot(Config.FRYING_RECIPE_REMOTE_PATH));
        assertEquals(asset(Config.UI_RECIPE_FILE_NAME), readOnRobot(Config.UI_RECIPE_REMOTE_PATH));
        int backups = 0;
        for (String name : robotConfigFiles()) {
            if (name.contains(".bak_")) {
                backups++;
                String old = readOnRobot(Config.STD_CONFIG_DIRECTORY + name);
                // A backup whose name starts with the ui_recipe file name must hold OLD_UI. The
                // other backup must hold the old frying text.
                assertEquals(name.startsWith(Config.UI_RECIPE_FILE_NAME) ? OLD_UI : "old frying", old);
            }
        }
        assertEquals(2, backups);
    }

    @Test
    public void shortPressOrWrongPasswordUploadsNothing() throws Exception {
        placeOnRobot(Config.UI_RECIPE_REMOTE_PATH, OLD_UI);
        MainActivity activity = launch();
        holdUpload(activity, Config.RECIPE_UPLOAD_HOLD_MS - 1);
        // A press one millisecond short opens no password dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        holdUpload(activity, Config.RECIPE_UPLOAD_HOLD_MS);
        givePassword("wrong");
        assertEquals(activity.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        // Gives any upload that was wrongly started time to reach the robot before the checks.
        settle();
        assertEquals(OLD_UI, readOnRobot(Config.UI_RECIPE_REMOTE_PATH));
        // Only the ui_recipe file placed at the start is in the folder: no backups and no new
        // files.
        assertEquals(1, robotConfigFiles().length);
    }

    @Test
    public void missingLocalFileFailsAsOtherLeavingTheRobotsFiles() throws Exception {
        placeOnRobot(Config.UI_RECIPE_REMOTE_PATH, OLD_UI);
        File ui = File.createTempFile("ui_recipe", ".json");
        MainService service = Robolectric.setupService(MainService.class);
        AtomicReference<sftpManager.RecipeUploadException> failure = new AtomicReference<>();
        // The first path points to a file that does not exist, and the second to an empty temp
        // file.
        service.uploadRecipeFilesWithBackup(ui.getPath() + ".missing", ui.getPath(), new MainService.RecipeUploadCallback() {
            @Override
            public void onSuccess(sftpManager.RecipeUploadResult result) {
            }

            @Override
            public void onFailure(sftpManager.RecipeUploadException exception) {
                failure.set(exception);
            }
        });
        waitFor(() -> failure.get() != null);
        assertEquals(sftpManager.RecipeUploadFailure.OTHER, failure.get().getFailure());
        assertEquals(OLD_UI, readOnRobot(Config.UI_RECIPE_REMOTE_PATH));
        // The failure happens before anything on the robot is renamed or written, so no backup
        // appears.
        assertEquals(1, robotConfigFiles().length);
    }

    @Test
    public void uploadFilePutsTheFileInTheFolderAndSetsTheUploadGlobal() throws Exception {
        File local = File.createTempFile("recipe", ".json");
        Files.write(local.toPath(), "{}".getBytes());
        MainService service = Robolectric.setupService(MainService.class);
        // upload_file is called only after upload_connect.
        service.upload_connect();
        service.upload_file(local.getPath(), Config.STD_CONFIG_DIRECTORY);
        waitFor(() -> robot.get(ModbusData.ADDRESS_UPLOAD_RECIPE_CMD) == 1);
        // The file lands in the given folder under its local name.
        assertEquals("{}", readOnRobot(Config.STD_CONFIG_DIRECTORY + local.getName()));
    }

    @Test
    public void failedUploadFileLeavesTheAppRunningAndTheUploadGlobalUnset() throws Exception {
        File local = File.createTempFile("recipe", ".json");
        AtomicReference<Throwable> uncaught = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is replaced so that an exception on a background upload thread is
        // recorded instead of ending the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.set(error));
        try {
            Robolectric.setupService(MainService.class).upload_file(local.getPath(), "/no/such/folder/");
            // Waits for whichever comes first: a crash, or the "[upload_file]" log line under the
            // NRMK-log tag.
            waitFor(() -> uncaught.get() != null || ShadowLog.getLogsForTag("NRMK-log").stream()
                    .anyMatch(log -> log.msg.startsWith("[upload_file]")));
        } finally {
            // Restored in finally so later tests run with the original handler even if the wait
            // times out.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(uncaught.get());
        // A failed upload must not set the upload global.
        assertEquals(0, robot.get(ModbusData.ADDRESS_UPLOAD_RECIPE_CMD));
    }
}
