/*
 * Drives races opened through the real menu and setup screens. Advancing the main looper's clock
 * by whole intervals makes the posted stepper run a known number of times, and writing into grid
 * directly builds blocks and crashes. Results are read from the activity's package-private fields.
 */
package com.tordavex.duaxemoto3dtron;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Untouched: four bikes, 30 cells a side; the player heads down. */
public class RacingBike3DTest extends AppTest {
	static RacingBike3D start() {
		return start(open()).get();
	}

	static void steps(RacingBike3D race, int n) {
		// Idling interval*n ms runs n steps, because the first step is posted one interval after
		// resume and each step posts the next.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(race.interval * n));
	}

	@Test
	public void raceFollowsSavedChoices() {
		SettingActivity setup = open();
		// Small arena, fastest speed, bird's eye, one bike fewer, and the colour after blue.
		for (int id : new int[] { R.id.radiomSmall, R.id.rd_ex, R.id.rd_birdEye, R.id.left_nPlayers, R.id.right_yourBike }) {
			click(setup, id);
		}
		RacingBike3D race = start(setup).get();
		// span is capped from 40 to the side of 20.
		assertEquals("20 20 3", race.side + " " + race.span + " " + race.nBikes);
		assertEquals(Color.YELLOW, race.colour(0));
		assertEquals(Color.RED, race.colour(1));
		int y = race.y[0];
		// Runs the first step; the player heads down, so y grows by one.
		shadowOf(Looper.getMainLooper()).runToNextTask();
		assertEquals(y + 1, race.y[0]);
		// The next step is queued exactly 60 ms ahead.
		assertEquals(60, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
	}

	@Test
	public void edgeOrTrailPutsPlayerOutAndRaceIsLost() {
		RacingBike3D race = start();
		// From row 6, the player reaches row 29 after 23 steps and hits the edge on the next step,
		// so y stays at 29.
		steps(race, 30);
		assertEquals("29 You lost", race.y[0] + " " + race.result);
		race = start();
		// Any non-zero value blocks the cell; 3 is bike 2's trail value.
		race.grid[race.x[0]][race.y[0] + 1] = 3;
		steps(race, 1);
		assertTrue(race.out[0]);
	}

	@Test
	public void computerTurnsAwayFromBlock() {
		RacingBike3D race = start();
		// Blocks the cell below bike 1; a left turn from down gives heading 1, so the bike
		// survives.
		race.grid[race.x[1]][race.y[1] + 1] = 1;
		steps(race, 1);
		assertFalse(race.out[1]);
		assertEquals(1, race.dir[1]);
	}

	@Test
	public void touchHalvesTurnThePlayer() {
		RacingBike3D race = start();
		int width = race.arena.getWidth();
		race.arena.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 4, 10, 0));
		assertEquals(1, race.dir[0]);
		race.arena.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width * 3 / 4, 10, 0));
		assertEquals(2, race.dir[0]);
	}

	@Test
	public void lastBikeLeftWins() {
		// Two bikes in 30 cells: bike 0 starts at (10,10) heading down, and bike 1 at (20,20)
		// heading up.
		prefs.edit().putString("playerNumber", "2").commit();
		RacingBike3D race = start();
		// With walls above, left and right, bike 1 cannot move and goes out while bike 0 moves, so
		// left is 1.
		race.grid[race.x[1]][race.y[1] - 1] = 1;
		race.grid[race.x[1] - 1][race.y[1]] = 1;
		race.grid[race.x[1] + 1][race.y[1]] = 1;
		steps(race, 1);
		assertEquals("You won", race.result);
	}

	@Test
	public void musicPlaysOnlyWhenOnAndStopsWithStepsWhilePaused() {
		ActivityController<RacingBike3D> controller = start(open());
		RacingBike3D race = controller.get();
		assertTrue(race.music.isPlaying());
		controller.pause();
		assertFalse(race.music.isPlaying());
		int y = race.y[0];
		// The race does not advance while paused, because onPause removed the stepper.
		steps(race, 3);
		assertEquals(y, race.y[0]);
		controller.resume();
		assertTrue(race.music.isPlaying());
		// The flag only applies to races created after it is written.
		prefs.edit().putBoolean("musicOption", false).commit();
		assertNull(start().music);
	}
}
