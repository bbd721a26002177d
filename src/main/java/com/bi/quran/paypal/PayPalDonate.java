/*
 * Runs a donation screen: onCreate applies app settings, starts PayPalInitThread and shows a
 * programmatic "connecting" screen, and showDonateForm later swaps in the XML donation form.
 * Checkout clicks read the amount and email, reject amounts under 3, and start the checkout
 * activity with request code 1. onActivityResult handles that code, fills the static headline,
 * detail and extra, and rebuilds the programmatic screen to show them. showDonateForm depends on
 * buildLoadingView having run first, since it clears the views it created and reuses its
 * exitButton.
 */
package com.bi.quran.paypal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bi.license.DonationStateHelper;
import com.bi.quran.GlobalVar;
import com.bi.quran.R;
import com.bi.quran.AppConfig;
import com.paypal.android.MEP.a_2;
import com.paypal.android.MEP.e;
import com.paypal.android.MEP.k;

import java.math.BigDecimal;

/**
 * PayPal donation interface.
 */
public class PayPalDonate extends Activity implements View.OnClickListener {

    /**
     * Global variable.
     */
    GlobalVar globalVar = GlobalVar.getInstance();

    /**
     * Donation amount.
     */
    double donationAmount = 0;

    /**
     * Message handler.
     */
    Handler handler = new DonateHandler(this);

    /**
     * Result headline.
     */
    public static String headline;

    /**
     * Result detail.
     */
    public static String detail;

    /**
     * Result extra information.
     */
    public static String extra;

    /**
     * Main scroll view.
     */
    ScrollView scrollView;

    /**
     * Main content layout.
     */
    LinearLayout contentLayout;

    /**
     * The button layout inside the content layout.
     */
    LinearLayout buttonLayout;

    /**
     * The headline view inside the content layout.
     */
    TextView headlineView;

    /**
     * The result detail inside the content layout.
     */
    TextView detailView;

    /**
     * The extra information inside the content layout.
     */
    TextView extraView;

    /**
     * Donation layout.
     */
    LinearLayout donateLayout;

    /**
     * Method text.
     */
    TextView methodText;

    /**
     * Checkout button.
     */
    a_2 checkoutButton;

    /**
     * Exit button.
     */
    Button exitButton;

    /**
     * Initialize the PayPal library if it is not initialized yet.
     */
    static void initLibrary(PayPalDonate donate) {
        // The setup block runs only when e.a() returns null, so repeated calls do nothing once
        // that call returns non-null.
        if (e.a() == null) {
            e payPal = e.a(donate, "YOUR_PAYPAL_APP_ID");
            payPal.a("en_US");
            payPal.r();
            payPal.s();
            payPal.t();
        }
    }

    /**
     * Build a loading view.
     */
    private void buildLoadingView() {
        // Destroy the donate layout.
        if (donateLayout != null) {
            // Detaches the exit and checkout buttons from the form so the form's views are not
            // left parented when the new screen replaces it.
            donateLayout.removeAllViews();
        }
        
        // Create scroll view.
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        scrollView.setBackgroundColor(Color.WHITE);
        
        // Create content layout.
        contentLayout = new LinearLayout(this);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(10, 30, 10, 10);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        
        headlineView = new TextView(this);
        headlineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headlineView.setPadding(0, 5, 0, 5);
        headlineView.setGravity(Gravity.CENTER_HORIZONTAL);
        headlineView.setTextSize(30);
        // The headline stays hidden until there is a result or error to show; only the
        // "connecting" detail is visible at first.
        headlineView.setVisibility(TextView.GONE);
        contentLayout.addView(headlineView);
        
        detailView = new TextView(this);
        detailView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        detailView.setPadding(0, 5, 0, 5);
        detailView.setGravity(Gravity.CENTER_HORIZONTAL);
        detailView.setTextSize(20);
        detailView.setVisibility(TextView.VISIBLE);
        detailView.setText(getString(R.string.paypal_connecting));
        contentLayout.addView(detailView);
        
        extraView = new TextView(this);
        extraView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        extraView.setPadding(0, 5, 0, 5);
        extraView.setGravity(Gravity.CENTER_HORIZONTAL);
        extraView.setTextSize(12);
        extraView.setVisibility(TextView.GONE);
        contentLayout.addView(extraView);
        
        // Add buttons.
        buttonLayout = new LinearLayout(this);
        buttonLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setPadding(0, 15, 0, 5);
        
        exitButton = new Button(this);
        // Fixed size in pixels, 150 wide by 63 high, not density-scaled.
        exitButton.setLayoutParams(new FrameLayout.LayoutParams(150, 63));
        // Clicks go to onClick, which tells the buttons apart by comparing the view to the
        // exitButton field.
        exitButton.setOnClickListener(PayPalDonate.this);
        exitButton.setText(getString(R.string.btn_exit));
        buttonLayout.addView(exitButton);
        
        contentLayout.addView(buttonLayout);
        
        scrollView.addView(contentLayout);
        // Replaces whatever the activity was showing, including the donation form.
        setContentView(scrollView);
    }

    /**
     * Build the donate layout.
     */
    public final void showDonateForm() {

        // Destroy the buttons.
        buttonLayout.removeAllViews();
        // Emptying buttonLayout first detaches exitButton, which must have no parent before it is
        // added to donateLayout below; Android rejects adding a view that already has one.
        contentLayout.removeAllViews();
        scrollView.removeAllViews();

        // Go to donate layout
        setContentView(R.layout.donate);
        methodText = (TextView) findViewById(R.id.tvDonateMethod);
        // Without this movement method the credit card link built below would render but not
        // respond to taps.
        methodText.setMovementMethod(LinkMovementMethod.getInstance());

        // Build the string
        String resourceUrl = "<a href='" + getString(R.string.company_url) + "/en/cc'>credit card</a>";
        String message = getString(R.string.donate_method);
        // Replaces the "#cc#" placeholder in the resource string with the anchor, which
        // Html.fromHtml then turns into a link.
        message = message.replace("#cc#", resourceUrl);
        methodText.setText(Html.fromHtml(message));

        // Get the PayPal checkout button.
        checkoutButton = e.a().a(this);
        checkoutButton.setPadding(10, 0, 0, 0);
        checkoutButton.setOnClickListener(this);

        // Add buttons.
        donateLayout = (LinearLayout) findViewById(R.id.layoutDonate);
        donateLayout.addView(exitButton);
        donateLayout.addView(checkoutButton);
    }

    /**
     * Show connection error message.
     */
    public final void showConnectionError() {
        // Reuses the views from buildLoadingView, so it only works while that screen is showing.
        headlineView.setText("GAGAL");
        detailView.setText("Tidak dapat menghubungi PayPal.");
        headlineView.setVisibility(TextView.VISIBLE);
        detailView.setVisibility(TextView.VISIBLE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
        final Intent data) {

        // Check the request code.
        // 1 for PayPal.
        if (requestCode == 1) {
            // RESULT_OK and RESULT_CANCELED are the standard Android codes; 2 is checked as a
            // separate error code. Any other code leaves the static texts as they were, so a
            // previous result would be shown again.
            switch (resultCode) {
                // Completed payment.
                case Activity.RESULT_OK:
                    // A completed payment updates three places: GlobalVar, AppConfig and the state
                    // saved through DonationStateHelper.
                    globalVar.setLiteVersion(false);
                    AppConfig.donationStatus = 1000;
                    DonationStateHelper.saveLiteState(this, false);
                    headline = "THANK YOU";
                    detail = "Donation successfully completed.";
                    extra = "";
                    break;

                // Error in payment
                case 2:
                    headline = "GAGAL";
                    // Detail and extra come from intent extras, so this branch reads the returned
                    // data intent.
                    detail = data.getStringExtra("com.paypal.android.ERROR_MESSAGE");
                    extra = "Error ID: " + data.getStringExtra("com.paypal.android.ERROR_ID");
                    break;

                // Payment canceled.
                case Activity.RESULT_CANCELED:
                    headline = "BATAL";
                    detail = "Transaksi telah dibatalkan.";
                    extra = "";
                    break;
            }

            checkoutButton.b();
            // Rebuilds the status screen, detaching the form's buttons and creating a new exit
            // button, before the result texts are written into it.
            buildLoadingView();

            headlineView.setText(headline);
            headlineView.setVisibility(TextView.VISIBLE);
            detailView.setText(detail);
            detailView.setVisibility(TextView.VISIBLE);
            extraView.setText(extra);
            // The extra line is made visible even when it is empty, as on success and cancel.
            extraView.setVisibility(TextView.VISIBLE);
        }
    }

    @Override
    public void onClick(final View view) {
        // Checkout button.
        // This will make a PayPal payment.
        if (view == checkoutButton) {
            
            // Get user's donation value.
            EditText donationValue = (EditText) findViewById(R.id.donation_value);
            try {
                // Parsing failures are ignored and donationAmount keeps its last value; on the
                // first try that is 0, so text like "abc" triggers the minimum hint.
                donationAmount = Double.parseDouble(donationValue.getText().toString());
            } catch (Exception e) {
                // Invalid input keeps the previous amount.
            }
            
            // Enforce the minimum donation.
            if (donationAmount < 3) {
            	
            	// Show hint.
                Toast minimum = Toast.makeText(getBaseContext(), R.string.donate_msg_minimum, Toast.LENGTH_SHORT);
                // Example: "2.5" parses to 2.5, which is below 3, so this hint shows and no
                // payment starts; "5" goes to the else branch.
                minimum.setGravity(Gravity.CENTER, 0, 0);
                minimum.show();
                
                // Reset checkout button.
                checkoutButton.b();
                
            } else {
            	
            	// Save user's email.
            	EditText donationEmail = (EditText) findViewById(R.id.donation_email);
            	// The email is stored only when the field's text is non-null; an empty field still
            	// stores an empty string.
            	if (donationEmail.getText() != null) {
            		globalVar.setEmail(donationEmail.getText().toString());
            	}
            	
            	// Initiate payment hook.
            	k Payment = new k();
            	
            	// Assign currency, receiver address, and total amount.
            	Payment.a("USD");
                // The receiver address comes from a string resource rather than user input.
                Payment.b(getString(R.string.company_email));
                Payment.a(BigDecimal.valueOf(donationAmount));
                Payment.k();

                // Assign name, description, and memo.
                Payment.e("Example Studio");
                Payment.c("Donation for Complete Quran development");
                // Falls back to "ANONYMOUS" when GlobalVar has no email.
                Payment.d(globalVar.getEmail() == null ? "ANONYMOUS" : globalVar.getEmail());

                // Get PayPal ready
                Intent checkoutIntent = e.a().a(Payment, this);

                // Request code 1 is the value onActivityResult checks; any other code there is
                // ignored.
                startActivityForResult(checkoutIntent, 1);

                // Show loading view.
                buildLoadingView();
            }
        } else if (view == exitButton) {
        	
        	// Exit button leaves the donation layout.
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Must run before any other setup, as Android requires for onCreate overrides.
        super.onCreate(savedInstanceState);

        // Init app config.
        AppConfig.applySettings(this);
        
        // Start PayPal engine thread.
        PayPalInitThread thread = new PayPalInitThread(this);
        // The thread starts before the loading view is built, so the two run concurrently, and the
        // "connecting" screen appears while it works.
        thread.start();
        
        // Connect..
        buildLoadingView();
    }

}
