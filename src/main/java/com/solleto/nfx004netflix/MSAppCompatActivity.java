/*
 * Base activity that gives every screen one logging helper, writing a single info line under a
 * fixed tag.
 */
package com.solleto.nfx004netflix;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class MSAppCompatActivity extends AppCompatActivity {

    private static String TAG = "MSAppCompatActivity";

    /**
     * Values are concatenated as given, so a null shows as the text null; tests match this exact
     * ROTATION / MEMBERID / MSG format.
     */
    public void sendLogMessage(String rotation, String memberid, String logmsg) {
        Log.i(TAG, "ROTATION : " + rotation + " MEMBERID : " + memberid + " MSG : " + logmsg);
    }
}
