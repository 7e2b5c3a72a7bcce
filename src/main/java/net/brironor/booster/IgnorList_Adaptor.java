/*
 * Shows each entry of IgnorList.ignorList as a row with that entry's icon and label. The adapter
 * holds no copy of the list: the row count and the bound data are read from the static list each
 * time, so rows follow whatever the list holds when the RecyclerView asks.
 */
package net.brironor.booster;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lists the entries of IgnorList.ignorList, showing each entry's icon and label.
 */
public class IgnorList_Adaptor extends RecyclerView.Adapter<IgnorList_Adaptor.MyViewHolder> {

    LayoutInflater mInflator;
    Context context;

    IgnorList_Adaptor(Context context) {

        this.context = context;
        mInflator = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without a parent, so the RecyclerView supplies the layout
        // parameters.
        View view = mInflator.inflate(R.layout.ignorlist_item, null);

        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Position indexes IgnorList.ignorList directly, so it must be below the list's current
        // size.
        holder.appIcon.setBackgroundDrawable(IgnorList.ignorList.get(position).getIcon());

        holder.title.setText(IgnorList.ignorList.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return IgnorList.ignorList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView DeletChk, appIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.ignorTitleTxt);
            DeletChk = (ImageView) itemView.findViewById(R.id.ignorDeletImg);
            appIcon = (ImageView) itemView.findViewById(R.id.appIconList);
            // The font is set once per holder, and recycled rows keep it.
            title.setTypeface(App.RobotoLight);
        }

    }
}
