/*
 * Checks how the setup screen reads and writes the five string preferences that RacingBike3D uses.
 * shown joins everything the screen displays into one string: the checked ids of its three button
 * groups, the player count text and the bike image's resource. defaults holds the first three
 * parts while those groups are untouched.
 */
package com.tordavex.duaxemoto3dtron;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import org.junit.Test;

public class SettingActivityTest extends AppTest {
	String defaults = R.id.radiomMedium + " " + R.id.rd_normal + " " + R.id.rd_far + " ";

	static String shown(SettingActivity setup) {
		return setup.rgArenaSize.getCheckedRadioButtonId() + " " + setup.tableGameSpeed.getCheckedRadioButtonId() + " "
				+ setup.tableCamera.getCheckedRadioButtonId() + " " + setup.tv_nPlayer.getText() + " "
				+ shadowOf(setup.ivYourBike.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsDefaultsThenSavedChoices() {
		// With nothing saved, the screen shows a medium arena, normal speed, far camera, 4 players
		// and a blue bike.
		assertEquals(defaults + "4 " + R.drawable.blue, shown(open()));
		prefs.edit().putString("arenaSize", "2").putString("gameSpeed", "3").putString("cameraPref", "0").putString("playerNumber", "7")
				.putString("playerBike", "9").commit();
		// Camera index 0 shows rd_normals, and bike 9 is chocolate, the tenth colour.
		assertEquals(R.id.radioLarge + " " + R.id.rd_ex + " " + R.id.rd_normals + " 7 " + R.drawable.chocolate, shown(open()));
	}

	@Test
	public void arrowsWrap() {
		prefs.edit().putString("playerNumber", "2").commit();
		SettingActivity setup = open();
		// Left from bike 0 wraps to 9, and left from 2 players wraps to 10.
		click(setup, R.id.left_yourBike);
		click(setup, R.id.left_nPlayers);
		assertEquals(defaults + "10 " + R.drawable.chocolate, shown(setup));
		// Two rights go from 9 to 0 to 1 (yellow), and right from 10 players wraps to 2.
		click(setup, R.id.right_yourBike);
		click(setup, R.id.right_yourBike);
		click(setup, R.id.right_nPlayers);
		assertEquals(defaults + "2 " + R.drawable.yellow, shown(setup));
	}

	@Test
	public void tableChecksOneAtATimeByTapOrCode() {
		SettingActivity setup = open();
		RadioButton normal = (RadioButton) setup.findViewById(R.id.rd_normal);
		RadioButton fast = (RadioButton) setup.findViewById(R.id.rd_fast);
		fast.performClick();
		assertFalse(normal.isChecked());
		assertEquals(R.id.rd_fast, setup.tableGameSpeed.getCheckedRadioButtonId());
		// Setting from code unchecks the tapped button just as a tap does.
		setup.tableGameSpeed.setChecked(normal);
		assertFalse(fast.isChecked());
		// Each table keeps its own checked button, so the groups share no state.
		assertEquals(R.id.rd_far, setup.tableCamera.getCheckedRadioButtonId());
	}

	@Test
	public void startSavesChoicesAndOpensRace() {
		SettingActivity setup = open();
		for (int id : new int[] { R.id.radioLarge, R.id.rd_ex, R.id.rd_birdEye, R.id.right_nPlayers, R.id.right_yourBike }) {
			click(setup, id);
		}
		assertEquals(RacingBike3D.class.getName(), click(setup, R.id.btn_start).getComponent().getClassName());
		// All values are saved as index strings: large is 2, rd_ex 3, bird's eye 3, one more than
		// 4 players is 5, and the bike after blue is 1.
		assertEquals("2 3 3 5 1", prefs.getString("arenaSize", null) + " " + prefs.getString("gameSpeed", null) + " "
				+ prefs.getString("cameraPref", null) + " " + prefs.getString("playerNumber", null) + " " + prefs.getString("playerBike", null));
	}
}
