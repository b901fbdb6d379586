package com.velraria.doublebelt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The numbers that the code writes in its sound Uris name the sounds that it means. */
public class RawIdsTest extends AppTest {

	@Test
	public void hardCodedNumbersNameTheirSounds() {
		String[] names = { "all_out_memory", "drive_set", "e_cyclone_joker", "e_cyclone_joker_xtrem",
				"e_cyclone_metal", "e_cyclone_trigger", "e_fang_joker", "e_heat_joker", "e_heat_metal",
				"e_heat_trigger", "e_luna_joker", "e_luna_metal", "e_luna_trigger", "extrem_show",
				"gm_insert", "gm_out", "gms_cyclone", "gms_fang", "gms_joker", "wait_click", "wait_end" };
		int[] numbers = { 2131034112, 2131034113, 2131034116, 2131034117, 2131034118, 2131034119,
				2131034121, 2131034122, 2131034123, 2131034124, 2131034125, 2131034126, 2131034127,
				2131034129, 2131034133, 2131034134, 2131034144, 2131034150, 2131034157, 2131034259,
				2131034260 };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], app.getResources().getResourceEntryName(numbers[i]));
	}
}
