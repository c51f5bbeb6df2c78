/*
 * Walks the year and month screens the way a user reaches them: home button, interstitial, month
 * grid, interstitial again, month page. follow turns each recorded intent into a real activity
 * built from that intent, so the extras that the screens pass along are used. Year index 0 to 3
 * stands for 2018 to 2021 through BUTTONS and YEARS. Each year's month page is opened as a
 * WebView2018Activity, which all four page classes extend.
 */
package com.daldania.myanmarcalendar;

import static com.daldania.myanmarcalendar.MainActivityTest.idleAds;
import static com.daldania.myanmarcalendar.MainActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonthTest {
    /**
     * Both arrays are indexed by year, 0 being 2018 and 3 being 2021, and must stay in the same
     * order.
     */
    private static final int[] BUTTONS = {R.id.eighteen, R.id.nineteen, R.id.twenty, R.id.twentyone};
    private static final int[] YEARS = {R.string.eighteen, R.string.nineteen, R.string.twenty, R.string.twentyone};

    /** Follows an intent that an activity started, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's explicit component. An implicit intent has a null
        // component and would fail here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity openYear(int year) throws ClassNotFoundException {
        MainActivity main = MainActivityTest.start();
        main.findViewById(BUTTONS[year]).performClick();
        // The year screen starts only after the interstitial's callback, so the looper must run
        // first.
        idleAds();
        return follow(nextStarted(main));
    }

    /** Taps a month in the year's grid and opens the page that the tap leads to. */
    private static WebView2018Activity openMonth(int year, int month) throws ClassNotFoundException {
        Activity months = openYear(year);
        GridView grid = months.findViewById(R.id.gridView);
        // Position and id are both the month index. view is null, so the grid's click handling
        // must work from position alone.
        grid.performItemClick(null, month, month);
        idleAds();
        Intent intent = nextStarted(months);
        // The month name goes under detstring and the index as a string under pos1; for example,
        // month 10 gives "10".
        assertEquals(Month2018Activity.getMonthNames()[month], intent.getStringExtra("detstring"));
        assertEquals("" + month, intent.getStringExtra("pos1"));
        return follow(intent);
    }

    @Test
    public void eachYearShowsTwelveLabelledMonths() throws Exception {
        for (int year = 0; year < 4; year++) {
            Activity months = openYear(year);
            // The calendar string, a space, then the year string.
            String heading = months.getString(R.string.calendar) + " " + months.getString(YEARS[year]);
            assertEquals(heading, ((TextView) months.findViewById(R.id.heading)).getText().toString());
            GridView grid = months.findViewById(R.id.gridView);
            // getView is called with no recycled view, so each cell is built fresh without a
            // layout pass.
            assertEquals(12, grid.getAdapter().getCount());
            for (int i = 0; i < 12; i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                assertEquals(Month2018Activity.getMonthNames()[i], ((TextView) cell.findViewById(R.id.textView1)).getText().toString());
                assertNotNull(((ImageView) cell.findViewById(R.id.image)).getDrawable());
            }
        }
    }

    @Test
    public void quizOpensUrlAndBackFinishes() throws Exception {
        Activity months = openYear(0);
        months.findViewById(R.id.quiz).performClick();
        assertEquals(months.getString(R.string.url), nextStarted(months).getDataString());
        months.findViewById(R.id.back).performClick();
        assertTrue(months.isFinishing());
    }

    @Test
    public void eachMonthPageShowsItsOwnYearsImage() throws Exception {
        String[] digits = {"18", "19", "20", "21"};
        for (int year = 0; year < 4; year++) {
            // Month 10 is November, so the images must be nov18.png to nov21.png across the four
            // years.
            WebView2018Activity page = openMonth(year, 10);
            Toolbar toolbar = page.findViewById(R.id.toolbar);
            assertEquals(Month2018Activity.getMonthNames()[10] + " " + page.getString(YEARS[year]), toolbar.getTitle().toString());
            // Only the page's last HTML load with a base URL is checked for the image's src.
            String html = shadowOf((WebView) page.findViewById(R.id.imageWebView)).getLastLoadDataWithBaseURL().data;
            String image = "nov" + digits[year] + ".png";
            assertTrue(html, html.contains("src=\"" + image + "\""));
            // Opening the asset proves the named file exists; a missing one throws IOException and
            // fails the test.
            page.getAssets().open(image).close();
        }
    }

    @Test
    public void imageNamesFollowTheMonthIndex() throws Exception {
        // Year 3 is 2021, so every name ends in 21.png. The month opened does not affect
        // getImageName.
        WebView2018Activity page = openMonth(3, 0);
        String[] names = {"jan", "feb", "march", "april", "may", "june", "july", "aug", "sep", "oct", "nov", "dec"};
        for (int i = 0; i < 12; i++) {
            assertEquals(names[i] + "21.png", page.getImageName("" + i));
            page.getAssets().open(names[i] + "21.png").close();
        }
        // Ids out of range, 12 above and -1 below, both fall back to January.
        assertEquals("jan21.png", page.getImageName("12"));
        assertEquals("jan21.png", page.getImageName("-1"));
    }

    @Test
    public void menuRatesSharesAndGoesBack() throws Exception {
        WebView2018Activity page = openMonth(0, 2);
        Menu menu = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu();
        // Rate goes to the market link, share wraps a send intent in a chooser, and the up arrow
        // finishes the page.
        menu.performIdentifierAction(R.id.action_rate, 0);
        assertEquals("market://details?id=com.daldania.myanmarcalendar", nextStarted(page).getDataString());
        menu.performIdentifierAction(R.id.action_share, 0);
        Intent chooser = nextStarted(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // android.R.id.home is the toolbar's up arrow.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
