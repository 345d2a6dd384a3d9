/*
 * Supplies product images to a RecyclerView, one row per ProductImage, in one of two layouts
 * chosen by the isFullScreen flag. The flag is read only in onCreateViewHolder, so setIsFullScreen
 * has to be called before rows are created. Rows already built keep the layout they were inflated
 * with. Binding is the same for both layouts: it sets the image URL through the AppController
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

public class ProductImagesInOffersAdapter extends RecyclerView.Adapter<ProductImagesInOffersAdapter.MyViewHolder> {

    private Context mContext;
    private List<ProductImage> productImageList;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * 0 selects the inline product_images_in_offer layout; any other value, for example 1, selects
     * product_images_full_screen.
     */
    private int isFullScreen = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public NetworkImageView imgSelectimage;

        public MyViewHolder(View view) {
            super(view);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);

        }
    }


    public ProductImagesInOffersAdapter(Context mContext, List<ProductImage> productImageList) {
        this.mContext = mContext;
        this.productImageList = productImageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Every row shares one view type, so this flag alone picks the layout. With the flag at 1,
        // every newly created holder gets the full-screen layout.
        if(getIsFullScreen() == 0)
            itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_images_in_offer, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.product_images_full_screen, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProductImage productImage = productImageList.get(position);
        // Fetches the loader again if it was null when the adapter was built.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // Both layouts must contain an imgSelectimage NetworkImageView, because MyViewHolder looks
        // it up the same way whichever was inflated.
        holder.imgSelectimage.setImageUrl(productImage.getProductImageFileName(), imageLoader);
    }


    public int getIsFullScreen() {
        return isFullScreen;
    }

    public void setIsFullScreen(int isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    @Override
    public int getItemCount() {
        return productImageList.size();
    }
}
