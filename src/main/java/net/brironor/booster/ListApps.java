/*
 * Lets the user tick apps in a list and saves the ticked ones as the game list. MyAdapter fills
 * the RecyclerView, and each row tap flips that row's checkbox and reports the position to
 * Utils.CheckBox_Track. The floating button maps the tracked positions in Utils.check_cb to
 * package names from Utils.packagess and merges them into Utils.games. It then stores the list
 * under "Games" and returns it to the caller as the "games" extra. Back navigation leads to
 * GameBoosterActivity.
 */
package net.brironor.booster;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import net.brironor.booster.Database.TinyDB;
import net.brironor.booster.Utils.Utils;

public class ListApps extends AppCompatActivity {

    private NativeExpressAdView NativeMedium;
    TextView appTitle, appsDes;
    private InterstitialAd InterstilAds;
    int onStartCount = 0;
    private AdView adview;
    private RecyclerView rw;
    private RecyclerView.Adapter rwadapter;
    private LinearLayoutManager rwmanager;
    private FloatingActionButton fab;
    private CheckBox checkBox;
    private TinyDB tinyDB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_apps);

        rw = (RecyclerView) findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) findViewById(R.id.fablist);
        rw.setHasFixedSize(true);
        appTitle = (TextView) findViewById(R.id.textView8);
        appsDes = (TextView) findViewById(R.id.appsDes);
        appTitle.setTypeface(App.RobotoRegular);
        appsDes.setTypeface(App.RobotoRegular);


        // Requests a fresh interstitial only when the shared one exists but has not loaded yet.
        if (Utils.interstitialAd != null) {
            if (!Utils.interstitialAd.isLoaded()) {
                InterstilAds = Utils.forInterstitialshow(this);
            }
        }

        //------------------------Unit Banner------------------

        adview = (AdView) findViewById(R.id.adView);
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
        //------------------------Unit Banner------------------

        NativeMedium = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        // The native ad is made visible only once it has loaded.
        NativeMedium.setAdListener(new AdListener() {
                                       @Override
                                       public void onAdLoaded() {
                                           super.onAdLoaded();
                                           NativeMedium.setVisibility(View.VISIBLE);
                                       }
                                   }
        );
        AdRequest m = new AdRequest.Builder().build();
        NativeMedium.loadAd(m);

        tinyDB = new TinyDB(this);
        rwmanager = new LinearLayoutManager(this);
        rw.setLayoutManager(rwmanager);
        rw.setItemAnimator(new DefaultItemAnimator());
        rwadapter = new MyAdapter(ListApps.this);
        rw.setAdapter(rwadapter);
        // Each tap delivers the row's view, so the checkbox is looked up inside that row rather
        // than in the activity layout. Long taps do nothing.
        rw.addOnItemTouchListener(
                new RecyclerItemClickListner(getApplicationContext(), rw, new RecyclerItemClickListner.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                        // Both branches pass the same position to CheckBox_Track and never the new
                        // checked state, so that call learns only which row changed.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            Utils.CheckBox_Track(position);
                        } else {
                            checkBox.setChecked(true);
                            Utils.CheckBox_Track(position);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Each tracked position indexes Utils.packagess, so check_cb must hold only
                // positions valid in that list. The contains check prevents duplicates: ticking an
                // app whose package is already in games leaves the list size unchanged.
                for (int i = 0; i < Utils.check_cb.size(); i++) {
                    if (!Utils.games.contains(Utils.packagess.get(Utils.check_cb.get(i)).packageName))
                        Utils.games.add(Utils.packagess.get(Utils.check_cb.get(i)).packageName);
                }
                // Saved under "Games", the key MainActivity reads back into Utils.games at
                // start-up; this happens before the result is returned.
                tinyDB.putListString("Games", Utils.games);
                Intent l = new Intent();
                l.putExtra("games", Utils.games);

                setResult(RESULT_OK, l);

                finish();
            }
        });

    }


    /**
     * Starts GameBoosterActivity with a right-push transition and closes this screen. It is
     * reached from the layout's Back(View) handler and from the back key.
     */
    public void back() {
        Intent i = new Intent(this, GameBoosterActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    public void Back(View v) {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }


    @Override
    protected void onPause() {

        super.onPause();
    }

}
