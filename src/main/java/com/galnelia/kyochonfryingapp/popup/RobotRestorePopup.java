/*
 * An untitled Activity popup that turns button taps into robot commands and hands them to a static
 * listener. onCreate reads the target slot index from the launching Intent, and onBtnClick maps
 * each tapped view id to a listener callback carrying that slot index, a command constant and a
 * value of 1 or 2. Two buttons close the popup instead, with no exit animation. The Back key is
 * blocked, so only those buttons close it. The listener is a static field shared by all instances;
 * while it is null, command taps do nothing.
 */
package com.galnelia.kyochonfryingapp.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.adapter.RecipeListViewAdapter;
import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.listener.Reset_Robot_PopupListener;
import com.galnelia.kyochonfryingapp.util.SoundManager;
import com.galnelia.kyochonfryingapp.util.SoundManager_CLICK;

import java.util.ArrayList;

public class RobotRestorePopup extends Activity {
    private int selectedIndex = -1;
    private int popupId = -1;
    /**
     * Stays -1 when the Intent has no Config.RECIPE_RESTORE_INDEX extra, and that -1 is then
     * passed to the listener unchanged.
     */
    private int slotIndex = -1;

    private ArrayList<String> itemTxtList;
    private ArrayList<String> itemTxtList_side;
    private RecipeListViewAdapter adapter;

    private ListView listView;
    private ListView listView_side;

    private TextView selectBtn;
    private TextView popupMsgchicken;
    private Activity activity;

    // 리스너
    public static Reset_Robot_PopupListener resetRobotPopupListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reset_popup);
        // Keeps this Activity for the theme and sound lookups in the other methods.
        activity = this;

        Intent intent = getIntent();
        slotIndex = intent.getIntExtra(Config.RECIPE_RESTORE_INDEX, -1);
    }

    /**
     * Only walks the row views currently attached to listView, greying each row's state text and
     * swapping its icon to the inactive circle; the click sound is played once per row.
     */
    private void resetAllItemState() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View item = listView.getChildAt(i);
            TextView completeTxt = item.findViewById(R.id.completeStateTxt);
            completeTxt.setTextColor(getResources().getColor(R.color.t_g100, activity.getTheme()));
            SoundManager_CLICK.getInstance(activity).play(SoundManager.SOUND_CLICK);

            View itemIcon = item.findViewById(R.id.itemIcon);
            itemIcon.setBackground(getResources().getDrawable(R.drawable.icon_check_circle_inactive, activity.getTheme()));
        }
    }

    public void onBtnClick(View view) {
        // Command buttons follow one pattern: null-check the listener, then call
        // callback(slotIndex, command, value). In the on/off pairs 1 means on and 2 means off, so
        // gripperonoff_off sends GRIPER_ONOFF with 2. Reset, stop and home always send 1. After a
        // command the popup stays open, and these buttons play no click sound.
        switch (view.getId()) {

            case R.id.reset_collistion:
                if (resetRobotPopupListener != null) {
                    resetRobotPopupListener.callback(slotIndex, Reset_Robot_PopupListener.COLISION_RESET, 1);   // slotIndex와 선택된 Index를 전달
                }
                break;
            case R.id.stop_robot:
                if (resetRobotPopupListener != null) {
                    resetRobotPopupListener.callback(slotIndex, Reset_Robot_PopupListener.STOP_ROBOT, 1);   // slotIndex와 선택된 Index를 전달
                }
                break;
            case R.id.direct_teaching_off:
                if (resetRobotPopupListener != null) {
                    resetRobotPopupListener.callback(slotIndex, Reset_Robot_PopupListener.DIRECT_TEACHING_ONOFF, 2);   // slotIndex와 선택된 Index를 전달
                }
                break;
            case R.id.direct_teaching_on:
                if (resetRobotPopupListener != null) {
                    resetRobotPopupListener.callback(slotIndex, Reset_Robot_PopupListener.DIRECT_TEACHING_ONOFF, 1);   // slotIndex와 선택된 Index를 전달
                }
                break;
            case R.id.gripperonoff_off:
                if (resetRobotPopupListener != null) {
                    resetRobotPopupListener.callback(slotIndex, Reset_Robot_PopupListener.GRIPER_ONOFF, 2);   // slotIndex와 선택된 Index를 전달
                }
                break;
            case R.id.gripperonoff_on:
                if (resetRobotPopupListener != null) {
                    resetRobotPopupListener.callback(slotIndex, Reset_Robot_PopupListener.GRIPER_ONOFF, 1);   // slotIndex와 선택된 Index를 전달
                }
                break;
            case R.id.robot_go_home:
                if (resetRobotPopupListener != null) {
                    resetRobotPopupListener.callback(slotIndex, Reset_Robot_PopupListener.MOVEHOME, 1);   // slotIndex와 선택된 Index를 전달
                }
                break;
            case R.id.finish_sequence:
                SoundManager_CLICK.getInstance(activity).play(SoundManager.SOUND_CLICK);
                finish();
                // Called right after finish() so the popup closes with no exit animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.recipeSavePopupCloseBtn2:
                SoundManager_CLICK.getInstance(activity).play(SoundManager.SOUND_CLICK);
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns without calling super, so the default handling that would close the popup
        // is skipped; all other keys keep their default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
