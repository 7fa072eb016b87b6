/*
 * Supplies grid cells that each show one drawable resource from a fixed array of ids, loaded
 * through Picasso. Cells are recycled with the holder pattern: a new cell is inflated and tagged
 * with its Holder once, and a reused cell gets its Holder back from the tag. The item for a
 * position is the resource id, and the item id is the position itself.
 */
package com.cymelia.balloonzipperlockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class AdapterGridSelectFrame extends BaseAdapter {
    Integer[] Frame_id;
    Context context;
    /**
     * Holder of the cell most recently handled by getView; it is only meaningful during that call.
     */
    Holder holder;
    LayoutInflater inflater=null;

    public class Holder
    {
        ImageView img;
    }
    public AdapterGridSelectFrame(Context context, Integer[] Frame_id) {
        this.Frame_id=Frame_id;
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return Frame_id.length;
    }
    @Override
    public Object getItem(int position) {
        return Frame_id[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView=convertView;
        if(rowView==null) {
        holder = new Holder();
        // Inflated with a null parent, so layout params on the layout's root are not applied from
        // the grid.
        rowView = inflater.inflate(R.layout.activity_grid_element, null);
        holder.img = (ImageView) rowView.findViewById(R.id.grid_picture);
        rowView.setTag(holder);
        }
        else{
            holder=(Holder)rowView.getTag();
        }

        // The load is issued for every call, including recycled cells, so the picture always
        // follows the new position; fit sizes it to the ImageView, the memory cache is skipped,
        // and the loading drawable shows until the image arrives.
        Picasso.with(context)
                .load(Frame_id[position])
                .fit()
                .noFade()
                .skipMemoryCache()
                .placeholder(R.drawable.loading)
                .into(holder.img);
        return rowView;
    }
}
