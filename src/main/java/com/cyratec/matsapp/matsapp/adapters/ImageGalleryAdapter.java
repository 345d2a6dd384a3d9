/*
 * Shows gallery images as cards in a RecyclerView, each with a title and a picture loaded from its
 * stored file name through the shared Volley ImageLoader. onCreateViewHolder inflates
 * image_gallery_card, and MyViewHolder caches the title, the image and a view-more button.
 * onBindViewHolder fills the title and image from the ImageGallery at that position. The button
 * keeps whatever the layout defines for it.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.AppController;
import com.cyratec.matsapp.matsapp.R;
import com.cyratec.matsapp.matsapp.models.ImageGallery;

import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {

    /**
     * The loader is taken from AppController when the adapter is built, and onBindViewHolder
     * retries if it came back null.
     */
    ImageLoader imageLoader = AppController.getInstance().
            getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtImageTitle;
        public NetworkImageView imgSelectimage;
        public Button btnViewMore;

        public MyViewHolder(View view) {
            super(view);
            txtImageTitle = (TextView) view.findViewById(R.id.txtImageTitle);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
            // The layout has to contain btnViewMore, and the holder only keeps a reference to it.
            btnViewMore = (Button) view.findViewById(R.id.btnViewMore);
        }
    }

    private Context mContext;
    private List<ImageGallery> imageGalleryList;

    public ImageGalleryAdapter(Context mContext, List<ImageGallery> imageGalleryList) {
        this.mContext = mContext;
        this.imageGalleryList = imageGalleryList;
    }

    @Override
    public ImageGalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_gallery_card, parent, false);

        return new ImageGalleryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageGalleryAdapter.MyViewHolder holder, int position) {
        ImageGallery imageGallery = imageGalleryList.get(position);
        holder.txtImageTitle.setText(imageGallery.getImage_title());
        // The loader is re-fetched on each bind while it is null, so one that was missing at
        // construction is picked up and then kept.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // getImage_file_name is passed straight to setImageUrl, so it has to hold a URL the loader
        // can fetch.
        holder.imgSelectimage.setImageUrl(imageGallery.getImage_file_name(), imageLoader);
    }

    @Override
    public int getItemCount() {
        // The row count follows the gallery list, so an empty list shows no cards.
        return imageGalleryList.size();
    }
}
