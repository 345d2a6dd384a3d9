/*
 * Shows a merchant's offers as cards in a RecyclerView, each with the offer price, the
 * struck-through actual price and an image loaded by URL. onCreateViewHolder inflates
 * merchants_offer_item_card, and MyViewHolder caches the two price views and the image.
 * onBindViewHolder formats both prices with the symbol_rupee string from mContext. It then loads
 * the image through the shared Volley ImageLoader.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.AppController;
import com.cyratec.matsapp.matsapp.R;
import com.cyratec.matsapp.matsapp.models.Offers;

import java.util.List;

public class MerchantsOfferAdapter extends RecyclerView.Adapter<MerchantsOfferAdapter.MyViewHolder> {

    /**
     * The shared loader is taken from AppController when the adapter is built, and
     * onBindViewHolder re-fetches it if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().
            getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtOfferPrice, txtActualPrice;
        public NetworkImageView imgSelectimage;

        public MyViewHolder(View view) {
            super(view);
            txtOfferPrice = (TextView) view.findViewById(R.id.txtOfferPrice);
            txtActualPrice = (TextView) view.findViewById(R.id.txtActualPrice);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
        }
    }

    private Context mContext;
    private List<Offers> offerList;

    public MerchantsOfferAdapter(Context mContext, List<Offers> offerList) {
        this.mContext = mContext;
        this.offerList = offerList;
    }

    @Override
    public MerchantsOfferAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merchants_offer_item_card, parent, false);

        return new MerchantsOfferAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MerchantsOfferAdapter.MyViewHolder holder, int position) {
        Offers offers = offerList.get(position);
        // An offer price of 199 shows as the symbol_rupee string, a space, then 199. The actual
        // price is formatted the same way.
        holder.txtOfferPrice.setText(mContext.getString(R.string.symbol_rupee) +
                " " + offers.getOfferPrice());
        holder.txtActualPrice.setText(mContext.getString(R.string.symbol_rupee) +
                " " + offers.getActualPrice());
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps any flags already set and
        // crosses out the actual price. Every bind sets the flag, so recycled holders show it the
        // same way.
        holder.txtActualPrice.setPaintFlags(holder.txtActualPrice.getPaintFlags() |
                Paint.STRIKE_THRU_TEXT_FLAG);

        // The loader is re-fetched on each bind while it is null, so one that was not ready at
        // construction is picked up later.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        holder.imgSelectimage.setImageUrl(offers.getOfferImageFilePath(), imageLoader);
    }

    @Override
    public int getItemCount() {
        // The row count follows the offer list, so an empty list shows no cards.
        return offerList.size();
    }
}
