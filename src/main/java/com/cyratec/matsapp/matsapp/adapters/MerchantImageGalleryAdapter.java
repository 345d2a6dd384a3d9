/*
 * Shows a merchant's gallery as image-only cards in a RecyclerView. onCreateViewHolder inflates
 * merchant_image_gallery_card, and MyViewHolder caches its single NetworkImageView.
 * onBindViewHolder hands that view the ImageGallery file name at the row's position, to be loaded
 * through the shared Volley ImageLoader. No title or other text is bound.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.AppController;
import com.cyratec.matsapp.matsapp.R;
import com.cyratec.matsapp.matsapp.models.ImageGallery;

import java.util.List;

public class MerchantImageGalleryAdapter extends RecyclerView.Adapter<MerchantImageGalleryAdapter.MyViewHolder> {

    /**
     * The shared loader is taken from AppController at construction, and onBindViewHolder
     * re-fetches it if it is null.
     */
    ImageLoader imageLoader = AppController.getInstance().
            getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView imgSelectimage;

        public MyViewHolder(View view) {
            super(view);
            // The card layout has to contain imgSelectimage, because it is the only view this
            // holder binds.
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
        }
    }

    private Context mContext;
    private List<ImageGallery> imageGalleryList;

    public MerchantImageGalleryAdapter(Context mContext, List<ImageGallery> imageGalleryList) {
        this.mContext = mContext;
        this.imageGalleryList = imageGalleryList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merchant_image_gallery_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ImageGallery imageGallery = imageGalleryList.get(position);
        // The loader is re-fetched on each bind while it is null, so one that was not ready at
        // construction is picked up later.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        holder.imgSelectimage.setImageUrl(imageGallery.getImage_file_name(), imageLoader);
    }

    @Override
    public int getItemCount() {
        // The row count follows the gallery list, so an empty list shows no cards.
        return imageGalleryList.size();
    }
}
