/*
 * Two-page form that collects a support message and, for some support topics, an order ID. The
 * first page saves the message under "IssueTextKEY". When "Supportkey" is 2 or 4, the second page
 * asks whether the user has purchased and saves either the typed order ID or a fixed not-purchased
 * sentence under "OrderTextKEY", with the yes/no answer under "yesNokey". Both paths end by
 * starting SendAllDetails, which gets the data only through these shared preferences. pageState
 * records which page is showing, so Back and the clear button return from the second page to the
 * first before leaving the screen.
 */
package com.alnorel.vaishali.origami_expertdifficult.contactus;

import ads.AdBannerLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.alnorel.vaishali.origami_expertdifficult.R;

public class Enquiry_message extends Activity {

    RelativeLayout backButton, clearButton, firstPage, secondPage, submitButton, orderSubmitButton,
            orderIdLayout, noticeLayout;
    NestedScrollView messageScroll, orderScroll;
    EditText messageInput, orderIdInput;
    RadioButton yesRadio, noRadio;
    /**
     * Saved as the order text when the user answers No or selects neither option.
     */
    String notPurchasedText = "No, I have not purchased yet.";

    /**
     * Read once in onCreate; only the values 2 and 4 lead to the order page.
     */
    int supportKey;
    SharedPreferences yesNoPrefs;
    SharedPreferences supportPrefs;
    SharedPreferences messagePrefs;
    SharedPreferences paymentPrefs;
    boolean paymentChecked;
    /**
     * 2 while the order page is in use, 1 after Back leaves it, 0 before either submit; only the
     * value 2 changes how Back behaves.
     */
    int pageState = 0;
    String issueText, orderText;
    /**
     * 1 for yes and 2 for no; overwritten in onCreate from preferences, which gives 0 when nothing
     * has been saved.
     */
    int yesNoChoice = 1;
    LinearLayout adLayout;
    FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_message);


        supportPrefs = getSharedPreferences("Support", MODE_PRIVATE);
        supportKey = supportPrefs.getInt("Supportkey", 0);
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        paymentChecked = paymentPrefs.getBoolean("check", true);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());

        firstPage = findViewById(R.id.firstPage);
        secondPage = findViewById(R.id.secondPage);
        submitButton = findViewById(R.id.submitButton);
        orderSubmitButton = findViewById(R.id.orderSubmitButton);
        messageInput = findViewById(R.id.messageInput);
        orderIdInput = findViewById(R.id.orderIdInput);
        orderIdLayout = findViewById(R.id.orderIdLayout);
        noticeLayout = findViewById(R.id.noticeLayout);
        messageScroll = findViewById(R.id.messageScroll);
        orderScroll = findViewById(R.id.orderScroll);
        yesRadio = findViewById(R.id.yesRadio);
        noRadio = findViewById(R.id.noRadio);
        backButton = findViewById(R.id.backButton);
        clearButton = findViewById(R.id.clearButton);

        messagePrefs = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
        issueText = messagePrefs.getString("IssueTextKEY", "");
        orderText = messagePrefs.getString("OrderTextKEY", "");
        yesNoPrefs = getSharedPreferences("yesNo", MODE_PRIVATE);
        yesNoChoice = yesNoPrefs.getInt("yesNokey", 0);

        // A touch anywhere in the scroll area focuses the message field and opens the keyboard;
        // returning true consumes the down event.
        messageScroll.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                messageInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);

                return true;
            }
            return false;
        });
        orderScroll.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                orderIdInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(orderIdInput, InputMethodManager.SHOW_IMPLICIT);


                return true;
            }
            return false;
        });
        // Behaves like the header back arrow: from the order page it returns to the message page,
        // otherwise it closes the screen.
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        // Empties the order field and hides the keyboard, then goes back, which returns to the
        // message page when pageState is 2 and closes the screen otherwise.
        clearButton.setOnClickListener(view -> {
            orderIdInput.setText("");
            orderIdInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(orderIdInput.getWindowToken(), 0);
            onBackPressed();
        });

        submitButton.setOnClickListener(view -> {
            messageInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);

            // Only an exactly empty message is rejected; a message made only of spaces is
            // accepted.
            if (messageInput.getText().toString().equals("")) {
                showMessageError();
            } else {
                issueText = messageInput.getText().toString();
                // Saved before the next step is chosen, so SendAllDetails finds it on either path.
                messagePrefs = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
                SharedPreferences.Editor editor = messagePrefs.edit();
                editor.putString("IssueTextKEY", issueText);
                editor.apply();
                // Support topics 2 and 4 need order details; every other topic goes straight to
                // sending.
                if (supportKey == 2 || supportKey == 4) {
                    firstPage.setVisibility(View.GONE);
                    secondPage.setVisibility(View.VISIBLE);
                    pageState = 2;
                } else {
                    Intent intent = new Intent(Enquiry_message.this, SendAllDetails.class);
                    startActivity(intent);
                    // Reset so that Back on this page closes the screen instead of trying to leave
                    // the order page.
                    pageState = 0;

                }

            }
        });

        orderSubmitButton.setOnClickListener(view -> {
            // An empty order ID is rejected only when Yes is selected; with No, or with neither
            // option selected, the not-purchased text is used instead.
            if (yesRadio.isChecked() && orderIdInput.getText().toString().equals("")) {
                showOrderError();
            } else {
                if (yesRadio.isChecked()) {
                    yesNoChoice = 1;
                    orderText = orderIdInput.getText().toString();
                } else {
                    yesNoChoice = 2;
                    orderText = notPurchasedText;
                }
                yesNoPrefs = getSharedPreferences("yesNo", MODE_PRIVATE);
                SharedPreferences.Editor editor = yesNoPrefs.edit();
                editor.putInt("yesNokey", yesNoChoice);
                editor.apply();
                // Stays at 2 so that Back, after returning from SendAllDetails, goes to the
                // message page first.
                pageState = 2;
                messagePrefs = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
                SharedPreferences.Editor orderEditor = messagePrefs.edit();
                orderEditor.putString("OrderTextKEY", orderText);
                orderEditor.apply();
                Intent intent = new Intent(Enquiry_message.this, SendAllDetails.class);
                startActivity(intent);


            }
        });

        // Sets the order field's starting visibility from the radio state loaded from the layout.
        if (yesRadio.isChecked()) {
            orderIdLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            orderIdLayout.setVisibility(View.GONE);
        }

        yesRadio.setOnClickListener(view -> {
            // Selecting Yes shows the order ID field; selecting No below hides it again.
            yesRadio.setChecked(true);
            orderIdLayout.setVisibility(View.VISIBLE);
        });
        noRadio.setOnClickListener(view -> {
            noRadio.setChecked(true);
            orderIdLayout.setVisibility(View.GONE);
        });
        if (paymentChecked) {
            adLayout = findViewById(R.id.adLayout);
            adLayout.setVisibility(View.GONE);
            adContainer = findViewById(R.id.adContainer);
            AdBannerLoader.loadBanner(this, adContainer, adLayout);
        }

    }

    @Override
    public void onBackPressed() {
        // From the order page, Back shows the message page and sets pageState to 1 instead of
        // closing the screen.
        if (pageState == 2) {
            pageState = 1;
            firstPage.setVisibility(View.VISIBLE);
            secondPage.setVisibility(View.GONE);
        } else {
            finish();
        }

    }


    /**
     * Shown when the message is empty; the form stays on the first page.
     */
    private void showMessageError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Enquiry_message.this);
        builder.setTitle("Fill your Details");
        builder.setMessage("Please enter your message");
        builder.setPositiveButton("OK", this::onMessageDialogOk);
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void onMessageDialogOk(DialogInterface dialogInterface, int i) {
        messageInput.getText();
    }

    private void onOrderDialogOk(DialogInterface dialogInterface, int i) {
        messageInput.getText();
    }

    /**
     * Shown when Yes is selected but the order ID is empty.
     */
    private void showOrderError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Enquiry_message.this);
        builder.setTitle("Fill your Details");
        builder.setMessage("Please enter your Order ID");
        builder.setPositiveButton("OK", this::onOrderDialogOk);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onStart() {
        // Reloads the saved texts and the yes/no answer before each start; the input fields
        // themselves are not refilled from these values.
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        paymentChecked = paymentPrefs.getBoolean("check", true);
        messagePrefs = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
        issueText = messagePrefs.getString("IssueTextKEY", "");
        orderText = messagePrefs.getString("OrderTextKEY", "");
        yesNoPrefs = getSharedPreferences("yesNo", MODE_PRIVATE);
        yesNoChoice = yesNoPrefs.getInt("yesNokey", 0);
        super.onStart();
    }

}
