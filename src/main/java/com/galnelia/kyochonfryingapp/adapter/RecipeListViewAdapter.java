/*
 * Supplies list rows for recipe names. The constructor copies the given names into a private list,
 * and getView inflates or reuses a row, writes the name into it, sets an inactive check-circle
 * icon and hides the divider only on the final row.
 */
package com.galnelia.kyochonfryingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.R;

import java.util.ArrayList;

public class RecipeListViewAdapter extends BaseAdapter {
    private Context _context;
    private ArrayList<String> _itemList = new ArrayList<String>();


    /**
     * Copies each element into the adapter's own list, so later additions or removals in the
     * caller's list do not change what is shown; a null list throws on size().
     */
    public RecipeListViewAdapter(Context context, ArrayList<String> itemList) {
        _context = context;
        int len = itemList.size();
        for(int i=0; i<len; i++){
            _itemList.add(i, itemList.get(i));
        }
    }

    @Override
    public int getCount() {
        return _itemList.size();
    }

    @Override
    public String getItem(int position) {
        return _itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Reuses a recycled row when the list passes one in, so inflation happens only for rows
        // that do not exist yet.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(_context);
            convertView = inflater.inflate(R.layout.recipe_list_item, viewGroup, false);
        }

        TextView nameTxt = convertView.findViewById(R.id.completeStateTxt);
        View itemIcon = convertView.findViewById(R.id.itemIcon);
        View divider = convertView.findViewById(R.id.divider);

        final String name = _itemList.get(i);

        nameTxt.setText(name);
        itemIcon.setBackground(_context.getResources().getDrawable(R.drawable.icon_check_circle_inactive, _context.getTheme()));
        // Because rows are recycled, visibility is set in both branches; otherwise a row that was
        // once last would keep its hidden divider when reused for, say, position 0 of 5.
        if(i == _itemList.size() - 1){
            divider.setVisibility(View.INVISIBLE);
        }
        else{
            divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
