/*
 * Shows a nine-page full-screen welcome tutorial using the PaperOnboarding library.
 * createOnboardingPages builds the pages from string and drawable resources, and every page shares
 * one background color parsed from a string resource. The ninth page's image depends on the
 * language_id resource, while the other pages use fixed images. onCreate hands the pages to a
 * PaperOnboardingEngine bound to the layout's root view and closes the activity when the engine
 * reports the user has moved right out of the pages, after the last one.
 */
package jp.elvirex.android.music.tn1b;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import com.ramotion.paperonboarding.PaperOnboardingEngine;
import com.ramotion.paperonboarding.PaperOnboardingPage;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener;

public class ActivityWelcomeTutorial extends Activity {

    /**
     * Returns the pages in display order, one to nine; adding a page means creating its strings
     * and image and appending it below.
     */
    private ArrayList<PaperOnboardingPage> createOnboardingPages() {

        // Color.parseColor throws IllegalArgumentException if the resource is not a color string
        // it can parse, which would stop the screen in onCreate.
        int pageBackgroundColor = Color.parseColor(getResources().getString(R.string.welcome_page_background_color));

        // strings to be shown
        String title01 = getResources().getString(R.string.welcome_page01_title);
        String description01 = getResources().getString(R.string.welcome_page01_description);
        String title02 = getResources().getString(R.string.welcome_page02_title);
        String description02 = getResources().getString(R.string.welcome_page02_description);
        String title03 = getResources().getString(R.string.welcome_page03_title);
        String description03 = getResources().getString(R.string.welcome_page03_description);
        String title04 = getResources().getString(R.string.welcome_page04_title);
        String description04 = getResources().getString(R.string.welcome_page04_description);
        String title05 = getResources().getString(R.string.welcome_page05_title);
        String description05 = getResources().getString(R.string.welcome_page05_description);
        String title06 = getResources().getString(R.string.welcome_page06_title);
        String description06 = getResources().getString(R.string.welcome_page06_description);
        String title07 = getResources().getString(R.string.welcome_page07_title);
        String description07 = getResources().getString(R.string.welcome_page07_description);
        String title08 = getResources().getString(R.string.welcome_page08_title);
        String description08 = getResources().getString(R.string.welcome_page08_description);
        String title09 = getResources().getString(R.string.welcome_page09_title);
        String description09 = getResources().getString(R.string.welcome_page09_description);
        // Starts with the English image; Japanese and Spanish replace it, and any other language
        // keeps English.
        int pageResId09 = R.drawable.intro_page09_image_en;
        if (getResources().getString(R.string.language_id).equals("ja")) {
            pageResId09 = R.drawable.intro_page09_image_ja;
        } else if (getResources().getString(R.string.language_id).equals("es")) {
            pageResId09 = R.drawable.intro_page09_image_es;
        }

        // instantiate page info object
        PaperOnboardingPage page_01 = new PaperOnboardingPage(title01, description01, pageBackgroundColor, R.drawable.intro_page01_image, R.drawable.intro_page_arrow);
        PaperOnboardingPage page_02 = new PaperOnboardingPage(title02, description02, pageBackgroundColor, R.drawable.intro_page02_image, R.drawable.intro_page_arrow);
        PaperOnboardingPage page_03 = new PaperOnboardingPage(title03, description03, pageBackgroundColor, R.drawable.intro_page03_image, R.drawable.intro_page_arrow);
        PaperOnboardingPage page_04 = new PaperOnboardingPage(title04, description04, pageBackgroundColor, R.drawable.intro_page04_image, R.drawable.intro_page_arrow);
        PaperOnboardingPage page_05 = new PaperOnboardingPage(title05, description05, pageBackgroundColor, R.drawable.intro_page05_image, R.drawable.intro_page_arrow);
        PaperOnboardingPage page_06 = new PaperOnboardingPage(title06, description06, pageBackgroundColor, R.drawable.intro_page06_image, R.drawable.intro_page_arrow);
        PaperOnboardingPage page_07 = new PaperOnboardingPage(title07, description07, pageBackgroundColor, R.drawable.intro_page07_image, R.drawable.intro_page_arrow);
        PaperOnboardingPage page_08 = new PaperOnboardingPage(title08, description08, pageBackgroundColor, R.drawable.intro_page08_image, R.drawable.intro_page_arrow);
        // Only this page uses the language-dependent image chosen above.
        PaperOnboardingPage page_09 = new PaperOnboardingPage(title09, description09, pageBackgroundColor, pageResId09, R.drawable.intro_page_arrow);

        // set pages to array list
        ArrayList<PaperOnboardingPage> pages = new ArrayList<>();
        // The order of add calls is the order the pages are shown.
        pages.add(page_01);
        pages.add(page_02);
        pages.add(page_03);
        pages.add(page_04);
        pages.add(page_05);
        pages.add(page_06);
        pages.add(page_07);
        pages.add(page_08);
        pages.add(page_09);

        return pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the tutorial is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.onboarding_main_layout);
        View rootView = findViewById(R.id.onboardingRootView);
        // The engine builds the pager inside rootView, so setContentView must have run first.
        PaperOnboardingEngine onBoardingView = new PaperOnboardingEngine(rootView, createOnboardingPages(), getApplicationContext());
        onBoardingView.setOnRightOutListener(new PaperOnboardingOnRightOutListener() {
            @Override
            public void onRightOut() {
                // Closing returns the user to whichever screen started the tutorial.
                finish();
            }
        });
    }
}
