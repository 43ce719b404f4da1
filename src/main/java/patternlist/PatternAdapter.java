/*
 * Fills the rhythm pattern list: each row is inflated from its own layout, or reused when the list
 * hands back an old row, and then shows the item's name.
 */
package patternlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.elvirex.android.music.tn1b.R;

/**
 * Shows each PatternListItem's name in a row of its own layout; the resource passed in is not used.
 */
public class PatternAdapter extends ArrayAdapter<PatternListItem> {

    public PatternAdapter(Context context, int resource, List<PatternListItem> items) {
        super(context, resource, items);
    }

    /**
     * Reuses convertView when there is one, so a row is inflated only when the list has no spare
     * view; the resource given to the constructor plays no part here.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.pattern_list_item, parent, false);
        }
        PatternListItem item = getItem(position);
        ((TextView)row.findViewById(R.id.pattern_list_item_name)).setText(item.getName());
        return row;
    }
}
