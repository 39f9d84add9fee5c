/*
 * Fills one row view per tag item. The label comes from the tag's string resource, or from the
 * item's own text when it has none, and the value comes from the tag unless one of the three
 * override values applies. Each setter stores an override and redraws the list, so a value that
 * arrives later, such as a looked-up address, shows without rebuilding the adapter.
 */
package com.torsatra.tribeescam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.callback.ExifTags;

import java.util.List;

/**
 * Rows of media information: each tag's name and value. The header value (file name), footer
 * value (album name) and extra value (address) replace the values of the Name, Album and Location
 * rows.
 */
public class MediaInfoListAdapter<T> extends ArrayAdapter<T> {

    private final LayoutInflater inflater;
    private final int layoutId;
    private String headerValue;
    private String footerValue;
    private String extraValue;

    public MediaInfoListAdapter(Context context, int layoutId, List<T> items, int mediaType) {
        super(context, layoutId, items);
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public void setHeaderValue(String value) {
        headerValue = value;
        notifyDataSetChanged();
    }

    public void setFooterValue(String value) {
        footerValue = value;
        notifyDataSetChanged();
    }

    public void setExtraValue(String value) {
        extraValue = value;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one, so both text fields below are set on
        // every call to replace what the previous item left.
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        T item = getItem(position);
        int labelResId = 0;
        String value = null;
        if (item instanceof ExifTags.ExifTag) {
            labelResId = ((ExifTags.ExifTag) item).getResId();
            value = ((ExifTags.ExifTag) item).getValue();
        } else if (item instanceof ExifTags.MediaInfoTag) {
            labelResId = ((ExifTags.MediaInfoTag) item).getResId();
            value = ((ExifTags.MediaInfoTag) item).getValue();
        }
        // The labels are the same in both tag lists.
        String label = String.valueOf(item);
        // For example, an item whose text is "Album" shows a footerValue of "Holidays" in place of
        // its own value, while a null override leaves the tag's value.
        if ("Name".equals(label) && headerValue != null) {
            value = headerValue;
        } else if ("Album".equals(label) && footerValue != null) {
            value = footerValue;
        } else if ("Location".equals(label) && extraValue != null) {
            value = extraValue;
        }
        ((TextView) view.findViewById(R.id.media_info_label)).setText(labelResId != 0 ? getContext().getString(labelResId) : label);
        ((TextView) view.findViewById(R.id.media_info_value)).setText(value);
        return view;
    }
}
