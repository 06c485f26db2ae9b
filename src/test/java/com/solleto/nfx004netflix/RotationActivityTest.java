/*
 * Checks that RotationActivity is a launcher entry point, that choosing a spinner entry writes its
 * label into the session as the rotation, and that continue opens InstructionActivity.
 */
package com.solleto.nfx004netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Spinner;

import com.solleto.nfx004netflix.data.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RotationActivityTest {

    @Test
    public void chosenRotationGoesToTheSessionAndContinueOpensInstructions() {
        RotationActivity activity = Robolectric.buildActivity(RotationActivity.class).setup().get();
        List<String> launchers = new ArrayList<>();
        // Asks the package manager for MAIN/LAUNCHER activities in this package only and collects
        // their class names.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName());
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(main, 0)) {
            launchers.add(info.activityInfo.name);
        }
        assertTrue(launchers.contains(RotationActivity.class.getName()));

        Spinner spRotation = activity.findViewById(R.id.spRotation);
        // Index 4 is expected to hold C1R5, so the spinner's list must keep that order.
        spRotation.setSelection(4);
        // The selection callback is posted to the main looper; idling it runs the callback before
        // the session is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C1R5", Globals.SESSION.get("rotation"));

        activity.findViewById(R.id.btnRotationContinue).performClick();
        assertEquals(InstructionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
