/*
 * Shows a grid of months for one calendar year, each cell pairing a bitmap from the image_ids
 * resource array with the name at the same index from getMonthNames. onCreate loads a native
 * banner ad and a banner ad, sets the heading, wires the back and quiz buttons, and fills the
 * grid. Tapping a cell builds an intent for WebView2018Activity carrying that cell's name and
 * position, and passes it to AdHelper.showInterstitialAd.
 */
package com.daldania.myanmarcalendar;

import android.content.Intent;
import android.content.res.TypedArray;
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

public class Month2018Activity extends AppCompatActivity
{
    private GridView gridView;
    private TextView headingView;
    private ImageView backButton;
    private Intent launchIntent;
    private MonthAdapter monthAdapter;
    private String[] monthNames;
    TextView  nativeAdText;
    NativeAdLayout nativeAdContainer;
    TextView  bannerAdText;
    LinearLayout bannerContainer;
    private GifImageView quizButton;

    private ArrayList<String> monthItems = new ArrayList();

    /**
     * Builds a fresh array of twelve names on each call; index i matches grid position i and entry
     * i of image_ids.
     */
    public static String[] getMonthNames()
    {
        return new String[]{"\u1007\u1014\u1039\u1014\u101d\u102b\u101b\u102e\u101c",
                "\u1016\u1031\u1016\u1031\u102b\u103a\u101d\u102b\u101b\u102e\u101c", "\u1019\u1010\u103a\u101c",
                "\u1027\u1015\u103c\u102e\u101c", "\u1019\u1031", "\u1007\u103d\u1014\u103a\u101c",
                "\u1007\u1030\u101c\u102d\u102f\u1004\u103a\u101c", "\u101e\u103c\u1002\u102f\u1010\u103a\u101c",
                "\u1005\u1000\u103a\u1010\u1004\u103a\u1018\u102c\u101c",
                "\u1021\u1031\u102c\u1000\u103a\u1010\u102d\u102f\u1018\u102c\u101c",
                "\u1014\u102d\u102f\u101d\u1004\u103a\u1018\u102c\u101c",
                "\u1012\u102e\u1007\u1004\u103a\u1018\u102c\u101c"};
    }

    private ArrayList<MonthItem> loadMonthItems()
    {
        ArrayList<MonthItem> images = new ArrayList();
        String[] names = getMonthNames();
        // The loop runs over the typed array's length, so image_ids must not have more entries
        // than names, or names[i] throws ArrayIndexOutOfBoundsException.
        TypedArray imgs = getResources().obtainTypedArray(R.array.image_ids);
        for (int i = 0; i < imgs.length(); i++)
        {
            // getResourceId returns -1 when an entry is not a resource reference; each image is
            // decoded into a full bitmap up front.
            images.add(new MonthItem(BitmapFactory.decodeResource(getResources(), imgs.getResourceId(i, -1)), names[i]));
        }
        // Releases the TypedArray once every id has been read.
        imgs.recycle();
        return images;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_month);

        nativeAdText=findViewById(R.id.ntive_banner_ads_text);
        nativeAdContainer=findViewById(R.id.native_banner_ad_container);
        AdHelper.loadNativeBannerAd(Month2018Activity.this,nativeAdContainer,nativeAdText, getString(R.string.native_banner_ads_id));

        bannerAdText=findViewById(R.id.ads_text);
        bannerContainer=findViewById(R.id.banner_container1);
        AdHelper.loadBannerAd(Month2018Activity.this,bannerContainer,bannerAdText, getString(R.string.banner_ads_id));

        headingView = findViewById(R.id.heading);
        // The heading joins the calendar string and the year string with one space.
        headingView.setText(getString(R.string.calendar)+" "+getString(R.string.eighteen));


        backButton=findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Closes this screen, returning to the one beneath it on the back stack.
                finish();
            }
        });

        quizButton=findViewById(R.id.quiz);
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url)));
                startActivity(intent);
            }
        });

        gridView = findViewById(R.id.gridView);
        monthAdapter = new MonthAdapter(this, R.layout.row_item, loadMonthItems());
        this.gridView.setAdapter(this.monthAdapter);

        // Filled before any click can arrive, and read by position in the listener below.
        monthNames= getMonthNames();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                launchIntent = new Intent(Month2018Activity.this, WebView2018Activity.class);
                // Both extras are strings: the cell's name and its position, so position 3 becomes
                // "3".
                launchIntent.putExtra("detstring", "" +monthNames[position]);
                launchIntent.putExtra("pos1", "" +position);

                AdHelper.showInterstitialAd(Month2018Activity.this,launchIntent, getString(R.string.intertitial_ads_id),false);
            }
        });
    }
}
