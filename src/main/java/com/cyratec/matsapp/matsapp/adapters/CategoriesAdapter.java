/*
 * Shows each category as a card in a RecyclerView, pairing the category's name with a drawable
 * picked from a fixed table by row position. onCreateViewHolder inflates category_home_item, and
 * MyViewHolder caches its text and image views. onBindViewHolder then only fills those views for
 * the row it is asked for. The image comes from the position rather than from the Categories
 * object, so list order decides which picture each name gets.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyratec.matsapp.matsapp.R;
import com.cyratec.matsapp.matsapp.models.Categories;

import java.util.List;

public class CategoriesAdapter extends
        RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {

    private Context mContext;
    private List<Categories> categoriesList;

    /**
     * Holds fourteen drawables indexed by row position. A list longer than fourteen makes
     * onBindViewHolder index past the end at position 14.
     */
    private int[] categoryImageId = new int[]{R.drawable.automobile, R.drawable.clothing,
            R.drawable.jewellery, R.drawable.restaurants, R.drawable.beuty, R.drawable.electronics,
            R.drawable.architecture, R.drawable.jobs, R.drawable.entertainment, R.drawable.travels,
            R.drawable.retail, R.drawable.education, R.drawable.health_care, R.drawable.services};

    private int[] categoryImageId1 = new int[]{R.drawable.architecture, R.drawable.automobile,
            R.drawable.clothing, R.drawable.jewellery, R.drawable.education, R.drawable.electronics,
            R.drawable.food_dining, R.drawable.beuty, R.drawable.jobs, R.drawable.construction,
            R.drawable.repairs, R.drawable.restaurants, R.drawable.repairs, R.drawable.restaurants};

    /**
     * Looks up the two views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewCategoryName;
        public ImageView imgCategoryImage;

        public MyViewHolder(View view) {
            super(view);
            textViewCategoryName = (TextView) view.findViewById(R.id.textViewCategoryName);
            imgCategoryImage = (ImageView) view.findViewById(R.id.imgCategoryImage);
        }
    }


    public CategoriesAdapter(Context mContext, List<Categories> categoriesList) {
        this.mContext = mContext;
        this.categoriesList = categoriesList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_home_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Categories categories = categoriesList.get(position);
        holder.textViewCategoryName.setText(categories.getCategoryName());

        // Position 0 always gets automobile and position 3 gets restaurants, whatever name the
        // category carries.
        holder.imgCategoryImage.setImageResource(categoryImageId[position]);

    }

    @Override
    public int getItemCount() {
        // The list size sets the row count, and it has to stay within the fourteen entries of
        // categoryImageId.
        return categoriesList.size();
    }
}
