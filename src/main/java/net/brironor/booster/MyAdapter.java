/*
 * Binds app entries from the shared lists in Utils into checkbox cards for a RecyclerView.
 * onCreateViewHolder inflates a list_view row, and the ViewHolder keeps its text, icon, checkbox
 * and card. onBindViewHolder then fills those views for one position from parallel lists indexed
 * by that same position: applicationName gives the label, appIcons the image, and check_cb the
 * checked state. It also slides the card in. The item count comes from applicationName, so
 * appIcons must hold at least as many entries for every bind to succeed.
 */
package net.brironor.booster;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.brironor.booster.Utils.Utils;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    public Animation animation;

    /**
     * Position of the last card animated; it starts at -1 so that position 0 already counts as a
     * new row.
     */
    private int lastPosition = -1;

    public Context ctx;

    public MyAdapter(Context contx) {
        ctx = contx;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView icon;
        public CheckBox cb;
        public FrameLayout container;

        /**
         * Looks up the child views once per inflated row so that later binds reuse them. The card
         * is stored in a FrameLayout field, which works because CardView extends FrameLayout.
         */
        public ViewHolder(View v) {
            super(v);
            cb = (CheckBox) v.findViewById(R.id.checkbox);
            mTextView = (TextView) v.findViewById(R.id.text);
            mTextView.setTypeface(App.RobotoRegular);
            icon = (ImageView) v.findViewById(R.id.appicon);
            container = (CardView) v.findViewById(R.id.card_view);
        }
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position) {

        holder.mTextView.setText(Utils.applicationName.get(position));

        // A null icon entry falls back to the launcher icon, so a row whose drawable is missing
        // still shows an image.
        if(Utils.appIcons.get(position) == null)
        {
            holder.icon.setImageResource(R.mipmap.ic_launcher);
        }else{
            holder.icon.setImageDrawable(Utils.appIcons.get(position));
        }

        // The box is set both ways because a recycled holder keeps the checked state of the row it
        // showed before. check_cb holds positions, so a row is checked only when its index is in
        // that collection.
        if (Utils.check_cb.contains(position)) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }

        setAnimation(holder, position);

    }

    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        // Stops any running slide on the card when it leaves the window, so a recycled view is not
        // reattached partway through an animation.
        holder.container.clearAnimation();
    }

    /**
     * Both branches load push_from_right, start it on the card and record the position, so every
     * bind animates the card whichever way the list scrolls. Only the first branch keeps the
     * animation in the public field.
     */
    private void setAnimation(ViewHolder holder, int position) {
        if (position > lastPosition)
        {
            animation = AnimationUtils.loadAnimation(ctx, R.anim.push_from_right);
            holder.container.startAnimation(animation);
            lastPosition = position;
        }else{
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.push_from_right);
            holder.container.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // If Utils.applicationName is null, the NullPointerException is caught, logged and 0 is
        // returned, so the list shows no rows instead of crashing.
        int val = 0;
        try{
            val = Utils.applicationName.size();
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
        return val;
    }
}
