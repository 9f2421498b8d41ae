/*
 * Unlocks an ad-free state in two steps on one screen. The user first types an unlock code, and
 * only an exact match reveals the key field through a confirmation dialog. A matching key then
 * writes false under "check" in the "payment" preferences, copies it into
 * SelectPaperArt.paymentChecked, and returns to SelectPaperArt. Other screens read that flag,
 * defaulting to true, to decide whether to show ads. A mismatch at either step only shows a
 * non-cancelable error dialog and leaves the stored state unchanged.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TechnicianActivity extends Activity {

    LinearLayout codeLayout, keyLayout;
    Button activateButton, unlockButton;
    EditText keyInput, codeInput;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician);


        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());

        activateButton = (Button) findViewById(R.id.activateButton);

        unlockButton = (Button) findViewById(R.id.unlockButton);
        codeInput = (EditText) findViewById(R.id.codeInput);

        keyInput = (EditText) findViewById(R.id.keyInput);
        codeLayout = (LinearLayout) findViewById(R.id.codeLayout);
        keyLayout = (LinearLayout) findViewById(R.id.keyLayout);
        // The key step stays hidden until a valid code has been entered.
        keyLayout.setVisibility(View.GONE);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact, case-sensitive comparison with no trimming, so a trailing space makes the
                // code invalid.
                if (codeInput.getText().toString().equals("6953832")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TechnicianActivity.this);
                    // Not cancelable, so the user must press OK, and that OK handler is what swaps
                    // the code layout for the key layout.
                    builder.setCancelable(false);
                    builder.setMessage("Now , Enter the key , You received from our support team");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            codeLayout.setVisibility(View.GONE);
                            dialog.cancel();
                            keyLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TechnicianActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("Error");
                    builder.setMessage("The unlock code that you entered is invalid. Please make sure that you have entered the code exactly same as received from our support team.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });


        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is trimmed and compared ignoring case, so surrounding spaces and
                // lower-case letters are still accepted.
                if (keyInput.getText().toString().trim().equalsIgnoreCase("EK9CF2CD5D3A")
                        && !keyInput.getText().toString().equals("")) {
                    prefs = getSharedPreferences("payment", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so the read two lines below already returns false.
                    editor.putBoolean("check", false);
                    editor.apply();
                    // Keeps the static flag in step for code that reads
                    // SelectPaperArt.paymentChecked instead of the preferences.
                    SelectPaperArt.paymentChecked = prefs.getBoolean("check", true);
                    // Finishes this screen before SelectPaperArt is launched.
                    onBackPressed();

                    Intent intent = new Intent(getApplicationContext(), SelectPaperArt.class);
                    // With CLEAR_TOP, any activities above an existing SelectPaperArt in the task
                    // are closed instead of a new copy being stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                } else {
                    // Both empty and wrong keys land here, and nothing is saved.
                    AlertDialog.Builder builder = new AlertDialog.Builder(TechnicianActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("Error");
                    builder.setMessage("The key that you entered is invalid. Please make sure that you have entered the key exactly same as received from our support team.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });

    }
}
