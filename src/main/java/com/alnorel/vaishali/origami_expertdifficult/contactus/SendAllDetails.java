/*
 * Shows a summary of the enquiry built on earlier screens and, when the mail row is tapped, hands
 * it to an email app through a chooser. All input comes from shared preferences rather than from
 * the launching intent: the category in "Choose", the sub-option in "Support" or "Business", the
 * typed texts, the order ID and the "yesNo" answer. onCreate sets the labels from one reading of
 * those values. onStart reads them again, and the mail click handler uses the fields as they are
 * at tap time. A banner ad loads unless the payment flag is stored as false.
 */
package com.alnorel.vaishali.origami_expertdifficult.contactus;

import ads.AdBannerLoader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnorel.vaishali.origami_expertdifficult.R;

public class SendAllDetails extends Activity {

    RelativeLayout mBackLayoutSend,mMailLayout;
    TextView mTxtTop,mTxtProuduct,mTxtOrderID,mTxt1,mTxt2,mTxtissueIs;
    FrameLayout adContainerView;
    LinearLayout adview;
    SharedPreferences paymentShared;
    boolean payment;
    SharedPreferences chooseShared;
    SharedPreferences supportShared;
    SharedPreferences businessShared;
    SharedPreferences feedbackShared;
    SharedPreferences issueShared;
    SharedPreferences yesNoShared;

    int choose;
    int yesNo;
    int supportNumber;
    int businessNumber;
    String FeedBackKey;
    String IssueKey;
    String OrderKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_details);


       mBackLayoutSend=findViewById(R.id.back);
       mTxtTop=findViewById(R.id.txtTop);
       mTxtProuduct=findViewById(R.id.txtProduct);
       mMailLayout=findViewById(R.id.mail_layout);
       mTxtOrderID=findViewById(R.id.txtorderId);
       mTxt1=findViewById(R.id.txt1);
       mTxt2=findViewById(R.id.txt2);
       mTxtissueIs=findViewById(R.id.txtissue);

        findViewById(R.id.back_layout).setOnClickListener(view -> {
            onBackPressed();
        });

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
        yesNoShared=getSharedPreferences("yesNo",MODE_PRIVATE);
        // yesNo defaults to 0 when never stored, which later selects the not-purchased sentence
        // for the order row.
        yesNo=yesNoShared.getInt("yesNokey",0);



        // With choose equal to 1 the sub-label comes from businessNumber and the body from
        // FeedBackKey, and the order row and its heading are hidden. A businessNumber outside 1 to
        // 3 leaves both sub-labels with their layout text.
        if(choose==1){
            if(businessNumber==1){
                mTxt1.setText("Enquiry  For :");
                mTxt2.setText(" Affiliated sign up Request");
            }else if(businessNumber==2){
                mTxt1.setText("Enquiry  For :");
                mTxt2.setText(" Reseller Partner Request");
            }
            else if(businessNumber==3){

                mTxt1.setVisibility(View.GONE);

                mTxt2.setVisibility(View.GONE);
                mTxt1.setText("Other enquiry :");
                mTxt2.setText(" Other enquiry");
            }

            mTxtissueIs.setText("Enquiry details: ");
            mTxtProuduct.setText(FeedBackKey);
            mTxtOrderID.setVisibility(View.GONE);
            mTxtTop.setVisibility(View.GONE);
        }
        else if(choose==2){
            if(supportNumber==1) {
                mTxt1.setText("Enquiry for:");
                mTxt2.setText("Unable to use a Feature");
            }
            else if(supportNumber==2){
                mTxt1.setText("Enquiry for:");
                mTxt2.setText("Query related to Purchase");
            }

            else if(supportNumber==3) {
                mTxt1.setText(" Enquiry for");
                mTxt2.setText("Reporting a Bug");
            }

            else if(supportNumber==4){
                mTxt1.setText("Enquiry for");
                mTxt2.setText("Technical Support");
            }

            mTxtissueIs.setText("Issue Details: ");
            mTxtProuduct.setText(IssueKey);
            // Options 1 and 3 hide the order row. Options 2 and 4 keep it and show OrderKey only
            // when yesNo is 1, otherwise a fixed sentence. For example, supportNumber 4 with yesNo
            // 0 shows "Order ID: " followed by that sentence. Any other supportNumber leaves the
            // row as the layout defines it.
            if(supportNumber==1 || supportNumber==3){
                mTxtOrderID.setVisibility(View.GONE);
                mTxtTop.setVisibility(View.GONE);
            }
            else if(supportNumber==2 || supportNumber==4){

                if(yesNo==1){
                    mTxtTop.setText("Order ID: ");
                    mTxtOrderID.setText(OrderKey);
                }

                else{
                    mTxtTop.setText("Order ID: ");
                    mTxtOrderID.setText("No, I have not purchased yet.");
                }
            }
        }
        else if(choose==3){

            mTxt1.setVisibility(View.GONE);

            mTxt2.setVisibility(View.GONE);
            mTxtissueIs.setText("Feedback or Suggestion: ");
            mTxtProuduct.setText(FeedBackKey);
        }


        mBackLayoutSend.setOnClickListener(view -> {
            onBackPressed();
        });
        // ACTION_SENDTO with a bare mailto URI offers the intent only to apps that handle mail,
        // while the recipient and subject travel as extras.
        mMailLayout.setOnClickListener(view -> {
            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            String[] email = {"support@vendor.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App:"+
                    getString(R.string.app_name));

            // The body depends on the category. Both business branches read the sub-label back
            // from mTxt2, so the text set in onCreate is the text that is sent. In the support
            // branch, options 2 and 4 add an order line made from OrderKey.
            if (choose == 1 && businessNumber==1)
            {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear vendor.example Support Team, I downloaded your App " + getString(R.string.app_name) +
                        " and I have following query:\n\nSupport Request for:" + mTxt2.getText().toString() + "\n\nEnquiry details:\n" +
                        FeedBackKey);
            }
            else if (choose == 1 && businessNumber==2)
            {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear vendor.example Support Team, I downloaded your App " + getString(R.string.app_name) +
                        " and I have following query:\n\nSupport Request for:" + mTxt2.getText().toString() + "\n\nEnquiry details:\n" +
                        FeedBackKey);
            }

            else if (choose == 2) {
                if (supportNumber==2 || supportNumber==4) {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear vendor.example Support Team, I downloaded your App " + getString(R.string.app_name) +
                            " and I have following query:\n\nSupport Request for:" + mTxt2.getText().toString() +
                            "\n\n Issue Details:\n" + IssueKey + "\n\nOrder Id:" + OrderKey);
                } else {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear vendor.example Support Team, I downloaded your App " + getString(R.string.app_name) +
                            " and I have following query:\n\nSupport Request for:" + mTxt2.getText().toString() +
                            "\n\n Issue Details:\n" + IssueKey + "\n\n");
                }
            }
            else if (choose == 3 ) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear vendor.example Support Team, I downloaded your App " + getString(R.string.app_name) +
                        " and I have following query:\n\nFeedback or suggestion:\n" + FeedBackKey);
            }
            else if(choose == 1 && businessNumber==3)
            {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear vendor.example Support Team, I downloaded your App " + getString(R.string.app_name) +
                        " and I have following query:\n\n Enquiry details:\n" + FeedBackKey);
            }
        // If no activity can take the chooser intent, startActivity throws
        // ActivityNotFoundException, which is shown as a short toast instead of ending the app.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(SendAllDetails.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

            // Logs the current selection values after every tap, whether or not a mail app was
            // opened.
            Log.e("Abc","Choose"+choose+"Yes No:-"+yesNo+"intentNo"+supportNumber+"businessIntentNo"+businessNumber);
        });


        // The sky view is hidden and then handed to AdBannerLoader with the container; this
        // happens only once, in onCreate.
        if(payment){
            adview=findViewById(R.id.sky);
            adview.setVisibility(View.GONE);
            adContainerView = findViewById(R.id.banner_native_container);
            AdBannerLoader.loadBanner(this, adContainerView,adview);
        }
    }

    /**
     * Only fields are refreshed here; the labels keep what onCreate set, and the new values are
     * used by the mail handler and the log line.
     */
    @Override
    protected void onStart() {
        super.onStart();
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
        yesNoShared=getSharedPreferences("yesNo",MODE_PRIVATE);
        yesNo=yesNoShared.getInt("yesNokey",0);
        Log.e("Abc","Choose"+choose+"yes no:-"+yesNo+"intentNo"+supportNumber+"businessIntentNo"+businessNumber);
    }
}
