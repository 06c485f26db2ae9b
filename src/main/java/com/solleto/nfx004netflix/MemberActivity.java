/*
 * Collects a member ID and assigns a random rotation before the instructions screen opens. Typing
 * in the ID field enables the continue button once an editor action fires with at least five
 * characters entered. The click handler writes the ID and a rotation code into the shared
 * Globals.SESSION map, which later screens read, and then starts InstructionActivity. The back key
 * is swallowed, so this screen can only be left through the button.
 */
package com.solleto.nfx004netflix;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solleto.nfx004netflix.data.Globals;

import java.util.Random;

public class MemberActivity extends AppCompatActivity {

    Button btnContinue;
    EditText etMemberID;
    String memberid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member);

        etMemberID = findViewById(R.id.etMemberId);

        // Returning false lets the field's default editor action still run after this check.
        etMemberID.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {

                if (etMemberID.getText().length() >= 5) {
                    memberid = view.getText().toString();
                    // btnContinue is assigned later in onCreate, but this callback only fires
                    // after onCreate has finished.
                    btnContinue.setEnabled(true);
                    btnContinue.requestFocus();
                }

                return false;

            }
        });

        btnContinue = findViewById(R.id.btnMemberIdContinue);
        btnContinue.setEnabled(false);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ID is read fresh from the field rather than from the memberid field, so
                // edits made after the editor action are kept.
                String memberid = etMemberID.getText().toString();
                Globals.SESSION.put("memberid", memberid);

                String rotation = getRandomRotation();
                Globals.SESSION.put("rotation", rotation);

                Intent showIntent = new Intent(MemberActivity.this, InstructionActivity.class);
                startActivity(showIntent);

            }

        });

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * No call to super, so the default back behaviour of finishing the activity never happens.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Maps a value from 0 to 100 onto eight codes with uneven odds, for example 79 to 83 gives
     * C1R7 (5 of 101) and 84 to 100 gives C1R8 (17 of 101). Every possible value hits a branch, so
     * the result is never empty.
     */
    private String getRandomRotation() {
        String rot = "";

        Random randomFill = new Random();
        int rand = randomFill.nextInt(101); // 0 to 100

        if (rand <= 12) {
            rot = "C1R1";
        } else if (rand >= 13 && rand <= 24) {
            rot = "C1R2";
        } else if (rand >= 25 && rand <= 37) {
            rot = "C1R3";
        } else if (rand >= 38 && rand <= 50) {
            rot = "C1R4";
        } else if (rand >= 51 && rand <= 63) {
            rot = "C1R5";
        } else if (rand >= 64 && rand <= 78) {
            rot = "C1R6";
        } else if (rand >= 79 && rand <= 83) {
            rot = "C1R7";
        } else if (rand >= 84 && rand <= 101) {
            rot = "C1R8";
        }

        return rot;
    }
}
