/*
 * Collects a free-text message for a business enquiry or for general feedback, saves it to shared
 * preferences and then opens SendAllDetails, which reads the text back from the same preference
 * file. The heading texts are chosen in onCreate from the integers stored in the "Choose" and
 * "Business" preference files. onStart re-reads every stored value into the fields each time the
 * screen becomes visible, so values changed on another screen are seen on return. A banner ad is
 * loaded when the "payment" flag is true or has never been stored.
 */
package com.alnorel.vaishali.origami_expertdifficult.contactus;

import ads.AdBannerLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alnorel.vaishali.origami_expertdifficult.R;

public class FeedBack extends Activity {

    RelativeLayout mSubmit,mBackLayout,mTop;
    EditText mFeedBack;
    TextView mTxtTop,mTxtFeedback;
    FrameLayout adContainerView;
    LinearLayout adview;
    /**
     * Each preference handle and the value read from it are refreshed in both onCreate and
     * onStart; missing text keys give an empty string and missing number keys give 0.
     */
    SharedPreferences chooseShared;
    SharedPreferences supportShared;
    SharedPreferences businessShared;
    SharedPreferences feedbackShared;
    SharedPreferences issueShared;
    SharedPreferences paymentShared;
    boolean payment;
    int choose;
    int supportNumber;
    int businessNumber;
    String FeedBackKey;
    String IssueKey;
    String OrderKey;
    NestedScrollView mNestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);

        mSubmit=findViewById(R.id.submit_layout);
        mFeedBack=findViewById(R.id.edt_feedback);
        mTxtTop=findViewById(R.id.txt_top);
        mTxtFeedback=findViewById(R.id.txt_feedback);
        mBackLayout=findViewById(R.id.back);
        mTop=findViewById(R.id.top);
        mNestedScrollView=findViewById(R.id.scrollview);

        findViewById(R.id.back_layout).setOnClickListener(view -> {
            onBackPressed();
        });
        paymentShared=getSharedPreferences("payment",MODE_PRIVATE);
        // The check key defaults to true, so ads appear unless the flag was stored as false.
        payment=paymentShared.getBoolean("check",true);
        chooseShared=getSharedPreferences("Choose",MODE_PRIVATE);
        choose=chooseShared.getInt("Choosekey",0);
        supportShared=getSharedPreferences("Support",MODE_PRIVATE);
        supportNumber=supportShared.getInt("Supportkey",0);
        businessShared=getSharedPreferences("Business",MODE_PRIVATE);
        businessNumber=businessShared.getInt("Businesskey",0);
        feedbackShared=getSharedPreferences("SHARED_PREFS",MODE_PRIVATE);
        FeedBackKey=feedbackShared.getString("TextKEY","");
        issueShared=getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        IssueKey=issueShared.getString("IssueTextKEY","");
        OrderKey=issueShared.getString("OrderTextKEY","");

        // Only choose equal to 1 with businessNumber 1, 2 or 3 gives a business heading; every
        // other pair, including the 0 defaults, falls to the feedback text. For example, choose 1
        // with businessNumber 2 shows the reseller line.
        if(businessNumber==1 && choose==1){
            mTxtFeedback.setText("Business Enquiry ");
            mTxtTop.setText("I want to sell your products and want to earn commission");
        }
        else if(businessNumber==2 && choose==1){
            mTxtFeedback.setText("Business Enquiry ");
            mTxtTop.setText("I am interested in Reseller partnership opportunities");
        }
        else if(businessNumber==3 && choose==1) {
            mTxtFeedback.setText("Business Enquiry ");
            mTxtTop.setText("Enquiry details");
        }
        else {
            mTxtFeedback.setText("Feedback or suggestion");
            mTxtTop.setText("Feedback or suggestion");
        }

        mSubmit.setOnClickListener(view -> {
            // An empty field only shows the reminder dialog and stays on this screen; text made
            // only of spaces is not equal to "" and is saved as it is.
            if(mFeedBack.getText().toString().equals(""))
            {
                showDetailsDialog();
            }
            else{
                // The text must be stored under TextKEY before SendAllDetails starts, because that
                // screen reads it from preferences and not from the intent. apply updates the
                // in-memory store at once, so the next screen sees the value even before the disk
                // write ends.
                FeedBackKey=mFeedBack.getText().toString();
                feedbackShared=getSharedPreferences("SHARED_PREFS",MODE_PRIVATE);
                SharedPreferences.Editor editor = feedbackShared.edit();
                editor.putString("TextKEY",FeedBackKey);
                editor.apply();

                Intent intent=new Intent(FeedBack.this,SendAllDetails.class);
                startActivity(intent);
            }
        });

        mBackLayout.setOnClickListener(view -> {
            onBackPressed();
        });


        // The sky view is hidden first and then passed to AdBannerLoader together with the banner
        // container.
        if(payment){
            adview=findViewById(R.id.sky);
            adview.setVisibility(View.GONE);
            adContainerView = findViewById(R.id.banner_native_container);
            AdBannerLoader.loadBanner(this, adContainerView,adview);

        }
        // Returning true consumes only the ACTION_DOWN event; later events of the same gesture
        // return false and fall through to the scroll view's own handling.
        mNestedScrollView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Focus the feedback field and show the keyboard on touch
                mFeedBack.requestFocus();
                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mgr.showSoftInput(mFeedBack, InputMethodManager.SHOW_IMPLICIT);
                return true;
            }
            return false;
        });
    }

    /**
     * Builds a one-button reminder dialog; the OK handler is empty, so tapping it only closes the
     * dialog and leaves the typed text untouched.
     */
    void showDetailsDialog() {

        AlertDialog.Builder streamDialog = new AlertDialog.Builder(this);
        streamDialog.setTitle("Fill your Details");
        if(businessNumber==1 && choose==1)
            streamDialog.setMessage("Please type your message");
        else if(businessNumber==2 && choose==1)
            streamDialog.setMessage("Please type your message");
        else if(businessNumber==3 && choose==1)
            streamDialog.setMessage("Please type your message");
        else
            streamDialog.setMessage("Please type your message");
        streamDialog.setPositiveButton("OK",(dialog, which) -> {
        });
        AlertDialog dialog = streamDialog.create();
        dialog.show();

    }

    /**
     * The stored values are re-read before super.onStart. The headings set in onCreate are not
     * recomputed here, but showDetailsDialog reads the refreshed choose and businessNumber.
     */
    @Override
    protected void onStart() {
        paymentShared=getSharedPreferences("payment",MODE_PRIVATE);
        payment=paymentShared.getBoolean("check",true);
        chooseShared=getSharedPreferences("Choose",MODE_PRIVATE);
        choose=chooseShared.getInt("Choosekey",0);
        supportShared=getSharedPreferences("Support",MODE_PRIVATE);
        supportNumber=supportShared.getInt("Supportkey",0);
        businessShared=getSharedPreferences("Business",MODE_PRIVATE);
        businessNumber=businessShared.getInt("Businesskey",0);
        feedbackShared=getSharedPreferences("SHARED_PREFS",MODE_PRIVATE);
        FeedBackKey=feedbackShared.getString("TextKEY","");
        issueShared=getSharedPreferences("SHARED_PREFS1",MODE_PRIVATE);
        IssueKey=issueShared.getString("IssueTextKEY","");
        OrderKey=issueShared.getString("OrderTextKEY","");

        super.onStart();
    }
}
