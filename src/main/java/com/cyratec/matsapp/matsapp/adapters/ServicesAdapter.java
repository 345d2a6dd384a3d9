/*
 * Binds Service records to a RecyclerView in merchants_product_card rows. Each row shows the
 * service's price after a currency symbol and its picture, loaded through the app's shared Volley
 * image loader. Only price and image are shown, since the holder looks up no other views. The list
 * is held by reference, so whoever changes it must call a notify method.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.AppController;
import com.cyratec.matsapp.matsapp.R;
import com.cyratec.matsapp.matsapp.models.Service;

import java.util.List;

/**
 * Shows each service's price and image in a merchants_product_card item.
 */
public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.MyViewHolder> {

    /**
     * Fetched once per adapter from the singleton, and again at bind time if it came back null.
     */
    ImageLoader imageLoader = AppController.getInstance().
            getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProductPrice;
        public NetworkImageView imgSelectimage;

        public MyViewHolder(View view) {
            super(view);
            txtProductPrice = (TextView) view.findViewById(R.id.txtProductPrice);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
        }
    }

    private Context mContext;
    private List<Service> serviceList;

    public ServicesAdapter(Context mContext, List<Service> serviceList) {
        this.mContext = mContext;
        this.serviceList = serviceList;
    }

    @Override
    public ServicesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merchants_product_card, parent, false);

        return new ServicesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ServicesAdapter.MyViewHolder holder, int position) {
        Service service = serviceList.get(position);
        // The symbol comes from a string resource through mContext, so the context passed to the
        // constructor must resolve the app's resources. A price of "250" shows as the symbol, a
        // space, then 250.
        holder.txtProductPrice.setText(mContext.getString(R.string.symbol_rupee) + " "
                + service.getServicePrice());
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        holder.imgSelectimage.setImageUrl(service.getServiceImagePath(), imageLoader);
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }
}
