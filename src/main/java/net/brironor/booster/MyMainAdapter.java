/*
 * Shows the app entries held in Utils as item rows with a name, an icon and a whiteImg overlay.
 * onBindViewHolder reads parallel lists at one position: appEnableDisableList decides the overlay,
 * applicationName the text and appIcons the image. All of these reads share one try block. So a
 * null list or a short list logs a stack trace and leaves that row partly bound, rather than
 * ending the app. The row count is taken straight from applicationName.
 */
package net.brironor.booster;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import net.brironor.booster.Utils.Utils;

public class MyMainAdapter extends RecyclerView.Adapter<MyMainAdapter.ViewHolder> {

    public Animation animation;

    /**
     * Highest position seen by setAnimation; it starts at -1 so that position 0 counts as new.
     */
    private int lastPosition = -1;

    public Context ctx;

    public MyMainAdapter(Context contx)
    {
        ctx = contx;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        public ImageView icon;
        public ImageView whiteImg;

        /**
         * Finds the three views once per inflated item layout so that rebinding a recycled holder
         * needs no further lookups.
         */
        public ViewHolder(View v) {
            super(v);

            mTextView = (TextView) v.findViewById(R.id.appName);
            mTextView.setTypeface(App.RobotoRegular);
            icon = (ImageView) v.findViewById(R.id.appicon);
            whiteImg = (ImageView)v.findViewById(R.id.whiteImg);

        }
    }


    @Override
    public MyMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyMainAdapter.ViewHolder holder, final int position) {


        try {

            // A true entry shows whiteImg. False uses INVISIBLE rather than GONE, so the overlay
            // keeps its space in the layout either way.
            if(Utils.appEnableDisableList.get(position)) {
                holder.whiteImg.setVisibility(View.VISIBLE);
            }else{
                holder.whiteImg.setVisibility(View.INVISIBLE);
            }

            holder.mTextView.setText(Utils.applicationName.get(position));

            // A null icon entry falls back to the launcher icon.
            if(Utils.appIcons.get(position) == null)
            {
                holder.icon.setImageResource(R.mipmap.ic_launcher);
            }else{
                holder.icon.setImageDrawable(Utils.appIcons.get(position));
            }

            setAnimation(holder, position);

        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }


    /**
     * Left empty: this adapter starts no animation on its views, so there is nothing to clear when
     * one detaches.
     */
    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
    }

    /**
     * Loads push_from_right and records the position as lastPosition in both branches. The first
     * branch keeps the animation in the public field, the second only in a local.
     */
    private void setAnimation(ViewHolder holder, int position) {
        if (position > lastPosition){
            animation = AnimationUtils.loadAnimation(ctx, R.anim.push_from_right);
            lastPosition = position;
        }else{
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.push_from_right);
            lastPosition = position;
        }

    }

    @Override
    public int getItemCount() {

        // There is no guard here: if applicationName is null, this throws instead of returning 0.
        return Utils.applicationName.size();

    }
}
