/*
 * Verifies under Robolectric that pressing the instruction screen's continue button starts
 * WebViewActivity.
 */
package com.solleto.nfx004netflix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionActivityTest {

    @Test
    public void continueOpensTheShowChoice() {
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        activity.findViewById(R.id.btnInstructionContinue).performClick();
        // The shadow records started intents instead of navigating; if the click started nothing,
        // getNextStartedActivity returns null and the chained call throws.
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
