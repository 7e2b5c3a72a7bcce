/*
 * Binds one row per name in Utils.applicationName, showing the icon and the enabled state stored
 * at the same index in Utils.appIcons and Utils.appEnableDisableList. The three static lists are
 * read as parallel arrays. The row count comes only from applicationName, so the other two must be
 * at least as long, or binding a row fails.
 */
package net.brironor.booster;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import net.brironor.booster.Utils.Utils;

public class IgnorList_Adaptor_Plus extends RecyclerView.Adapter<IgnorList_Adaptor_Plus.MyViewHolder> {

    LayoutInflater mInflator;
    Context context;

    IgnorList_Adaptor_Plus(Context context) {

        this.context = context;
        mInflator = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflator.inflate(R.layout.ignorlist_item_plus, null);

        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Position selects the same index in all three lists, so they must stay in step when
        // entries are added or removed.
        holder.title.setText(Utils.applicationName.get(position));

        // A null icon falls back to the launcher icon instead of leaving the previous drawable on
        // a recycled row.
        if (Utils.appIcons.get(position) == null) {
            holder.appIcon.setImageResource(R.mipmap.ic_launcher);
        } else {
            holder.appIcon.setImageDrawable(Utils.appIcons.get(position));
        }

        // The check box is set explicitly in both branches because holders are reused, and a
        // recycled row would otherwise keep the last row's state.
        if (Utils.appEnableDisableList.get(position)) {

            holder.DeletChk.setChecked(true);

        } else {
            holder.DeletChk.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return Utils.applicationName.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        CheckBox DeletChk;
        ImageView appIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.ignorTitleTxt);
            DeletChk = (CheckBox) itemView.findViewById(R.id.checkBox);
            appIcon = (ImageView) itemView.findViewById(R.id.appIconList);
            title.setTypeface(App.RobotoLight);
        }

    }
}
