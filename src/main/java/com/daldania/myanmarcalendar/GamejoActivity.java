/*
 * Fetches a JSON list of games over the network, shuffles it and lays it out three per row in a
 * RecyclerView, opening a tapped game's URL in a Custom Tab. onCreate calls initViews, which
 * stores the activity reference and view handles and then starts loadGames. The response callback
 * fills allGames, splits it into the left, middle and right lists, and only then installs a
 * GameAdapter. The adapter reads those three lists by row index, so they must be the same length
 * whenever it is attached.
 */
package com.daldania.myanmarcalendar;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamejoActivity extends AppCompatActivity {
	/**
	 * Set to this in initViews and read by openUrl, the inflater and every Glide call, so none of
	 * those may run before initViews.
	 */
	private Activity activity;
	/**
	 * Holds every parsed game from the latest response; the three column lists below are filled
	 * from it after shuffling.
	 */
	private final ArrayList<GameItem> allGames;
	private  final ArrayList<GameItem> leftGames;
	private final ArrayList<GameItem> middleGames ;
	private final ArrayList<GameItem> rightGames;
	private final int itemsPerRow;
	{
		itemsPerRow = 4;
		allGames = new ArrayList<>();

		leftGames = new ArrayList<>();
		middleGames = new ArrayList<>();
		rightGames = new ArrayList<>();
	}

	private RecyclerView recyclerView;
	private ProgressBar progressBar;

	/**
	 * Builds a Custom Tab with the purple_500 toolbar color and launches the given link in it from
	 * the stored activity.
	 */
	private void openUrl(String url) {

		  CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setToolbarColor(activity.getResources().getColor(R.color.purple_500));
		CustomTabsIntent customTabIntent = builder.build();
		customTabIntent.launchUrl(activity, Uri.parse(url));
	}

	private void initViews() {
		activity = this;

		recyclerView = findViewById(R.id.mRecyclerView);
		progressBar = findViewById(R.id.mProgressBar);

		loadGames();
	}

	private void loadGames() {

		// The base URL comes from the system property games.url when it is set, otherwise from the
		// literal default; the id query parameter is appended, and the request runs at high
		// priority.
		AndroidNetworking.get(System.getProperty("games.url", "https://pub.gamezop.com/v3/games")).addQueryParameter("id", "YOUR_GAMEZOP_ID").setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
			@Override
			public void onResponse(JSONObject response) {
				try {

					// Cleared first so that a repeated response replaces the list instead of
					// appending duplicates.
					allGames.clear();

					JSONArray jArray = response.getJSONArray("games");

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsonObject = jArray.getJSONObject(i);
						GameItem item = new GameItem();

						item.setUrl(jsonObject.optString("url"));
						// getJSONObject throws if name or assets is missing, which jumps to the
						// catch below: the loop stops, allGames keeps only the earlier entries and
						// no adapter is set. optString instead yields an empty string for a
						// missing url, en or thumb.
						item.setName(jsonObject.getJSONObject("name").optString("en"));
						item.setThumb(jsonObject.getJSONObject("assets").optString("thumb"));

						allGames.add(item);
					}

					// With an empty games array nothing is shown, and the column lists keep
					// whatever they held before.
					if (allGames.size() > 0) {
						Collections.shuffle(allGames);
						// Split the shuffled games into three equal columns; leftovers are dropped
						int oneThird = allGames.size() / 3;
						// Example: 10 games give oneThird 3 and twoThirds 6, so the columns take
						// indices 0-2, 3-5 and 6-8, and index 9 is left out. With 1 or 2 games
						// oneThird is 0, so the adapter has zero rows while the spinner is still
						// hidden.
						int twoThirds = oneThird * 2;

						leftGames.clear();
						middleGames.clear();
						rightGames.clear();
						leftGames.addAll(allGames.subList(0, oneThird));
						middleGames.addAll(allGames.subList(oneThird, twoThirds));
						// The end bound is oneThird * 3 rather than the list size, so the right
						// column has exactly oneThird entries like the other two.
						rightGames.addAll(allGames.subList(twoThirds, oneThird * 3));

						recyclerView.setAdapter(new GameAdapter());
						recyclerView.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(ANError error) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamejo);

		initViews();
	}

	class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameRowHolder> {

		private final int defaultType = 0;

		public class GameRowHolder extends RecyclerView.ViewHolder {
			LinearLayout leftCard, middleCard, rightCard;
			RoundedImageView leftThumb, middleThumb, rightThumb;
			TextView leftName, middleName, rightName;

			public GameRowHolder(View view) {
				super(view);
				this.leftCard = view.findViewById(R.id.linear_1);
				this.middleCard = view.findViewById(R.id.linear_2);
				this.rightCard = view.findViewById(R.id.linear_3);

				this.leftThumb = view.findViewById(R.id.riv_thumb_1);
				this.middleThumb = view.findViewById(R.id.riv_thumb_2);
				this.rightThumb = view.findViewById(R.id.riv_thumb_3);

				this.leftName = view.findViewById(R.id.txt_name_1);
				this.middleName = view.findViewById(R.id.txt_name_2);
				this.rightName = view.findViewById(R.id.txt_name_3);
			}
		}

		public GameAdapter() {
		}

		private void openLeftGame(GameItem item, View view) {
			openUrl(item.getUrl());
		}

		private void openMiddleGame(GameItem item, View view) {
			openUrl(item.getUrl());
		}

		private void openRightGame(GameItem item, View view) {
			openUrl(item.getUrl());
		}

		@Override
		public GameRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createRowHolder(parent, viewType);
		}

		@Override
		public int getItemViewType(int position) {
			// Returns 0 for nonzero multiples of itemsPerRow and 1 otherwise: positions 4 and 8
			// give 0, while 0, 1 and 5 give 1. createRowHolder ignores the type and always
			// inflates the same row layout.
			return position != 0 && position % itemsPerRow == 0 ? 0 : 1;
		}

		@Override
		public void onBindViewHolder(GameRowHolder holder, int position) {
			bindRow(holder, position);
		}

		@Override
		public int getItemCount() {
			// The left, middle and right lists are all oneThird long by construction, so any
			// position below this count is valid in all three.
			return leftGames.size();
		}

		public GameRowHolder createRowHolder(ViewGroup parent, int viewType) {
			final View view = LayoutInflater.from(activity).inflate(R.layout.graphics_games_list, parent, false);

			return new GameRowHolder(view);
		}

		public void bindRow(GameRowHolder holder, int position) {

			final GameItem leftGame = leftGames.get(position);
			final GameItem middleGame = middleGames.get(position);
			final GameItem rightGame = rightGames.get(position);

			 // Only the left thumbnail has a placeholder drawable while its image loads.
			 Glide.with(activity).load(leftGame.getThumb()).placeholder(R.drawable.ic_launcher_foreground).into(holder.leftThumb);
			holder.leftName.setText(leftGame.getName());

			 Glide.with(activity).load(middleGame.getThumb()).into(holder.middleThumb);
			holder.middleName.setText(middleGame.getName());

			 Glide.with(activity).load(rightGame.getThumb()).into(holder.rightThumb);
			holder.rightName.setText(rightGame.getName());

			// Listeners are set on every bind because holders are recycled; each lambda captures
			// the game bound at this position, so a reused row opens its current game.
			holder.leftCard.setOnClickListener(view -> openLeftGame(leftGame, view));
			holder.middleCard.setOnClickListener(view -> openMiddleGame(middleGame, view));
			holder.rightCard.setOnClickListener(view -> openRightGame(rightGame, view));
		}
	}
}
