/*
 * Drives MainActivity under Robolectric the way a user would: through the navigation drawer and
 * its items, the home buttons, the rating dialog with its smileys, and the connectivity toast.
 * setUp gives each test a fresh activity. Most checks read the next intent the activity started,
 * because Robolectric records these intents and does not launch them. The static helpers start,
 * idleAds and nextStarted are shared with GamesTest and MonthTest, so changing them affects those
 * tests too.
 */
package com.daldania.myanmarcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.hsalf.smilerating.SmileRating;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The https store page for this package. The share text, the dialog's Yes and the good smileys
     * expect it. The rate item tries a market: link first and falls back to an http page.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.daldania.myanmarcalendar";

    private MainActivity activity;
    private DrawerLayout drawer;

    /** The app as a user starts it: MyApplication first, then the launcher activity. */
    static MainActivity start() {
        // setup runs create, start, resume and visible, so the returned activity already has its
        // views laid out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the Audience Network calls back (every load fails on this host). */
    static void idleAds() {
        // This advances the simulated clock, not real time, so it returns at once. Intents that
        // wait on an interstitial are started during this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    static Intent nextStarted(Activity activity) {
        // Takes and removes the next recorded start. Successive calls give successive intents, and
        // null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        activity = start();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    @Test
    public void startsAfterApplicationWithTitledToolbarAndClosedDrawer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void menuButtonOpensDrawerAndBackClosesIt() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button has no id, so every ImageButton in the toolbar is clicked. The
        // drawer toggle among them opens the START drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Back with the drawer open must only close the drawer; the activity must not be
        // finishing.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsTextWithStoreLink() {
        selectNavItem(R.id.nav_share);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent sits inside the chooser under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.SHARESUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share string, one space, then the store link.
        assertEquals(activity.getString(R.string.SHARETEXT) + " " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensMarketOrElseTheWebStore() {
        selectNavItem(R.id.rate);
        // This passes because, until checkActivities is turned on, Robolectric treats every intent
        // as startable.
        assertEquals("market://details?id=com.daldania.myanmarcalendar", nextStarted(activity).getDataString());

        // Where no app takes market: links, the store's web page opens instead.
        String web = "http://play.google.com/store/apps/details?id=com.daldania.myanmarcalendar";
        // From here, only intents with a registered resolver can start. Only the web URL is
        // registered, so the market link fails and the web page is what gets started.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        selectNavItem(R.id.rate);
        assertEquals(web, nextStarted(activity).getDataString());
    }

    @Test
    public void policyOpensThePolicyPage() {
        selectNavItem(R.id.policy);
        assertEquals("http://apps.example/2017/10/privacy-policy.html", nextStarted(activity).getDataString());
    }

    @Test
    public void quizOpensUrlAndGameOpensGames() {
        activity.findViewById(R.id.quiz).performClick();
        // quiz opens the url string resource directly; game opens the games list by class.
        assertEquals(activity.getString(R.string.url), nextStarted(activity).getDataString());

        activity.findViewById(R.id.game).performClick();
        assertEquals(GamejoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void yearButtonsOpenTheirMonthsThroughTheInterstitial() {
        // Parallel arrays: button i must lead to months[i].
        int[] buttons = {R.id.eighteen, R.id.nineteen, R.id.twenty, R.id.twentyone};
        Class<?>[] months = {Month2018Activity.class, Month2019Activity.class, Month2020Activity.class, Month2021Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Nothing starts on the click itself. The month screen waits for the interstitial's
            // callback, which only arrives once idleAds runs.
            assertNull(nextStarted(activity));
            idleAds();
            assertEquals(months[i].getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void goodSmileysOpenStoreDismissAndRecordTheRating() {
        for (int smiley = 0; smiley < 5; smiley++) {
            // A new dialog each round, raised by the volume-up key.
            Dialog dialog = openDialog();
            tapSmiley(dialog, smiley);
            Intent started = nextStarted(activity);
            // Smileys 3 and 4 are good: they open the store, close the dialog and set rated.
            // Smileys 0 to 2 do none of these and leave the dialog open.
            boolean good = smiley >= 3;
            assertEquals(good, started != null);
            assertEquals(!good, dialog.isShowing());
            assertEquals(good, prefs().getBoolean("rated", false));
            if (good) {
                assertEquals(STORE, started.getDataString());
                // Clears rated so that the next good round must set it again and cannot pass on
                // the old value. commit writes it before the next check.
                prefs().edit().clear().commit();
            }
        }
    }

    @Test
    public void yesOpensStoreAndExitGoesHome() {
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.txtYes).performClick();
        assertEquals(STORE, nextStarted(activity).getDataString());
        assertFalse(dialog.isShowing());
        // Yes opens the store but, unlike a good smiley, does not record the rating.
        assertFalse(prefs().getBoolean("rated", false));

        dialog = openDialog();
        dialog.findViewById(R.id.txtExit).performClick();
        // Exit must start the launcher home screen: ACTION_MAIN with CATEGORY_HOME.
        Intent home = nextStarted(activity);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void losingTheNetworkShowsAToast() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network, so this first broadcast must give no
        // toast.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so the looper must be idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // A null active network is the case the receiver treats as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    private void selectNavItem(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the menu item as if it were tapped, so the activity's navigation handling runs
        // without the drawer being opened.
        nav.getMenu().performIdentifierAction(id, 0);
    }

    /** Lets the drawer's slide run to its end. */
    private void settle() {
        // Twenty steps of 100 ms, two simulated seconds. Robolectric does not draw, so
        // computeScroll is called by hand to move the drawer's slide forward.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
    }

    private Dialog openDialog() {
        // The activity raises its rating dialog on volume up. The dialog is then taken from
        // Robolectric's record of the latest one shown.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void tapSmiley(Dialog dialog, int smiley) {
        SmileRating rating = dialog.findViewById(R.id.smile_rating);
        // Aims at the centre of one of five equal cells. For example, a width of 500 and smiley 3
        // give x = 500 × 3.5 / 5 = 350. SmileRating acts only on ACTION_UP and only when its width
        // is above 0, so the dialog must already be laid out.
        float x = rating.getWidth() * (smiley + 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        rating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        rating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private android.content.SharedPreferences prefs() {
        // The same file and key that AppSettings uses, so this reads what the app wrote.
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
