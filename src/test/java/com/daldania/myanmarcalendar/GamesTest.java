/*
 * Tests the games screen against a local HTTP server that answers on /v3/games. Each test sets
 * body and status, opens the screen from the home button and then checks the list. The handler
 * records the query and counts down served, so openGames can wait until the app's request has been
 * answered before it idles the main looper for the UI update. The games.url system property
 * carries the server's address to the app's request, and it is cleared after each test.
 */
package com.daldania.myanmarcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    private HttpServer server;
    private String body;
    private int status = 200;
    private String query;
    /**
     * One request per test is expected. A count of 1 lets openGames block until that request is
     * served.
     */
    private final CountDownLatch served = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL. A backlog of 0
        // takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/games", exchange -> {
            // Runs on the server's thread. The test reads query only after the latch has been
            // counted down, so the write is visible to it.
            query = exchange.getRequestURI().getQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body length is sent as the content length. status lets a test force an error
            // reply such as 500.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            // Counted down only after the body has been written and the stream closed, so the app
            // may already be reading.
            served.countDown();
        });
        server.start();
        System.setProperty("games.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v3/games");
    }

    @After
    public void stopServer() {
        System.clearProperty("games.url");
        server.stop(0);
    }

    private static String game(int i) {
        return "{\"url\":\"https://games.example/" + i + "\",\"name\":{\"en\":\"Game " + i + "\"},"
                + "\"assets\":{\"thumb\":\"https://games.example/" + i + ".png\"}}";
    }

    /** Opens the games list from the home screen's game button and waits for the server's answer. */
    private GamejoActivity openGames() throws Exception {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.game).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GamejoActivity games = Robolectric.buildActivity(GamejoActivity.class, intent).setup().get();
        // Fails the test after ten seconds rather than hanging when no request arrives.
        assertTrue(served.await(10, TimeUnit.SECONDS));
        // The reply is parsed on another thread and posted to the main looper. So the loop sleeps
        // and idles twenty times, up to about a second, for that post to land.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return games;
    }

    @Test
    public void sevenGamesShowAsTwoRowsOfThree() throws Exception {
        StringBuilder games = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            games.append(i == 0 ? "" : ",").append(game(i));
        }
        // Seven games, Game 0 to Game 6, in one JSON array.
        body = "{\"games\":[" + games + "]}";
        GamejoActivity activity = openGames();

        // The request must carry only the id parameter, as the request builder encodes it.
        assertEquals("id=YOUR_GAMEZOP_ID", query);
        assertEquals(View.GONE, activity.findViewById(R.id.mProgressBar).getVisibility());
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Seven games must give an adapter count of 2. Each of the six name cells must hold one of
        // the sent names, in any order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        List<String> names = Arrays.asList("Game 0", "Game 1", "Game 2", "Game 3", "Game 4", "Game 5", "Game 6");
        int[] nameIds = {R.id.txt_name_1, R.id.txt_name_2, R.id.txt_name_3};
        for (int row = 0; row < 2; row++) {
            for (int id : nameIds) {
                String name = ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
                assertTrue(name, names.contains(name));
            }
        }

        // Tapping a card opens its game in a Custom Tab.
        View card = list.getChildAt(1).findViewById(R.id.linear_2);
        // The name reads "Game N", so substring(5) leaves N and rebuilds that game's url. The tab
        // must open exactly that page.
        String name = ((TextView) card.findViewById(R.id.txt_name_2)).getText().toString();
        card.performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://games.example/" + name.substring(5), tab.getDataString());
    }

    @Test
    public void gameWithoutNameLeavesTheListUnset() throws Exception {
        // The second game has no name object. One bad entry must leave the whole list unset rather
        // than skip only that game.
        body = "{\"games\":[" + game(1) + ",{\"url\":\"https://games.example/x\",\"assets\":{\"thumb\":\"t\"}}]}";
        assertListUnset(openGames());
    }

    @Test
    public void serverErrorLeavesTheListUnset() throws Exception {
        // A 500 makes the request fail before any parsing, so the error path runs.
        status = 500;
        body = "{}";
        assertListUnset(openGames());
    }

    /**
     * The unset state: no adapter, the list hidden and the progress bar still showing.
     */
    private static void assertListUnset(GamejoActivity activity) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        assertNull(list.getAdapter());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mProgressBar).getVisibility());
    }
}
