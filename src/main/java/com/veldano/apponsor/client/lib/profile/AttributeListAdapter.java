/*
 * Fills a list view with one row per profile attribute, showing the attribute's display label next
 * to its value. The constructor turns the holder's attributes into a list of pairs for the
 * ArrayAdapter base, which sets the row count, and keeps a second pair list that getView reads by
 * position.
 */
package com.veldano.apponsor.client.lib.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veldano.apponsor.client.lib.LayoutIds;
import com.veldano.apponsor.client.lib.ViewIds;
import com.veldano.apponsor.client.lib.device.AttributeLabel;
import com.veldano.apponsor.client.lib.response.sponsor.AttributeHolder;
import com.veldano.apponsor.client.lib.support.Utils;

import java.util.List;

public final class AttributeListAdapter extends ArrayAdapter {

    private Context context;
    private List items;

    public AttributeListAdapter(Context context, AttributeHolder attributeHolder) {
        // The base class counts rows from the first list while getView indexes items, so both
        // lists must keep the same order and size.
        super(context, LayoutIds.profile_attribute_row, Utils.toPairList(attributeHolder.getAttributes()));
        this.items = Utils.toPairList(attributeHolder.getAttributes());
        this.context = context;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        final View rowView = inflater.inflate(LayoutIds.profile_attribute_row, parent, false);
        final TextView nameTextView = (TextView) rowView.findViewById(ViewIds.apoProfAttrListRowColumnName);
        final TextView valueView = (TextView) rowView.findViewById(ViewIds.apoProfAttrListRowColumnValue);
        // Each item is a String array with the attribute key at index 0 and its value at index 1;
        // the key is mapped through AttributeLabel to the text that is shown.
        final String nameAndvalue[] = (String[]) items.get(position);
        nameTextView.setText(AttributeLabel.fromKey(nameAndvalue[0]).getLabel());
        valueView.setText(nameAndvalue[1]);
        return rowView;
    }

}
