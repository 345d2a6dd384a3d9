/*
 * Shows one network image per row in a RecyclerView, one row for each ProductImage in the supplied
 * list. onCreateViewHolder inflates product_image_card and keeps its image view in MyViewHolder.
 * onBindViewHolder then sets that view's URL from the item's file name through the AppController
 * image loader.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.AppController;
import com.cyratec.matsapp.matsapp.R;
import com.cyratec.matsapp.matsapp.models.ProductImage;

import java.util.List;

public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps the caller's list by reference; its size is the item count, so an empty
     * list shows no rows.
     */
    private List<ProductImage> productImageList;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public NetworkImageView imgSelectimage;

        public MyViewHolder(View view) {
            super(view);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);

        }
    }


    public ProductImageAdapter(Context mContext, List<ProductImage> productImageList) {
        this.mContext = mContext;
        this.productImageList = productImageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, leaving that step to
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_image_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProductImage productImage = productImageList.get(position);

        // Re-reads the loader from AppController if the field was null at construction.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The file-name value goes straight to setImageUrl, so it has to be a URL the loader can
        // fetch.
        holder.imgSelectimage.setImageUrl(productImage.getProductImageFileName(), imageLoader);
    }






    @Override
    public int getItemCount() {
        return productImageList.size();
    }
}
