/*
 * Binds a list of OfferSummary records to RecyclerView rows, each showing a merchant name, an
 * offer count and a network image. RecyclerView calls onCreateViewHolder to inflate
 * offers_home_item and cache its three views in MyViewHolder. It then calls onBindViewHolder to
 * fill those views for a position, and getItemCount to size the list. Images load through the
 * image loader held by the AppController singleton.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.AppController;
import com.cyratec.matsapp.matsapp.R;
import com.cyratec.matsapp.matsapp.models.OfferSummary;

import java.util.List;

public class OffersHomeAdapter extends RecyclerView.Adapter<OffersHomeAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps the caller's list rather than a copy, so the caller's later edits show up
     * here, but RecyclerView only redraws after the adapter is notified.
     */
    private List<OfferSummary> offerSummaryList;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView, priceTextView;
        public NetworkImageView imgSelectimage;

        public MyViewHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            priceTextView = (TextView) view.findViewById(R.id.priceTextView);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
        }
    }


    public OffersHomeAdapter(Context mContext, List<OfferSummary> offerSummaryList) {
        this.mContext = mContext;
        this.offerSummaryList = offerSummaryList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offers_home_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OfferSummary offersummary = offerSummaryList.get(position);
        holder.titleTextView.setText(offersummary.getMerchantName());
        // Plain concatenation, so a count of 3 becomes "3 Offers", even for a count of 1.
        String offerCount = offersummary.getTotalOffers() +  " Offers";
        holder.priceTextView.setText(offerCount);

        // Fetches the loader again if the field was null when the adapter was built.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        holder.imgSelectimage.setImageUrl(offersummary.getOfferImagePath(), imageLoader);
    }

    @Override
    public int getItemCount() {
        return offerSummaryList.size();
    }
}
