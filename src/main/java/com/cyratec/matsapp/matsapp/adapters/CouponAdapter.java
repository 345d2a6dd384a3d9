/*
 * Lists coupons in a RecyclerView, each card showing the coupon's name, its price after the
 * symbol_rupee string, and an image fetched by URL. onCreateViewHolder inflates coupon_items, and
 * MyViewHolder caches the three views. onBindViewHolder fills them from the Coupon at that
 * position, loading the image through the shared Volley ImageLoader.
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
import com.cyratec.matsapp.matsapp.models.Coupon;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyViewHolder> {

    /**
     * The loader is taken from AppController when the adapter is built, and onBindViewHolder
     * fetches it again if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().
            getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView priceTextView, titleTextView;
        public NetworkImageView imgSelectimage;

        public MyViewHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            priceTextView = (TextView) view.findViewById(R.id.priceTextView);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
        }
    }

    private Context mContext;
    private List<Coupon> couponList;

    public CouponAdapter(Context mContext, List<Coupon> couponList) {
        this.mContext = mContext;
        this.couponList = couponList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.coupon_items, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        Coupon coupon = couponList.get(i);
        myViewHolder.titleTextView.setText(coupon.getCouponName());
        // For a price of 250, the text is the symbol_rupee string, a space, then 250. The symbol
        // is resolved through mContext, so the adapter needs a context that can read string
        // resources.
        myViewHolder.priceTextView.setText(mContext.getString(R.string.symbol_rupee) +
                " " + coupon.getCouponPrice());
        // The loader is re-fetched on each bind while it is null, so one that was missing at
        // construction is picked up later and then kept.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        myViewHolder.imgSelectimage.setImageUrl(coupon.getImageLocation(), imageLoader);
    }

    @Override
    public int getItemCount() {
        // The row count follows the coupon list, and changes to the list show once the adapter is
        // notified.
        return couponList.size();
    }
}
