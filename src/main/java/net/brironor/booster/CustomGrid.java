package net.brironor.booster;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid cells of the saved games: each shows the app's icon and label, with a hidden CheckBox that
 * GameBoosterActivity ticks.
 */
public class CustomGrid extends BaseAdapter {

    /**
     * Must be a GameBoosterActivity, because getView casts it to read its checked list.
     */
    private Context mContext;
    private ArrayList<String> packages;

    public CustomGrid(Context c, ArrayList<String> packages) {
        mContext = c;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled one is passed in. A recycled one is
        // refilled below.
        View grid = convertView;
        if (grid == null) {
            grid = LayoutInflater.from(mContext).inflate(R.layout.grid_single, parent, false);
        }
        TextView textView = (TextView) grid.findViewById(R.id.textview);
        ImageView imageView = (ImageView) grid.findViewById(R.id.appicon);
        textView.setTypeface(App.RobotoRegular);
        // A recycled cell shows the tick of the game it now holds, not of the one it held before.
        CheckBox check = (CheckBox) grid.findViewById(R.id.check);
        boolean ticked = ((GameBoosterActivity) mContext).checked.contains(packages.get(position));
        check.setChecked(ticked);
        check.setVisibility(ticked ? View.VISIBLE : View.INVISIBLE);

        PackageManager pm = mContext.getPackageManager();
        // Only the part before the first colon is taken as the package name, so "a.b:x" looks up
        // "a.b". An entry with no colon is used whole.
        String pak = packages.get(position).split(":")[0];
        try {
            ApplicationInfo info = pm.getApplicationInfo(pak, 0);
            textView.setText(pm.getApplicationLabel(info));
            imageView.setImageDrawable(pm.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            // An app no longer installed keeps its package name and the launcher icon.
            textView.setText(pak);
            imageView.setImageResource(R.mipmap.ic_launcher);
        }
        return grid;
    }
}
