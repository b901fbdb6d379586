/*
 * Runs the transformation once per pair of picker positions, nine runs in all, each on a fresh
 * belt, and checks that the pair's own sound directly follows wait_end.
 */
package com.velraria.doublebelt;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/** Each of the nine pairs plays its own transformation sound after wait_end. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TransformSoundTest extends AppTest {
	private final int left, right, sound;

	public TransformSoundTest(int left, int right, int sound) {
		this.left = left;
		this.right = right;
		this.sound = sound;
	}

	@ParameterizedRobolectricTestRunner.Parameters(name = "left {0} right {1}")
	public static List<Object[]> pairs() {
		// Rows are left position, right position and expected sound; left 0, 1 and 2 pair with
		// cyclone, heat and luna, and right 0, 1 and 2 with joker, trigger and metal.
		return Arrays.asList(new Object[][] { { 0, 0, R.raw.e_cyclone_joker }, { 0, 1, R.raw.e_cyclone_trigger },
				{ 0, 2, R.raw.e_cyclone_metal }, { 1, 0, R.raw.e_heat_joker }, { 1, 1, R.raw.e_heat_trigger },
				{ 1, 2, R.raw.e_heat_metal }, { 2, 0, R.raw.e_luna_joker }, { 2, 1, R.raw.e_luna_trigger },
				{ 2, 2, R.raw.e_luna_metal } });
	}

	@Test
	public void pairPlaysItsOwnTransformation() {
		DoubleHenshinBeltActivity belt = Robolectric.buildActivity(DoubleHenshinBeltActivity.class).setup().get();
		pickBoth(belt, left, right);
		belt.findViewById(R.id.btn_gm_right).performClick();
		idle(600);
		// Index plus one means the transformation sound is the very next request after wait_end,
		// 600 ms after the press.
		assertEquals(played(R.raw.wait_end) + 1, played(sound));
	}
}
