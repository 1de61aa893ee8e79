/*
 * Checks worked examples: "1234" is grouped to "1,234" with no decimals, and "1234.5" becomes
 * "1,234.50" with two. Three commas keep two empty fields. Correct accented text passes through
 * unchanged.
 */
package com.dortera.theholybible_malayalam.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Text rules of Utils: grouped rounding, splitting that keeps blank fields, and encoding clean-up. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void roundingSplittingAndCleaningKeepTheGivenText() {
        assertEquals("1,234", Utils.getRoundedValue("1234", "commaseparated"));
        assertEquals("1,234.50", Utils.getRoundedValue("1234.5", "commaseparated"));

        assertArrayEquals(new String[]{"Genesis", "", "", "Exodus"}, Utils.splitWithBlanks("Genesis,,,Exodus", ","));

        assertEquals("Jesus’ words, café", Utils.cleanEncoding("Jesus’ words, café"));
    }
}
