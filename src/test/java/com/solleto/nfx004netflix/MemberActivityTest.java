/*
 * Drives MemberActivity through entering a member id: the continue button stays disabled at four
 * characters and enables at five, and a click stores the id and a rotation from Globals.rotations
 * in the session before opening InstructionActivity.
 */
package com.solleto.nfx004netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.solleto.nfx004netflix.data.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    @Test
    public void continueWaitsForFiveCharactersThenStartsTheSession() {
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        EditText etMemberId = activity.findViewById(R.id.etMemberId);
        Button btnContinue = activity.findViewById(R.id.btnMemberIdContinue);

        etMemberId.setText("1234");
        // The editor action is sent after each setText because the test expects the button state
        // to be rechecked on that action.
        etMemberId.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(btnContinue.isEnabled());
        etMemberId.setText("12345");
        etMemberId.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(btnContinue.isEnabled());

        btnContinue.performClick();
        assertEquals("12345", Globals.SESSION.get("memberid"));
        // Only membership in the rotation list is checked, since the test does not rely on which
        // rotation is picked.
        assertTrue(Globals.rotations.contains(Globals.SESSION.get("rotation")));
        assertEquals(InstructionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A back press is expected to be ignored, leaving the activity not finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
