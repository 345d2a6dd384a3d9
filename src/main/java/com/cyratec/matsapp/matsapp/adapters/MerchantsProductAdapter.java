/*
 * Shows a merchant's products as cards in a RecyclerView, each with its price and an image loaded
 * by URL. onCreateViewHolder inflates merchants_product_card, and MyViewHolder caches the price
 * text and the image view. onBindViewHolder fills them from the Product at that position, putting
 * the symbol_rupee string before the price. It loads the image through the shared Volley
 * ImageLoader.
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
import com.cyratec.matsapp.matsapp.models.Product;

import java.util.List;

public class MerchantsProductAdapter extends RecyclerView.Adapter<MerchantsProductAdapter.MyViewHolder> {

    /**
     * The shared loader is taken from AppController when the adapter is built, and
     * onBindViewHolder re-fetches it if it is still null.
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
    private List<Product> productList;

    public MerchantsProductAdapter(Context mContext, List<Product> productList) {
        this.mContext = mContext;
        this.productList = productList;
    }

    @Override
    public MerchantsProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merchants_product_card, parent, false);

        return new MerchantsProductAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MerchantsProductAdapter.MyViewHolder holder, int position) {
        Product product = productList.get(position);
        // A price of 450 shows as the symbol_rupee string, a space, then 450. The symbol is read
        // through mContext.
        holder.txtProductPrice.setText(mContext.getString(R.string.symbol_rupee) + " "
                + product.getProductPrice());
        // The loader is re-fetched on each bind while it is null, so one that was not ready at
        // construction is picked up and then kept.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // getProductImagePath is passed straight to setImageUrl, so it has to hold a URL the
        // loader can fetch.
        holder.imgSelectimage.setImageUrl(product.getProductImagePath(), imageLoader);
    }

    @Override
    public int getItemCount() {
        // The row count follows the product list, so an empty list shows no cards.
        return productList.size();
    }
}
