/*
 * Runs under Robolectric against the real application to check the data layer. It covers recipe
 * slots round-tripping through the recipe file, a short file leaving later slots alone, store
 * lookup by device code, robot IP validation, and each sound manager playing only its own raw
 * resource. Recipe tests first replace MainApplication.mainData with a fresh MainData, because
 * Util reads and writes that shared object.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.SoundPool;

import com.galnelia.kyochonfryingapp.data.MainData;
import com.galnelia.kyochonfryingapp.data.RecipeData;
import com.galnelia.kyochonfryingapp.util.SoundManager;
import com.galnelia.kyochonfryingapp.util.SoundManager_CLICK;
import com.galnelia.kyochonfryingapp.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recipeFileBringsNamedRecipesBackIntoTheSlots() {
        // A fresh MainData keeps slots written by other tests out of this one.
        MainApplication.mainData = new MainData();
        RecipeData wings = new RecipeData("Wings");
        wings.setMotion(2, 1, 90, 5);
        MainApplication.mainData.getRecipeDataList().set(1, wings);
        Util.writeRecipeFile(app);

        // A second fresh MainData shows that the values come from the file, not from memory.
        MainApplication.mainData = new MainData();
        Util.readRecipeFile(app);
        RecipeData read = MainApplication.mainData.getRecipeDataList().get(1);
        assertTrue(read.isValid());
        assertEquals("Wings", read.getRecipeName());
        assertEquals(90, read.getStartingTime(2));
        assertEquals(5, read.getShakingCount(2));
        // Slot 0 was never set, so it stays invalid after the read.
        assertFalse(MainApplication.mainData.getRecipeDataList().get(0).isValid());
    }

    @Test
    public void recipeFileShorterThanTheSlotsLeavesTheRestAsTheyAre() throws Exception {
        // Writes a file holding a single entry under "data", so only slot 0 is read and slot 4
        // keeps its value.
        Files.write(new File(app.getExternalFilesDir(null), "recipeList.json").toPath(),
                ("{\"data\": [" + new RecipeData("Legs").convertToJSON() + "]}").getBytes());
        MainApplication.mainData = new MainData();
        MainApplication.mainData.getRecipeDataList().set(4, new RecipeData("Kept"));
        Util.readRecipeFile(app);
        assertEquals("Legs", MainApplication.mainData.getRecipeDataList().get(0).getRecipeName());
        assertEquals("Kept", MainApplication.mainData.getRecipeDataList().get(4).getRecipeName());
    }

    @Test
    public void storeLookupByDeviceCode() {
        assertEquals("Test store", StoreRepository.findStoreByDeviceCode(app, "DEV-0001").storeName);
        assertEquals("RB-0001", StoreRepository.findStoreByDeviceCode(app, "DEV-0001").robotSn);
        assertNull(StoreRepository.findStoreByDeviceCode(app, " "));
        assertNull(StoreRepository.findStoreByDeviceCode(app, "DEV-9999"));
    }

    @Test
    public void robotIpAcceptsOnlyADottedQuad() {
        MainData data = new MainData();
        assertTrue(data.setRobotIp("127.0.0.1"));
        // One octet above 255 or only three parts is refused, and the refused calls keep the
        // earlier address.
        assertFalse(data.setRobotIp("127.0.0.300"));
        assertFalse(data.setRobotIp("127.0.0"));
        assertEquals("127.0.0.1", data.getRobotIp());
    }

    /**
     * Reads the private soundPool field by reflection so Robolectric's shadow can report which
     * resources were played.
     */
    private static SoundPool pool(Object manager) throws Exception {
        Field field = manager.getClass().getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(manager);
    }

    @Test
    public void soundsPlayTheirRawResources() throws Exception {
        SoundManager sounds = new SoundManager(app);
        sounds.play(SoundManager.SOUND_BEEP);
        assertTrue(shadowOf(pool(sounds)).wasResourcePlayed(R.raw.beep_snd));
        assertFalse(shadowOf(pool(sounds)).wasResourcePlayed(R.raw.click_sound));

        SoundManager_CLICK clicks = new SoundManager_CLICK(app);
        // The click manager does not play the beep resource for SOUND_BEEP.
        clicks.play(SoundManager.SOUND_BEEP);
        assertFalse(shadowOf(pool(clicks)).wasResourcePlayed(R.raw.beep_snd));
        clicks.play(SoundManager_CLICK.SOUND_CLICK);
        assertTrue(shadowOf(pool(clicks)).wasResourcePlayed(R.raw.click_sound));
    }
}
