/*
 * Binds MonthItem entries to grid cells: getView inflates the row layout only when no recycled
 * view is offered, caches its text and image views in a ViewHolder tag, and on each call fills
 * them with the label and bitmap at the given position.
 */
package com.daldania.myanmarcalendar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MonthAdapter extends ArrayAdapter<MonthItem> {
    private int layoutResId;
    private Context context;
    private ArrayList<MonthItem> items = new ArrayList<MonthItem>();

    public MonthAdapter(Context context, int layoutResourceId,
                        ArrayList<MonthItem> items) {
        super(context, layoutResourceId, items);
        layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            // The context given to the constructor must be an Activity; any other Context fails
            // this cast with ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.textView = row.findViewById(R.id.textView1);
            holder.imageView = row.findViewById(R.id.image);

            // The stored tag lets a recycled row skip the findViewById lookups in the else branch
            // below.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        MonthItem item = items.get(position);
        holder.textView.setText(item.getLabel());
        holder.imageView.setImageBitmap(item.getImage());

        return row;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
