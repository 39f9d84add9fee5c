/*
 * Turns main or sub category models into rows for a RecyclerView and reports which row is tapped.
 * Each constructor copies the id and name of every model into items and fixes categoryLevel for
 * the adapter's lifetime. onCreateViewHolder inflates item_product_category for each row, and
 * onBindViewHolder attaches a click handler and lets the holder fill in the name and arrow. The
 * click listener may be set after construction, because it is only read when a row is tapped.
 */
package com.torsatra.tribeescam.activities.editshop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.retrofit.models.ResMainCategory;
import com.torsatra.tribeescam.retrofit.models.ResSubCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the main and sub category lists.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
  /**
   * Obtained from the context in both constructors and used to inflate every row.
   */
  private LayoutInflater inflater;
  /**
   * Context the adapter was created with.
   */
  Context context;
  // 0 for main categories, 1 for sub categories.
  int categoryLevel;
  /**
   * Filled once in a constructor. Its order is the display order, and its size is the item count.
   */
  List<CategoryItem> items;

  /**
   * View holder that keeps references to the row's views.
   */
  public static class CategoryViewHolder extends RecyclerView.ViewHolder {
    Context context;
    public final View rowView;
    TextView nameView;
    ImageView arrowView;
    int position;

    public CategoryViewHolder(Context context, View view, int viewType) {
      super(view);
      this.context = context;
      position = viewType;
      rowView = view;
      nameView = (TextView) view.findViewById(R.id.tv_name);
      arrowView = (ImageView) view.findViewById(R.id.iv_arrow_right);
    }

    /**
     * A null item returns early, so a recycled row keeps the text and arrow state from its
     * previous item.
     */
    public void bind(int position, CategoryItem data, int categoryLevel) {
      if (data == null) {
        return;
      }
      // INVISIBLE, unlike GONE, keeps the arrow's space, so sub category rows lay out like main
      // category rows.
      arrowView.setVisibility(categoryLevel == 0 ? View.VISIBLE : View.INVISIBLE);
      nameView.setText(data.name);
    }
  }

  /**
   * Receives the tapped row view together with that row's name and id.
   */
  public interface OnCategoryClickListener {
    void onCategoryClick(View view, String name, int id);
  }

  private OnCategoryClickListener itemClickListener;

  /**
   * Main category list, level 0. A null list throws NullPointerException in the loop.
   */
  public CategoryAdapter(Context context, ArrayList<ResMainCategory.MainCategory> data) {
    this.context = context;
    inflater =  (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    items = new ArrayList<>();
    categoryLevel = 0;

    for (ResMainCategory.MainCategory item : data) {
      items.add(new CategoryItem(item.id, item.name));
    }
  }

  /**
   * The int only separates this overload from the one above, since both list types erase to
   * ArrayList. Its value is ignored, and the level becomes 1.
   */
  public CategoryAdapter(Context context, ArrayList<ResSubCategory.SubCategory> data, int dummy) {
    this.context = context;
    inflater =  (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    items = new ArrayList<>();
    categoryLevel = 1;

    for (ResSubCategory.SubCategory item : data) {
      items.add(new CategoryItem(item.id, item.name));
    }
  }

  public CategoryAdapter.CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
    CategoryViewHolder row = null;
    View view = null;

    view = inflater.inflate(R.layout.item_product_category, parent, false);
    row = new CategoryViewHolder(context, view, viewType);

    return row;
  }

  public void setOnItemClickListener(OnCategoryClickListener listener) {
    this.itemClickListener = listener;
  }

  /**
   * A new listener is set on every bind, replacing the one for the holder's previous position.
   * This way a recycled row reports its current item.
   */
  public void bindViewHolder(final CategoryAdapter.CategoryViewHolder row, final int position) {
    final CategoryItem item = items.get(position);

    row.rowView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener registered, taps are ignored.
        if (itemClickListener != null) {
          itemClickListener.onCategoryClick(v, item.name, item.id);
        }
      }
    });

    row.bind(position, item, categoryLevel);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((CategoryViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createCategoryViewHolder(parent, viewType);
  }

  /**
   * An inner class, so each item keeps a reference to its adapter.
   */
  public class CategoryItem {
    public CategoryItem(int id, String name) {
      this.id = id;
      this.name = name;
    }

    int id;
    String name;
  }
}
