/*
 * Displays one month image of a fixed year in a WebView, with a toolbar menu for rating and
 * sharing the app. onCreate reads the "pos1" and "detstring" extras and titles the toolbar with
 * the month name plus the year string. It then maps the position to an asset file name with
 * getImageName and renders that file through loadImage. The options menu closes the screen, opens
 * the store page or starts a share chooser.
 */
package com.daldania.myanmarcalendar;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.NativeAdLayout;

public class WebView2018Activity extends AppCompatActivity {


    WebView webView;
    Toolbar toolbar;
    TextView nativeBannerText;
    NativeAdLayout nativeAdContainer;
    String position;
    String detail;

    int counter=0;


    /**
     * imageId must not be null, since hashCode is called on it first. The cases are Java string
     * hashes: a one-character string hashes to its char code, so "0" is 48 and "9" is 57, while
     * "10" is 49*31+48 = 1567 and "11" is 1568.
     */
    public String getImageName(String imageId) {
        // Unlisted ids fall back to January; a hash match without an equal id yields ""
        switch (imageId.hashCode()) {
            case 48:
                if (imageId.equals("0")) return "jan18.png";
                break;
            case 49:
                if (imageId.equals("1")) return "feb18.png";
                break;
            case 50:
                if (imageId.equals("2")) return "march18.png";
                break;
            case 51:
                if (imageId.equals("3")) return "april18.png";
                break;
            case 52:
                if (imageId.equals("4")) return "may18.png";
                break;
            case 53:
                if (imageId.equals("5")) return "june18.png";
                break;
            case 54:
                if (imageId.equals("6")) return "july18.png";
                break;
            case 55:
                if (imageId.equals("7")) return "aug18.png";
                break;
            case 56:
                if (imageId.equals("8")) return "sep18.png";
                break;
            case 57:
                if (imageId.equals("9")) return "oct18.png";
                break;
            case 1567:
                if (imageId.equals("10")) return "nov18.png";
                break;
            case 1568:
                if (imageId.equals("11")) return "dec18.png";
                break;
            default:
                return "jan18.png";
        }
        return "";
    }

    public void loadImage(String imageName){
        webView = this.findViewById(R.id.imageWebView);

        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.loadDataWithBaseURL("file:///android_asset/",
                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title>cl</title></head><body bgcolor=\"#FFFFFF\"><img src=\"" + imageName + "\" width=\"100%\"/></body></html>", "text/html", "utf-8", "");

        webView.getSettings().setBuiltInZoomControls(true);

        // A 1 percent initial scale, together with overview mode and a wide viewport, starts the
        // page zoomed out so the image width fits the screen.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }
    public void rateApp(){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + getPackageName() )));
    }

    public void shareApp() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.SHARESUBJECT));
        // The share text ends with a store page address built from this package name.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.SHARETEXT)+" https://play.google.com/store/apps/details?id="+getPackageName());

        // The chooser, titled "Share via", lets the user pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_view);

        nativeBannerText = this.findViewById(R.id.ntive_banner_ads_text);
        nativeAdContainer= this.findViewById(R.id.native_banner_ad_container);
        AdHelper.loadNativeBannerAd(this,nativeAdContainer,nativeBannerText,getString(R.string.native_banner_ads_id));


        toolbar = this.findViewById(R.id.toolbar);
        // getExtras returns null when the intent has no extras, so callers must supply both "pos1"
        // and "detstring" or the next line throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        position= bundle.getString("pos1");
        detail= bundle.getString("detstring");
        // The title is the month name, a space, then the year string resource.
        toolbar.setTitle(detail+" "+getString(R.string.eighteen));

        loadImage(getImageName(position));
        setSupportActionBar(toolbar);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Both the platform home id and the app's own home id close the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_rate) {
            rateApp();
            return true;
        }
        if (id == R.id.action_share) {
            shareApp();
            return true;
        }
        if (id == R.id.home) {
            finish();
            return true;
        }
        // Ids not handled above go to the default handling.
        return super.onOptionsItemSelected(item);

    }
}
