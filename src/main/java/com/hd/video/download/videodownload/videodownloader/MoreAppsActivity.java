/*
 * Fetches a list of apps from a remote service and shows it in a RecyclerView, with a shimmer
 * placeholder until the result arrives. A background task posts this app's package name, parses
 * the JSON rows into appMaps, and then builds Apps objects into the list shared with the adapter.
 * Tapping a row opens the value held in the Apps iconUrl field with ACTION_VIEW.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hd.video.download.videodownload.videodownloader.adapter.MoreAppsAdapter;
import com.hd.video.download.videodownload.videodownloader.model.Apps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity {
	/**
	 * Written by the background task and read in onPostExecute; it keeps its default of 0 unless
	 * the response says otherwise.
	 */
	private int responseStatus;
	private final JSONParser jsonParser = new JSONParser();

	private JSONArray appsArray = null;
	private Context appContext;
	private List<Apps> apps = new ArrayList<>();
	private LinearLayout noMatchesLayout;
	private ShimmerFrameLayout shimmerContainer;

	/**
	 * Raw rows filled on the background thread; created in onCreate before the task starts.
	 */
	private ArrayList<HashMap<String, String>> appMaps;
	private MoreAppsAdapter adapter;
	private RecyclerView recyclerView;


	class OneLoadAllProducts extends AsyncTask<String, String, String> {

		OneLoadAllProducts() {
		}

		@Override
        protected String doInBackground(String ... params) {
			Map<String, String> parameter = new HashMap<>();
			parameter.put("pkg", MoreAppsActivity.this.getApplicationContext().getPackageName());
			// If the request returns null, getInt throws a NullPointerException that the generic
			// catch absorbs, and responseStatus stays 0, which leads to the error toast.
			JSONObject json = MoreAppsActivity.this.jsonParser.makeHttpRequest("https://moreapps.example/moreapps/moreapps.php", "POST", parameter);
			try {

				MoreAppsActivity.this.responseStatus = json.getInt("success");
				// Each entry needs all six string keys. A missing key throws JSONException and
				// ends the loop, but earlier rows stay in appMaps and responseStatus is already 1,
				// so those rows are still shown.
				if (MoreAppsActivity.this.responseStatus == 1) {
					MoreAppsActivity.this.appsArray = json.getJSONArray("mirar");
					for (int i = 0; i < MoreAppsActivity.this.appsArray.length(); i++) {
						JSONObject appJson = MoreAppsActivity.this.appsArray.getJSONObject(i);
						HashMap<String, String> appMap = new HashMap<>();
						appMap.put("id", appJson.getString("id"));
						appMap.put("name", appJson.getString("name"));
						appMap.put("appdesc", appJson.getString("appdesc"));
						appMap.put("url", appJson.getString("url"));
						appMap.put("img", appJson.getString("img"));
						appMap.put("mainapp", appJson.getString("mainapp"));

						MoreAppsActivity.this.appMaps.add(appMap);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// The result is always null; onPostExecute reads shared fields instead.
			return null;
		}


		@Override
		protected void onPostExecute(String s) {
			// onPostExecute already runs on the UI thread, so runOnUiThread runs the block
			// immediately.
			MoreAppsActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Apps app;

					if (MoreAppsActivity.this.responseStatus == 1) {
						for (int i = 0; i < MoreAppsActivity.this.appMaps.size(); i++) {
							app = new Apps();
							// Fields are filled by position, not by matching names: id goes to
							// rating, appdesc to appUrl, url to iconUrl, the image path to
							// description, and mainapp to category.
							app.setRating(MoreAppsActivity.this.appMaps.get(i).get("id"));
							app.setAppName(MoreAppsActivity.this.appMaps.get(i).get("name"));
							app.setAppUrl(MoreAppsActivity.this.appMaps.get(i).get("appdesc"));
							app.setIconUrl(MoreAppsActivity.this.appMaps.get(i).get("url"));
							app.setDescription("https://moreapps.example/moreapps/moreappsimg/" + MoreAppsActivity.this.appMaps.get(i).get("img"));
							app.setCategory(MoreAppsActivity.this.appMaps.get(i).get("mainapp"));
							MoreAppsActivity.this.apps.add(app);

							// The adapter is notified after every single add rather than once at
							// the end.
							MoreAppsActivity.this.adapter.notifyDataSetChanged();

						}
						// The shimmer stops in both cases; an empty result shows the no-matches
						// layout instead.
						if (MoreAppsActivity.this.apps.size() > 0) {

							shimmerContainer.stopShimmer();
							shimmerContainer.setVisibility(View.GONE);
							noMatchesLayout.setVisibility(View.GONE);

						} else {
							shimmerContainer.stopShimmer();
							shimmerContainer.setVisibility(View.GONE);
							noMatchesLayout.setVisibility(View.VISIBLE);
						}
					} else {
						// On failure the shimmer keeps running and the no-matches layout stays
						// hidden.
						Toast.makeText(MoreAppsActivity.this.appContext, "Something went wrong. Try again!", Toast.LENGTH_LONG).show();


					}
				}
			});
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_apps);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		appContext = getApplicationContext();
		appMaps=new ArrayList<>();
		shimmerContainer = findViewById(R.id.shimmer_view_container);
		noMatchesLayout = findViewById(R.id.noMatchesLL);

		shimmerContainer.setVisibility(View.VISIBLE);


		recyclerView = findViewById(R.id.recyclerView);

		// This replaces the list created in the field initializer; the adapter gets this new list,
		// so both refer to the same one.
		apps = new ArrayList<Apps>();


		// The adapter receives this same list, so items added to apps appear after
		// notifyDataSetChanged.
		adapter = new MoreAppsAdapter(appContext, apps);

		recyclerView.setHasFixedSize(true);

		// vertical RecyclerView
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);


		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(appContext, this.recyclerView, new RecyclerTouchListener.ClickListener() {
			@Override
			public void onClick(View view, int position) {

				Apps app = MoreAppsActivity.this.apps.get(position);
				// iconUrl holds the JSON "url" value, so a tap opens that address.
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(app.getIconUrl()));
				startActivity(intent);

			}

			@Override
			public void onLongClick(View view, int position) {

			}
		}));
		new OneLoadAllProducts().execute();
	}

	@Override
	public void onPause() {
		shimmerContainer.stopShimmer();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shimmer is restarted on every resume, even after loading, when its view is already
		// GONE.
		shimmerContainer.startShimmer();
	}
}
