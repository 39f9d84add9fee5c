/*
 * Turns the visible entries of the camera drawer menu resource into rows of icon, title and value
 * text, and shows them in a RecyclerView. The menu is inflated into a MenuBuilder only to read its
 * items, which are copied into MenuItemData objects whose value starts as "none". Callers change
 * rows by menu item id through removeItem, setItemIcon and setItemValue, and each of these
 * refreshes the views. A click moves the highlighted row and passes the item's id and current
 * value to the click listener.
 */
package com.torsatra.tribeescam.activities.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationMenuAdapter extends RecyclerView.Adapter {


    Activity activity;
    List<MenuItemData> items;
    MenuItemClickListener itemClickListener;
    MenuBuilder menu;
    /**
     * Index of the highlighted row; it stays -1 until a row is clicked while a listener is set.
     */
    int selectedIndex = -1;

    /**
     * Hidden menu items are dropped, so row indexes need not match menu indexes.
     */
    @SuppressLint("RestrictedApi")
    public NavigationMenuAdapter(Activity context, MenuItemClickListener clickListener) {
        super();

        this.activity = context;
        this.menu = new MenuBuilder(activity);
        this.itemClickListener = clickListener;

        items = new ArrayList<>();

        inflateMenu(R.menu.camera_drawer, menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                MenuItemData data = new MenuItemData();
                data.itemId = item.getItemId();
                data.icon = item.getIcon();
                data.title = item.getTitle().toString();
                data.value = "none";

                items.add(data);
            }
        }
    }

    public MenuViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_navigation_multiline_menu, parent, false);

        return new MenuViewHolder(activity, view);
    }

    /**
     * Removes only the first row with that id and rebinds the whole list; an unknown id changes
     * nothing.
     */
    public void removeItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemId == id) {
                items.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * icon is a drawable resource id, loaded through the activity; only the first matching row is
     * updated and refreshed.
     */
    public void setItemIcon(int id, int icon) {
        for (int i = 0; i < items.size(); i++) {
            MenuItemData data = items.get(i);
            if (data.itemId == id) {
                data.icon = ContextCompat.getDrawable(activity, icon);
                notifyItemChanged(i);
                break;
            }
        }
    }

    void inflateMenu(int menuId, MenuBuilder menu) {
        activity.getMenuInflater().inflate(menuId, menu);
    }

    /**
     * The value is shown as the row's second text; only the first matching row is updated and
     * refreshed.
     */
    public void setItemValue(int id, String value) {
        for (int i = 0; i < items.size(); i++) {
            MenuItemData data = items.get(i);
            if (data.itemId == id) {
                data.value = value;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    public void bindHolder(final MenuViewHolder holder, final int position) {
        // The click listener captures this bind's position and data. On a click, while a listener
        // is set, the old and new rows are refreshed so the highlight moves, and then the listener
        // receives the id and the value.
        final MenuItemData data = items.get(position);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Clicking the row that is already selected skips the refresh but still calls
                    // the listener.
                    if (selectedIndex != position) {
                        notifyItemChanged(selectedIndex);
                        notifyItemChanged(position);

                        selectedIndex = position;
                    }

                    itemClickListener.onMenuItemClick(data.itemId, data.value, v);
                }
            }
        });

        holder.bind(items.get(position), selectedIndex == position);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    //////////////////////////////////////////////////////////////////////////////

    public interface MenuItemClickListener {
        boolean onMenuItemClick(int id, String value, View view);
    }

    /**
     * Per-row copy of a menu item; value is the changeable text shown beside the title.
     */
    class MenuItemData {
        String title;
        Drawable icon;
        String value;
        int itemId;
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        Context context;

        ImageView iconView;
        TextView titleView;
        TextView valueView;

        public MenuViewHolder(Context context, View view) {
            super(view);

            this.context = context;

            rootView = view;

            iconView = (ImageView) view.findViewById(R.id.iv_menu_icon);
            titleView = (TextView) view.findViewById(R.id.tv_menu_title);
            valueView = (TextView) view.findViewById(R.id.tv_menu_value);
        }

        /**
         * The background uses the selected colour for the highlighted row and the drawer colour
         * otherwise; it is set on every bind because rows are reused.
         */
        public void bind(MenuItemData data, boolean selected) {
            iconView.setImageDrawable(data.icon);
            titleView.setText(data.title);
            valueView.setText(data.value);

            rootView.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.Drawer_Selected: R.color.Drawer_BackgroundColor));
        }
    }
}
