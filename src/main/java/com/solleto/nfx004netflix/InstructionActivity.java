/*
 * Shows the instruction layout and, when its continue button is pressed, starts WebViewActivity;
 * it keeps no state beyond the button reference.
 */
package com.solleto.nfx004netflix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class InstructionActivity extends MSAppCompatActivity {

    Button btnInstructionContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        btnInstructionContinue = findViewById(R.id.btnInstructionContinue);
        btnInstructionContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, and finish is not called, so this screen stays on
                // the back stack behind the next one.
                Intent intent = new Intent(InstructionActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });
    }
}
