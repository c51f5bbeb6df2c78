/*
 * Shows a fullscreen grid of month cells for one calendar year, where each cell pairs an image
 * from the image_ids resource array with the month name at the same index. onCreate loads two ad
 * slots through AdHelper and sets the heading. It also wires a back button that finishes the
 * screen and a quiz button that opens a URL, then fills the grid through MonthAdapter. Tapping a
 * cell builds an intent for WebView2019Activity that carries the month name and the cell position
 * as strings, and hands it to AdHelper's interstitial call instead of starting it here.
 */
package com.daldania.myanmarcalendar;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class Month2019Activity extends AppCompatActivity {

    NativeAdLayout nativeAdContainer;
    LinearLayout bannerContainer;
    TextView nativeBannerText;
    TextView adsText,headingText;
    /**
     * Set in onCreate before the click listener is attached, so a tap always finds it filled; it
     * is indexed by grid position.
     */
    private String[] monthNames;

    private GridView gridView;
    private MonthAdapter adapter;
    private ArrayList<String> stringList = new ArrayList<String>();
    private Intent detailIntent;
    private ImageView backButton;
    private GifImageView quizButton;

    // Month names shown in the grid
    public static String[] getMonthNames() {
        return new String[]{"ဇန္နဝါရီလ", "ဖေဖေါ်ဝါရီလ", "မတ်လ", "ဧပြီလ", "မေ", "ဇွန်လ", "ဇူလိုင်လ", "သြဂုတ်လ",
                "စက်တင်ဘာလ", "အောက်တိုဘာလ", "နိုဝင်ဘာလ", "ဒီဇင်ဘာလ"};
    }

    // Pairs each month image with its name
    private ArrayList<MonthItem> buildItems() {
        ArrayList<MonthItem> items = new ArrayList<MonthItem>();
        String[] names = getMonthNames();
        Bitmap image1;

        // image_ids must not have more than 12 entries, or names[j] throws
        // ArrayIndexOutOfBoundsException. Fewer entries just give fewer cells.
        TypedArray imgs = getResources().obtainTypedArray(R.array.image_ids);
        for (int j = 0; j < imgs.length(); j++) {
            // -1 is the fallback id returned when entry j is not a resource reference.
            int id = imgs.getResourceId(j, -1);
            image1 = BitmapFactory.decodeResource(getResources(), id);

            items.add(new MonthItem(image1, names[j]));
        }
        // Returns the array to the system pool; it must come after the loop, because a recycled
        // TypedArray may not be read again.
        imgs.recycle();
        return items;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes two lines later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_month);

        nativeBannerText = this.findViewById(R.id.ntive_banner_ads_text);
        nativeAdContainer= this.findViewById(R.id.native_banner_ad_container);
        AdHelper.loadNativeBannerAd(this,nativeAdContainer,nativeBannerText,getString(R.string.native_banner_ads_id));

        adsText = this.findViewById(R.id.ads_text);
        bannerContainer = this.findViewById(R.id.banner_container1);
        AdHelper.loadBannerAd(this,bannerContainer,adsText,getString(R.string.banner_ads_id));

        headingText=this.findViewById(R.id.heading);
        // The heading is the calendar label, a space, then the year string resource.
        headingText.setText(getString(R.string.calendar) +" "+ getString(R.string.nineteen));

        backButton = this.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        quizButton = this.findViewById(R.id.quiz);
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the address from the url string resource in whatever app handles
                // ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url)));
                startActivity(intent);
            }
        });

        gridView = findViewById(R.id.gridView);
        // Set the Adapter to GridView
        adapter = new MonthAdapter(this, R.layout.row_item,
                buildItems());
        gridView.setAdapter(adapter);

        monthNames = getMonthNames();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                detailIntent = new Intent(Month2019Activity.this,
                        WebView2019Activity.class);
                // Both extras are stored as Strings: the empty-string concatenation turns position
                // 3 into "3".
                detailIntent.putExtra("detstring", "" + monthNames[position]);
                detailIntent.putExtra("pos1", "" + position );
                // detailIntent is never passed to startActivity here; the detail screen opens only
                // through this AdHelper call.
                AdHelper.showInterstitialAd(Month2019Activity.this, detailIntent,getString(R.string.intertitial_ads_id), false);

            }
        });
    }}
