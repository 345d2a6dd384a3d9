/*
 * Binds a list of ServiceImage records to a RecyclerView, one product_image_card per record. Each
 * picture is loaded over the network through the app's shared Volley image loader. The list is
 * kept by reference, so a caller that changes it must notify the adapter.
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

import java.util.List;

/**
 * Shows one image per ServiceImage in a product_image_card.
 */
public class ServiceImageAdapter extends RecyclerView.Adapter<ServiceImageAdapter.MyViewHolder> {

    private Context mContext;
    private List<com.cyratec.matsapp.matsapp.models.ServiceImage> serviceImageList;
    /**
     * Taken from the app singleton when the adapter is built. onBindViewHolder fetches it again if
     * it was null then.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public NetworkImageView imgSelectimage;

        public MyViewHolder(View view) {
            super(view);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);

        }
    }


    public ServiceImageAdapter(Context mContext, List<com.cyratec.matsapp.matsapp.models.ServiceImage> serviceImageList) {
        this.mContext = mContext;
        this.serviceImageList = serviceImageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_image_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        com.cyratec.matsapp.matsapp.models.ServiceImage image = serviceImageList.get(position);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The stored file name is passed to the view as the image URL as it stands, so that field
        // must hold an address the loader can fetch.
        holder.imgSelectimage.setImageUrl(image.getServiceImageFileName(), imageLoader);
    }

    @Override
    public int getItemCount() {
        return serviceImageList.size();
    }
}
