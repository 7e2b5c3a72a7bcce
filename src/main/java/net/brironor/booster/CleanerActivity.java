/*
 * Shows the result of a boost. On creation it reads Utils.boosted_RAM once, which depends on the
 * Utils.freemem value BoostActivity stored, and shows it as a whole number. It then loads a
 * banner. Both the backlay tap and the system Back start MainActivity and close this screen.
 */
package net.brironor.booster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.brironor.booster.Utils.Utils;

/**
 * Result of a boost: the MB freed since BoostActivity recorded Utils.freemem.
 */
public class CleanerActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView appTitle, boostedMemTxt, freedTxt;
    private RelativeLayout backLay;
    private AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner);

        backLay = (RelativeLayout) findViewById(R.id.backlay);
        appTitle = (TextView) findViewById(R.id.textView8);
        boostedMemTxt = (TextView) findViewById(R.id.boostedMemTxt);
        freedTxt = (TextView) findViewById(R.id.freedTxt);

        appTitle.setTypeface(App.RobotoRegular);
        boostedMemTxt.setTypeface(App.RobotoBold);
        freedTxt.setTypeface(App.RobotoRegular);

        // The cast to long drops any fraction, so 299.7 would show as "299". The string
        // concatenation turns the number into text for setText.
        boostedMemTxt.setText("" + (long) Utils.boosted_RAM(this));

        backLay.setOnClickListener(this);

        adview = (AdView) findViewById(R.id.banner_ad);
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner stays in its layout visibility until an ad actually loads.
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adview.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backlay) {
            back();
        }
    }

    public void back() {
        // Starts a new MainActivity instead of going back in the stack; finish then removes this
        // screen.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System Back takes the same path as the backlay tap.
        back();
    }
}
