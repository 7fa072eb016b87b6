/*
 * List adapter that draws ListData rows as a name, an image and a radio button, and checks only
 * the row whose position equals the selected index. The constructor reads the starting index from
 * the preferences file: key "zipper" for type 0, "chain" for type 1, and any other type stays at
 * 0. setposition changes only the index, so the radio buttons change only when the rows are drawn
 * again.
 */
package com.cymelia.balloonzipperlockscreen;

import Config.Config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("NewApi") 
public class MyAdp extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list reference, so the rows follow that
     * list.
     */
    ArrayList<ListData> arrlist = new ArrayList<ListData>();
    LayoutInflater inflater;
    Context context;
    int selectedWallPosition = 0;
    SharedPreferences sp, myPrefs;
    int unlocked, type;

    public MyAdp(ArrayList<ListData> arrlist, Context context, int type)
    {
        this.arrlist = arrlist;
        this.context = context;
        inflater = LayoutInflater.from(context);
        sp = PreferenceManager.getDefaultSharedPreferences(context);

        myPrefs = this.context.getSharedPreferences(Config.DataFileName,
                Context.MODE_PRIVATE);
        this.type = type;

        // Type picks the preference key. For example, type 1 with no stored "chain" value starts
        // at Constants.CHAIN_DEFVAL.
        if(this.type == 0) {
			selectedWallPosition = this.myPrefs.getInt("zipper",
					Constants.ZIPPER_DEFVAL);
		} else if(this.type == 1) {
			selectedWallPosition = this.myPrefs.getInt("chain",
					Constants.CHAIN_DEFVAL);
        }
	}

    @Override
    public int getCount()
    {
        return arrlist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return arrlist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint({ "InflateParams", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MyViewHolder myviewholder;
        // A recycled row reuses the holder stored in its tag; a new row gets a fresh holder.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item, null);
            myviewholder = new MyViewHolder();
            convertView.setTag(myviewholder);
        }
        else {
            myviewholder = (MyViewHolder) convertView.getTag();
        }

        myviewholder.fname = (TextView) convertView.findViewById(R.id.fname);
        myviewholder.photo = (ImageView) convertView.findViewById(R.id.photo);
        myviewholder.isSelect = (RadioButton) convertView.findViewById(R.id.rbSelect);
        myviewholder.fname.setText(arrlist.get(position).fname);
        myviewholder.photo.setImageResource(arrlist.get(position).photo);

        // Both branches are needed because a recycled row keeps its old check state. For example,
        // with index 2, row 2 is checked and a reused row 0 is unchecked.
        if(position == selectedWallPosition) {
            myviewholder.isSelect.setChecked(true);
        } else {
            myviewholder.isSelect.setChecked(false);
        }

        return convertView;
    }

    /**
     * Stores the new index but does not redraw; rows change only the next time getView runs.
     */
    public void setposition(int position)
    {
        selectedWallPosition = position;
    }

    public int getposition() {
        return selectedWallPosition;
    }

    class MyViewHolder
    {
        TextView fname;
        ImageView photo;
        RadioButton isSelect;
    }

}
