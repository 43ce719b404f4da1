/*
 * Shows the app's version name and code, opens the licenses screen, and manages ad consent through
 * Google's User Messaging Platform. onCreate wires the buttons and hides the privacy-options
 * button. It then requests consent info only when the launching intent's extra, AppFlags flag 0
 * and flag 7 are all false. requestAdMobConsent stores consentInformation, which
 * isPrivacyOptionsRequired reads, so that order must hold. Once the consent form step ends, the
 * button is shown and enabled if privacy options are required, and pressing it opens the
 * privacy-options form.
 */
package jp.elvirex.android.music.tn1b;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class ActivityAbout extends Activity {


    private TextView versionText;
    private TextView buildText;
    private Button licensesButton;
    private Button resetConsentButton;
    private Button closeButton;

    /**
     * Read from the launching intent in onCreate. When it is true, no consent request is made.
     */
    private boolean isPremiumUpgrade=false;



    /**
     * Null until requestAdMobConsent runs. Calling isPrivacyOptionsRequired before that throws
     * NullPointerException.
     */
    private ConsentInformation consentInformation;

    /**
     * Reached only from the reset-consent button, which becomes usable only after a consent update
     * reports that privacy options are required. A form error is only logged.
     */
    private void showPrivacyOptionsForm() {
        debugLog("resetAdMobConsent()");

        UserMessagingPlatform.showPrivacyOptionsForm(this,
                formError -> {
                    if (formError != null) {
                        debugLog("Ads Control: AdMob UserMessagingPlatform showPrivacyOptionsForm message: " + formError.getMessage());
                        Log.e("ERROR", "Ads Control: AdMob UserMessagingPlatform showPrivacyOptionsForm message: " + formError.getMessage());
                    }
                }
        );
    }

    /**
     * Google UserMessagingPlatform
     */
    public void requestAdMobConsent() {
        debugLog("getAdMobConsent()");
        // Default parameters. They are replaced below only when flag 5 is set and flag 3 is not.
        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // With flag 5 set, flag 3 resets stored consent and keeps the default parameters.
        // Otherwise flag 2 chooses a debug geography inside or outside the EEA.
        if (AppFlags.flags[5]){
            if (AppFlags.flags[3]) {
                debugLog("reset consentInformation.");
                consentInformation.reset();
            } else {
                ConsentDebugSettings debugSettings;
                if (AppFlags.flags[2]) {
                    debugLog("in EEA area.");
                    debugSettings = new ConsentDebugSettings.Builder(this)
                            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                            .addTestDeviceHashedId("5204A71882CAEB98AA4AE22BEEBEDDC9") // 自身の端末IDを指定
                            .build();
                } else {
                    debugLog("in not EEA area.");
                    debugSettings = new ConsentDebugSettings.Builder(this)
                            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)
                            .addTestDeviceHashedId("5204A71882CAEB98AA4AE22BEEBEDDC9") // 自身の端末IDを指定
                            .build();
                }

                consentRequestParameters = new ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(debugSettings)
                        .build();
            }
        }

        // Asynchronous, so both callbacks run after onCreate has returned. On failure only a debug
        // line is written, and the button stays hidden and disabled.
        consentInformation.requestConsentInfoUpdate(
                this,
                consentRequestParameters,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                            (consentFormError) -> {
                                // Runs whether the form was shown, skipped or failed, because
                                // consentFormError is never checked.
                                if (isPrivacyOptionsRequired()) {
                                    debugLog("getAdMobConsent(): Privacy Options is Required");
                                    // Undoes the hidden, disabled state that onCreate set.
                                    resetConsentButton.setEnabled(true);
                                    resetConsentButton.setAlpha(1);
                                }
                                else {
                                    debugLog("getAdMobConsent(): Privacy Options is not Required");
                                }
                            }
                    );
                },
                (consentError) -> {
                    debugLog(String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                }
        );
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }


    /**
     * Writes to logcat only when flag 5 is set.
     */
    void debugLog(String message){
        if(AppFlags.flags[5]) {
            Log.d("DEBUG GDPR", "!!! ActivityAbout " + message);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        //retrieve extra setting
        Intent intent = getIntent();

        // ActivityAbout
        setContentView(R.layout.activity_about);
        versionText = (TextView)findViewById(R.id.about_version);
        buildText = (TextView)findViewById(R.id.about_build);
        licensesButton = (Button)findViewById(R.id.about_licenses_button);
        resetConsentButton = (Button)findViewById(R.id.about_reset_eae_button);
        closeButton = (Button)findViewById(R.id.about_close_button);

        // Set version text
        String versionName = "";
        int versionCode = 0;
        try {
            // If the lookup throws NameNotFoundException, the texts show an empty name and 0.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing.
        }
        versionText.setText(versionName);
        // Concatenation turns the int into a String. Passing the int alone would make setText
        // treat it as a resource ID.
        buildText.setText(versionCode + "");

        licensesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAbout.this, ActivityLicenses.class);
                startActivity(intent);
            }
        });

        resetConsentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyOptionsForm();
            }
        });
        resetConsentButton.setEnabled(false);
        // Alpha 0 hides the button while it keeps its place in the layout. Without the consent
        // callback it stays invisible and unclickable.
        resetConsentButton.setAlpha(0);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });





        //retrieveActivityAbout
        isPremiumUpgrade = intent.getBooleanExtra("ActivityAbout is Premium Upgrade",false);

        // Consent is requested only when the extra, flag 0 and flag 7 are all false. For example,
        // with the extra true the button never appears.
        if(!isPremiumUpgrade && !AppFlags.flags[0] && !AppFlags.flags[7]) {
            debugLog("onCreate(): Premium Upgrade not purchased!!");
            requestAdMobConsent();
        }
        else{
            debugLog("onCreate(): Premium Upgrade purchased!!");
        }

    }

}
