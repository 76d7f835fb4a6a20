/*
 * Exercises the screens around the food list: the settings activity, the help center and its
 * landscape panel, the about page, the rate prompt, the back menu, the navigation drawer and the
 * ad frame. Robolectric does not run started activities by itself. Each test therefore takes the
 * intent the main activity started and builds the target activity from it. For activities started
 * for a result, the test feeds the result back with receiveResult. Small helpers wrap these steps
 * and read the texts of alert dialogs.
 */
package com.jalbemex.eigi;

import static com.jalbemex.eigi.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Settings, help, about, the rate prompt, the back menu, the drawer and the ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {

    /**
     * Launches with the drawer marked learned, so the drawer starts closed.
     */
    private static ActivityMain learnedLaunch() throws Exception {
        prefs().edit().putBoolean("navigation_drawer_learned", true).commit();
        return launch().get();
    }

    /** Builds the activity that the given one started last. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The check fails if the last started intent names a different class. The activity is then
        // set up with that same intent, so its extras arrive as sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and returns the address of the page it opened. */
    private static String openedLink(Activity activity, View view) {
        // Requires a view intent and returns its data string, which callers compare with a link
        // string resource.
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Title and text of the dialog that tapping the view shows. */
    private static String dialogOf(Activity activity, int id) {
        // Reads the AppCompat alert title and the standard message view and joins them with a bar,
        // matching how the callers build their expected strings; the dialog is dismissed before
        // returning.
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText()
                + "|" + ((TextView) dialog.findViewById(android.R.id.message)).getText();
        dialog.dismiss();
        return text;
    }

    @Test
    public void settingsShowSummariesAndAChangedThemeSwitchesTheMainScreen() throws Exception {
        // Settings open for a result. The history size summary appends the current value in
        // brackets, 10 before the change and 20 after it. Choosing theme value 1 shows the dark
        // theme name and stores prefThemeLight as false.
        ActivityMain main = learnedLaunch();
        click(main, R.id.d_settings);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityPrefs settings = Robolectric.buildActivity(ActivityPrefs.class, request.intent).setup().get();
        assertEquals(main.getString(R.string.settings), settings.getTitle());
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(main.getString(R.string.how_many_history) + " (10)", screen.findPreference("hHistSize").getSummary());
        ((ListPreference) screen.findPreference("hHistSize")).setValue("20");
        ((ListPreference) screen.findPreference("hAppTheme")).setValue("1");
        idle();
        assertEquals(main.getString(R.string.how_many_history) + " (20)", screen.findPreference("hHistSize").getSummary());
        assertEquals(main.getString(R.string.sel_theme) + " (" + main.getString(R.string.dark_theme) + ")",
                screen.findPreference("hAppTheme").getSummary());
        assertFalse(prefs().getBoolean("prefThemeLight", true));
        // Orientation checking is switched on before the result arrives, so its effect shows in
        // the orientation the main activity requests.
        prefs().edit().putBoolean("hCheckOrient", true).commit();

        // Even a cancelled result from settings makes the main activity read the stored settings
        // again. It picks up the new history size and requests the sensor orientation. Because the
        // theme changed, it also finishes and starts the dark subclass.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(20, main.settings.historySize);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, main.getRequestedOrientation());
        assertTrue(main.isFinishing());
        assertEquals(ActivityMainDark.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTurnedMainScreenStillOpensItsLists() throws Exception {
        // With orientation checking on, recreating the main activity, as a rotation would, must
        // leave the drawer items working.
        prefs().edit().putBoolean("navigation_drawer_learned", true).putBoolean("hCheckOrient", true).commit();
        ActivityController<? extends ActivityMain> controller = launch();
        controller.recreate();
        ActivityMain main = controller.get();
        click(main, R.id.d_history);
        assertEquals(main.getString(R.string.history_entries), main.getSupportActionBar().getTitle());
    }

    @Test
    public void helpCenterShowsTheIntroAndTheFourHelpTexts() throws Exception {
        ActivityMain main = learnedLaunch();
        click(main, R.id.d_help);
        Activity help = follow(main, ActivityHelpCenter.class);
        assertEquals(main.getString(R.string.gi_info_center), ((ActivityHelpCenter) help).getSupportActionBar().getTitle());
        // Each row is {button, title, text}, and dialogOf must return that title and text joined
        // by a bar.
        int[][] pages = {{R.id.btnHelp, R.string.whats_new, R.string.whats_new_text},
                {R.id.btnAboutGI, R.string.what_GI, R.string.about_glycemic_index},
                {R.id.btnGIFAQs, R.string.GI_FAQs, R.string.glycemic_index_facts_faqs},
                {R.id.btnWhatGL, R.string.glycemic_load, R.string.what_is_the_glycemic_load},
                {R.id.btnLowGIDiet, R.string.low_gi_diet, R.string.how_to_apply_a_low_gi_diet}};
        for (int[] page : pages)
            assertEquals(help.getString(page[1]) + "|" + help.getString(page[2]), dialogOf(help, page[0]));
        // The up arrow finishes the help center.
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void landscapeMainScreenHoldsTheHelpLinksInsteadOfTheDrawerItem() throws Exception {
        // In the landscape layout, the help buttons sit in a panel on the main screen and the
        // drawer's help item is hidden. The same buttons open the same dialogs as in the help
        // center.
        ActivityMain main = learnedLaunch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.help_panel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.d_help).getVisibility());
        assertEquals(main.getString(R.string.glycemic_load) + "|" + main.getString(R.string.what_is_the_glycemic_load),
                dialogOf(main, R.id.btnWhatGL));
        assertEquals(main.getString(R.string.whats_new) + "|" + main.getString(R.string.whats_new_text),
                dialogOf(main, R.id.btnHelp));
    }

    @Test
    public void aboutSendsFeedbackOpensLinksAndShowsItsPages() throws Exception {
        ActivityMain main = learnedLaunch();
        click(main, R.id.d_about);
        Activity about = follow(main, ActivityAbout.class);
        // The contact button sends a mail whose subject joins the needs-improvement text, the app
        // name and the suffix v.1.0.
        click(about, R.id.btn_contact);
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(about.getString(R.string.needs_improvement) + about.getString(R.string.app_name) + " v.1.0",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(about.getString(R.string.link_rate), openedLink(about, about.findViewById(R.id.btn_rate)));
        assertEquals(about.getString(R.string.link_support), openedLink(about, about.findViewById(R.id.btn_ei)));
        assertEquals(about.getString(R.string.link_site), openedLink(about, about.findViewById(R.id.btn_jalbemex)));
        // Social buttons are found by tag; tag 5 opens the link_net_2 page.
        ViewGroup social = (ViewGroup) about.findViewById(R.id.root_net_soc);
        assertEquals(about.getString(R.string.link_net_2), openedLink(about, social.findViewWithTag("5")));
        // The credits, what's-new and privacy dialogs come from btn_eig, btn_new and btn_thanks
        // respectively.
        assertEquals(about.getString(R.string.credits) + "|" + about.getString(R.string.credits_text), dialogOf(about, R.id.btn_eig));
        assertEquals(about.getString(R.string.whats_new) + "|" + about.getString(R.string.whats_new_text), dialogOf(about, R.id.btn_new));
        assertEquals(about.getString(R.string.privacy) + "|" + about.getString(R.string.privacy_text), dialogOf(about, R.id.btn_thanks));
    }

    @Test
    public void ratePromptOpensEveryFifthStartUntilToldNotTo() throws Exception {
        // rStarts counts starts. From 3, the next launch brings it to 4 and starts nothing, and
        // the one after brings it to 5 and starts the rate activity.
        prefs().edit().putInt("rStarts", 3).commit();
        ActivityMain main = learnedLaunch();
        assertNull(shadowOf(main).getNextStartedActivity());
        main = launch().get();
        assertEquals(5, prefs().getInt("rStarts", 0));
        ActivityController<ActivityRateMe> controller = Robolectric.buildActivity(ActivityRateMe.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ActivityRateMe rate = controller.get();
        // The love-it button opens the rate link, and needs-work starts a send intent.
        assertEquals(rate.getString(R.string.link_rate), openedLink(rate, rate.findViewById(R.id.i_love_it)));
        click(rate, R.id.needs_work);
        assertEquals(Intent.ACTION_SEND, shadowOf(rate).getNextStartedActivity().getAction());
        ((CheckBox) rate.findViewById(R.id.no_more)).setChecked(true);
        click(rate, R.id.maybe_later);
        assertTrue(rate.isFinishing());
        // rNoMore is read only after the rate activity has been paused, once the ticked no-more
        // box and maybe-later have finished it.
        controller.pause();
        assertTrue(prefs().getBoolean("rNoMore", false));

        // With rNoMore set, a start that brings the count to 10 still starts no prompt.
        prefs().edit().putInt("rStarts", 9).commit();
        main = launch().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backAtTheRootOpensTheBackMenuAndDoesItsAction() throws Exception {
        ActivityMain main = learnedLaunch();
        // Each pass presses back at the root, which starts the back menu for a result. The tapped
        // button finishes the menu with its name in the Action extra, and that result is passed
        // back to the main activity.
        String[] actions = {"Comp", "List", "Exit"};
        int[] buttons = {R.id.btnComp, R.id.btnList, R.id.btnExit};
        for (int i = 0; i < actions.length; i++) {
            // The Comp action of the first pass has shown the food computer, so one back press
            // first returns to the search screen and only the next press opens the menu.
            if (i == 1) {
                main.onBackPressed();
                idle();
                assertTrue("a shown screen goes back first", shown(main) instanceof SearchFragment);
            }
            main.onBackPressed();
            ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            ActivityBack back = Robolectric.buildActivity(ActivityBack.class, request.intent).setup().get();
            click(back, buttons[i]);
            assertTrue(back.isFinishing());
            Intent result = shadowOf(back).getResultIntent();
            assertEquals(actions[i], result.getStringExtra("Action"));
            shadowOf(main).receiveResult(request.intent, shadowOf(back).getResultCode(), result);
            idle();
        }
        // The Exit action of the last pass finishes the main activity.
        assertTrue(main.isFinishing());

        // With hCheckBackMenu false, back at the root finishes the activity directly, without the
        // menu.
        prefs().edit().putBoolean("hCheckBackMenu", false).commit();
        main = launch().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerOpensOnFirstLaunchUntilLearnedAndEachItemOpensItsScreen() throws Exception {
        // Without the learned flag the drawer opens on launch. The drawer toggle's opened callback
        // stores the flag, so the next launch starts with the drawer closed.
        ActivityMain main = launch().get();
        assertTrue(main.drawer.isDrawerOpen());
        assertEquals(View.VISIBLE, main.findViewById(R.id.d_ads_free).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.d_help).getVisibility());
        main.drawer.drawerToggle.onDrawerOpened(main.findViewById(R.id.navigation_drawer));
        assertTrue(prefs().getBoolean("navigation_drawer_learned", false));

        // hNoAds hides the ads-free item and its separator and leaves adView null.
        prefs().edit().putBoolean("hNoAds", true).commit();
        main = launch().get();
        assertFalse(main.drawer.isDrawerOpen());
        assertEquals(View.GONE, main.findViewById(R.id.d_ads_free).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.d_ads_free_sep).getVisibility());
        assertNull(main.adView);

        // The community and fast computer items swap the shown fragment; settings, help and about
        // start their activities; and the ads-free item opens its link.
        click(main, R.id.d_community);
        assertTrue(shown(main) instanceof CommunityFragment);
        click(main, R.id.d_fast_comp);
        assertTrue(shown(main) instanceof FoodComputerFragment);
        click(main, R.id.d_settings);
        assertEquals(ActivityPrefs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.d_help);
        assertEquals(ActivityHelpCenter.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.d_about);
        assertEquals(ActivityAbout.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(main.getString(R.string.link_ads_free), openedLink(main, main.findViewById(R.id.d_ads_free)));
    }

    @Test
    public void adViewHidesWhenNoAdLoadsAndALoadedAdPadsTheScreen() throws Exception {
        // With ads on, adView is the first child of ad_frame and stays hidden until an ad loads.
        // onAdLoaded then sets the container's bottom padding to the ad height plus 3 scaled by
        // density; at xhdpi, density 2 adds 6 pixels.
        ActivityMain main = learnedLaunch();
        assertSame(main.adView, ((ViewGroup) main.findViewById(R.id.ad_frame)).getChildAt(0));
        assertEquals(View.GONE, main.adView.getVisibility());
        new MainAdListener(main).onAdLoaded();
        assertEquals(main.adView.getHeight() + (int) (main.density * 3), main.findViewById(R.id.container).getPaddingBottom());
    }
}
