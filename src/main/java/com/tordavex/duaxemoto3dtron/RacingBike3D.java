/*
 * Runs a grid race in which each bike leaves a trail that blocks every bike. onCreate turns five
 * saved preference strings into arena size, step interval, view span, bike count and colour
 * offset, places the bikes and shows an ArenaView. A Runnable posted on that view calls step every
 * interval milliseconds while the activity is resumed. step moves the bikes, steers the computer
 * ones and sets result, which stops the reposting. Touches turn the player's bike between steps,
 * and onDraw paints the part of grid around it.
 */
package com.tordavex.duaxemoto3dtron;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

/** The race, with the choices that SettingActivity saves as string indexes in the default preferences. */
public class RacingBike3D extends Activity {
	/** By the saved indexes: arena side in cells, milliseconds a step, and cells the camera shows across (bird's eye: all). */
	int[] a_arenaSide = new int[] { 20, 30, 40 };
	int[] a_interval = new int[] { 250, 150, 100, 60 };
	int[] a_cameraSpan = new int[] { 16, 24, 10, 40 };
	/** SettingActivity's ten bike colours, in the same order. */
	int[] bike_colour = new int[] { Color.BLUE, Color.YELLOW, Color.RED, Color.GRAY, 0xFF008000, 0xFF800080, 0xFFADFF2F, Color.CYAN,
			Color.MAGENTA, 0xFFD2691E };
	/** Directions: up, right, down, left. A left turn adds 3, a right turn adds 1. */
	static final int[] DX = { 0, 1, 0, -1 }, DY = { -1, 0, 1, 0 };
	/**
	 * playerBike is a colour index for bike 0, and nBikes is a count, not an index.
	 */
	int side, interval, span, nBikes, playerBike;
	/** 0 is free, otherwise 1 + the bike whose trail it is. */
	int[][] grid;
	/**
	 * Column, row and heading (an index into DX/DY) of each bike; grid is indexed [x][y].
	 */
	int[] x, y, dir;
	/**
	 * Set when a bike cannot move; it is never cleared, the bike is skipped from then on, and its
	 * trail stays in grid.
	 */
	boolean[] out;
	/**
	 * Null while racing; once set, the stepper stops reposting, onResume no longer restarts it,
	 * touches are ignored and onDraw prints it.
	 */
	String result;
	MediaPlayer music;
	View arena;
	Runnable stepper = new Runnable() {
		@Override
		public void run() {
			step();
			if (result == null) {
				arena.postDelayed(this, interval);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With nothing saved, the fallback indexes give 30 cells, 150 ms and a camera of 24.
		side = a_arenaSide[Integer.valueOf(prefs.getString("arenaSize", "1"))];
		interval = a_interval[Integer.valueOf(prefs.getString("gameSpeed", "1"))];
		// Capped at side so that onDraw never reads past grid: in a 20-cell arena with bird's eye
		// (40), span is 20.
		span = Math.min(side, a_cameraSpan[Integer.valueOf(prefs.getString("cameraPref", "1"))]);
		nBikes = Integer.valueOf(prefs.getString("playerNumber", "4"));
		playerBike = Integer.valueOf(prefs.getString("playerBike", "0"));
		if (prefs.getBoolean("musicOption", true)) {
			music = MediaPlayer.create(this, R.raw.music);
			music.setLooping(true);
		}
		grid = new int[side][side];
		x = new int[nBikes];
		y = new int[nBikes];
		dir = new int[nBikes];
		out = new boolean[nBikes];
		// On the diagonal no two bikes share a line. The first half heads down, the rest up.
		for (int i = 0; i < nBikes; i++) {
			// Multiplying before dividing spreads the bikes evenly: with 30 cells and 4 bikes they
			// start at 6, 12, 18 and 24.
			x[i] = y[i] = (i + 1) * side / (nBikes + 1);
			// With 3 bikes, 2*i < 3 sends bikes 0 and 1 down and bike 2 up.
			dir[i] = 2 * i < nBikes ? 2 : 0;
			// The start cell is marked at once, so no bike can drive through it.
			grid[x[i]][y[i]] = i + 1;
		}
		arena = new ArenaView();
		setContentView(arena);
	}

	int colour(int bike) {
		// Bike k takes the k-th colour after the player's, wrapping: with playerBike 9, bike 1
		// gets (9+1)%10 = 0, blue.
		return bike_colour[(playerBike + bike) % bike_colour.length];
	}

	boolean blocked(int bike, int d) {
		int nx = x[bike] + DX[d], ny = y[bike] + DY[d];
		// A bike's own trail counts as a block too; the bounds checks come first, so grid is never
		// indexed outside the arena.
		return nx < 0 || ny < 0 || nx >= side || ny >= side || grid[nx][ny] != 0;
	}

	/** Every bike still racing moves one cell. Bike 0 is the player's; the others turn away from a block. */
	void step() {
		// Counts only the bikes that moved in this step.
		int left = 0;
		for (int i = 0; i < nBikes; i++) {
			if (out[i]) {
				continue;
			}
			// Bike 0 is never steered. A blocked computer bike tries a left turn, then a right
			// turn, and otherwise keeps its heading and crashes below: heading down (2), left is
			// (2+3)%4 = 1.
			if (i > 0 && blocked(i, dir[i])) {
				if (!blocked(i, (dir[i] + 3) % 4)) {
					dir[i] = (dir[i] + 3) % 4;
				} else if (!blocked(i, (dir[i] + 1) % 4)) {
					dir[i] = (dir[i] + 1) % 4;
				}
			}
			// Bikes move in index order, so a bike can be blocked by a cell that a lower-numbered
			// bike took earlier in the same step.
			if (blocked(i, dir[i])) {
				out[i] = true;
			} else {
				x[i] += DX[dir[i]];
				y[i] += DY[dir[i]];
				grid[x[i]][y[i]] = i + 1;
				left++;
			}
		}
		// The loss is checked first, so a crash of bike 0 loses even if every other bike crashed
		// too. A win needs bike 0 to be the only bike that moved.
		if (out[0]) {
			result = "You lost";
		} else if (left == 1) {
			result = "You won";
		}
		if (result != null && music != null) {
			music.pause();
		}
		arena.invalidate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A finished race stays stopped; otherwise the first step comes one full interval after
		// resuming.
		if (result == null) {
			arena.postDelayed(stepper, interval);
			if (music != null) {
				music.start();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without this, steps would keep running while the activity is paused.
		arena.removeCallbacks(stepper);
		if (music != null) {
			music.pause();
		}
	}

	@Override
	protected void onDestroy() {
		if (music != null) {
			music.release();
		}
		super.onDestroy();
	}

	/** A plain top-down view of the grid, in place of the 3D renderer. */
	class ArenaView extends View {
		Paint paint = new Paint();

		ArenaView() {
			super(RacingBike3D.this);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && result == null) {
				// Each press turns the bike a quarter: the left half adds 3, the right half adds
				// 1. Several presses within one step add up, and the step then uses the result.
				dir[0] = (dir[0] + (event.getX() < getWidth() / 2 ? 3 : 1)) % 4;
			}
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// span cells across, around the player's bike and kept inside the arena.
			float cell = (float) Math.min(getWidth(), getHeight()) / span;
			// The window is centred on the player, then clamped to 0..side-span. With side 30,
			// span 24 and x 6: min(6, 6-12) = -6, then max gives 0.
			int left = Math.max(0, Math.min(side - span, x[0] - span / 2));
			int top = Math.max(0, Math.min(side - span, y[0] - span / 2));
			canvas.drawColor(Color.BLACK);
			for (int i = 0; i < span; i++) {
				for (int j = 0; j < span; j++) {
					int owner = grid[left + i][top + j];
					// Free cells leave a black line: the grid.
					float gap = owner == 0 ? 1 : 0;
					// Owner values are 1-based, so owner-1 is the bike index.
					paint.setColor(owner == 0 ? 0xFF202020 : colour(owner - 1));
					canvas.drawRect(i * cell, j * cell, (i + 1) * cell - gap, (j + 1) * cell - gap, paint);
				}
			}
			if (result != null) {
				paint.setColor(Color.WHITE);
				paint.setTextSize(48);
				canvas.drawText(result, 20, 60, paint);
			}
		}
	}
}
