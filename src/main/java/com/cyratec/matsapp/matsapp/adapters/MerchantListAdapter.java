/*
 * Lists merchants in a RecyclerView, one card each, showing the shop name, counts of offers,
 * products and services, and a logo loaded by URL. onCreateViewHolder inflates merchant_card, and
 * MyViewHolder caches its four text views and the image view. onBindViewHolder fills them from the
 * Merchant at that position, and requests the logo through the shared Volley ImageLoader.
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
import com.cyratec.matsapp.matsapp.models.Merchant;

import java.util.List;

public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.MyViewHolder> {

    /**
     * The shared loader is taken from AppController when the adapter is built, and
     * onBindViewHolder re-fetches it if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().
            getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewMerchantName, textViewTotalOffers, textViewTotalProducts,
                textViewTotalServices;
        public NetworkImageView imgSelectimage;

        public MyViewHolder(View view) {
            super(view);
            textViewMerchantName = (TextView) view.findViewById(R.id.textViewMerchantName);
            textViewTotalOffers = (TextView) view.findViewById(R.id.textViewTotalOffers);
            textViewTotalProducts = (TextView) view.findViewById(R.id.textViewTotalProducts);
            textViewTotalServices = (TextView) view.findViewById(R.id.textViewTotalServices);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
        }
    }

    private Context mContext;
    private List<Merchant> merchantList;

    public MerchantListAdapter(Context mContext, List<Merchant> merchantList) {
        this.mContext = mContext;
        this.merchantList = merchantList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merchant_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Merchant merchant = merchantList.get(position);
        holder.textViewMerchantName.setText(merchant.getShopName());
        // Each count is joined to a fixed English word, so 3 total offers shows as "3 offers". The
        // products and services lines are built the same way.
        holder.textViewTotalOffers.setText(merchant.getTotalOffers() + " offers");
        holder.textViewTotalProducts.setText(merchant.getTotalProducts() + " products");
        holder.textViewTotalServices.setText(merchant.getTotalServices() + " services");
        // The loader is re-fetched on each bind while it is null, so one that was not ready at
        // construction is picked up and then kept.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // getLogoFileName is passed straight to setImageUrl, so it has to hold a URL the loader
        // can fetch.
        holder.imgSelectimage.setImageUrl(merchant.getLogoFileName(), imageLoader);

    }

    @Override
    public int getItemCount() {
        // The row count follows the merchant list, so an empty list shows no cards.
        return merchantList.size();
    }
}
