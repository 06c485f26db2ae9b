/*
 * Lets an operator pick a rotation code by hand instead of the random one. The spinner lists
 * Globals.rotations, and each selection is written straight to Globals.SESSION under "rotation".
 * Continue then opens InstructionActivity, which sees whatever value was stored last.
 */
package com.solleto.nfx004netflix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.solleto.nfx004netflix.data.Globals;

public class RotationActivity extends MSAppCompatActivity {

    Button btnRotationContinue;
    String rotation;
    Spinner spRotation;
    String cell;
    Spinner spCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rotation);

        spRotation = findViewById(R.id.spRotation);

        // The spinner shows Globals.rotations in order, so the list's order fixes which entry
        // appears first.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Globals.rotations);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRotation.setAdapter(adapter);

        spRotation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter by position, so the stored code is
                // exactly the listed string.
                rotation = String.valueOf(spRotation.getAdapter().getItem(position));
                Globals.SESSION.put("rotation", rotation);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // VideoPlayerActivity matches only C1R1 to C1R8, so this fallback value leaves its
                // ad URLs empty.
                Globals.SESSION.put("rotation", "C2R7");
            }
        });

        btnRotationContinue = findViewById(R.id.btnRotationContinue);
        btnRotationContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RotationActivity.this, InstructionActivity.class);
                startActivity(intent);
            }
        });

    }
}
