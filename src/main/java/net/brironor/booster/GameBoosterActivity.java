/*
 * Shows the user's saved game list in a grid, where each tile can start a game or be selected for
 * removal. The list is read from TinyDB under "Games" into the shared Utils.games, and positions
 * in the grid index that list. A long press, or a tap while something is already selected, ticks a
 * tile. The selections are tracked in check_count and in checked, which together drive the title
 * and the floating button. The button opens ListApps when nothing is selected. Otherwise it
 * deletes the ticked games, writes the list back and rebuilds the grid.
 */
package net.brironor.booster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import net.brironor.booster.Database.TinyDB;
import net.brironor.booster.Utils.Utils;

public class GameBoosterActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout backLay;
    Context context;
    TextView titleText, gameInsText;
    FloatingActionButton fab;
    GridView grid;
    /**
     * Names of the ticked games; its size stays equal to check_count because every tick and untick
     * updates both.
     */
    ArrayList<String> checked;
    int onStartCount = 0;
    /**
     * Number of ticked tiles; zero means normal mode, where a tap launches the game.
     */
    private int check_count = 0;
    CustomGrid adapter;
    TinyDB tinyDB;
    private AdView adview;
    private InterstitialAd InterstilAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        context = this;

        backLay = (RelativeLayout) findViewById(R.id.backlay);
        titleText = (TextView) findViewById(R.id.titleText);
        gameInsText = (TextView) findViewById(R.id.gameInsText);
        // The interstitial request is made only when the shared ad exists but has not loaded, as
        // in the other screens.
        if (Utils.interstitialAd != null) {
            if (!Utils.interstitialAd.isLoaded()) {
                InterstilAds = Utils.forInterstitialshow(context);
            }
        }

        titleText.setTypeface(App.RobotoRegular);
        gameInsText.setTypeface(App.RobotoRegular);
        adview = (AdView) findViewById(R.id.adView);
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adview.loadAd(new AdRequest.Builder().build());

        backLay.setOnClickListener(this);

        Utils.getVersion();
        // Utils.versionkitKAT selects which of the two Utils process routines runs for this
        // device.
        if (!Utils.versionkitKAT) {

            Utils.getProcess(this);

        } else {
            Utils.kitkat_runningprocess(this);
        }


        grid = (GridView) findViewById(R.id.grid);

        tinyDB = new TinyDB(this);

        checked = new ArrayList<>();

        // Replaces the shared list with the stored one, so Utils.games matches what was last saved
        // under "Games".
        Utils.games = tinyDB.getListString("Games");

        // With an empty list no adapter is set, and the grid stays empty.
        if (Utils.games.size() > 0) {

            adapter = new CustomGrid(GameBoosterActivity.this, Utils.games);

            grid.setAdapter(adapter);
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // A null view or check box, or a position past the end of Utils.games, is caught
                // below and only logged, so the tap has no further effect.
                try {

                    CheckBox cb = (CheckBox) view.
                            findViewById(R.id.check);

                    // A tap on a ticked tile unticks it, whatever the current selection count.
                    if (cb.isChecked()) {

                        cb.setVisibility(View.INVISIBLE);
                        cb.setChecked(false);

                        check_count--;

                        // Example: with three tiles ticked, unticking one leaves 2 and the title
                        // "2 Item Selected". Unticking the last one restores the app name and the
                        // add icon.
                        if (check_count >= 1) {

                            titleText.setText(Integer.toString(check_count) + " Item Selected");

                            checked.remove(Utils.games.get(position));
                        } else {

                            checked.remove(Utils.games.get(position));
                            titleText.setText(getString(R.string.app_name));
                            fab.setImageResource(android.R.drawable.ic_input_add);
                        }

                    } else {

                        // While at least one tile is selected, a tap extends the selection instead
                        // of launching.
                        if (check_count > 0) {

                            checkGridViewItem(cb, position);
                        } else {

                            Utils.boostmobile(GameBoosterActivity.this);

                            TextView appname = (TextView) view.findViewById(R.id.textview);

                            Intent intent = new Intent(GameBoosterActivity.this, LaunchActivity.class);


                            // LaunchActivity receives the visible label as "app" and the list
                            // entry at this position as "item".
                            intent.putExtra("app", appname.getText());

                            intent.putExtra("item", Utils.games.get(position));

                            startActivity(intent);
                        }
                    }
                } catch (NullPointerException excep) {

                    excep.printStackTrace();

                } catch (IndexOutOfBoundsException excp) {

                    excp.printStackTrace();
                }
            }

        });

        // A long press only ticks a tile and never unticks it. Returning true consumes the press.
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id) {

                try {

                    CheckBox cb = (CheckBox) view.
                            findViewById(R.id.check);

                    if (!cb.isChecked())
                        checkGridViewItem(cb, position);

                } catch (NullPointerException exc) {

                    exc.printStackTrace();

                } catch (IndexOutOfBoundsException excpt) {

                    excpt.printStackTrace();
                }

                return true;
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.fab);

        Utils.getinstalledapps(GameBoosterActivity.this);

        fab.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // check_count decides the button's role: it picks new games when zero and deletes
                // the selection otherwise.
                if (check_count == 0) {

                    Intent i = new Intent(GameBoosterActivity.this, ListApps.class);
                    // Request code 1; onActivityResult does not check it.
                    startActivityForResult(i, 1);
                } else {
                    removegridviewItems();
                }
            }
        });
    }


    /**
     * List.remove(Object) drops the first entry equal to each name. For example, games [A, B, C]
     * with checked [B] become [A, C], which is stored under "Games" and shown in a new adapter.
     */
    public void removegridviewItems() {

        for (int i = 0; i < checked.size(); i++) {

            Utils.games.remove(checked.get(i));
        }

        checked.clear();

        tinyDB.putListString("Games", Utils.games);

        adapter = new CustomGrid(GameBoosterActivity.this, Utils.games);

        grid.setAdapter(adapter);

        titleText.setText(getString(R.string.app_name));

        // The selection state is reset here along with the icon, so the next tap launches again.
        fab.setImageResource(R.drawable.add);

        check_count = 0;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.backlay:
                back();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any returned intent rebuilds the grid from its "games" extra, whatever the result code.
        // Without data, the grid is left as it was.
        if (data != null) {

            adapter = new CustomGrid(GameBoosterActivity.this, data.getStringArrayListExtra("games"));
            grid.setAdapter(adapter);
        }

        // Utils.check_cb is cleared on every return, with or without data.
        Utils.check_cb.clear();
    }

    public void back() {
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    /**
     * Ticking an already ticked box does nothing, so a name is never added to checked twice and
     * the count cannot drift.
     */
    public void checkGridViewItem(CheckBox cb, int position) {

        if (!cb.isChecked()) {

            fab.setImageResource(R.drawable.close);
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(true);

            check_count++;

            checked.add(Utils.games.get(position));

            titleText.setText(Integer.toString(check_count) + " Item Selected");
        }
    }

    /**
     * back() starts MainActivity and finishes this screen before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }
}
