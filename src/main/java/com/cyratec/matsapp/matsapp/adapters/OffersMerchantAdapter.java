/*
 * Fills merchant offer cards in a RecyclerView from a list of LatestMerchantOffers. Each card
 * shows the offer title, offer price, merchant, product name, the product's regular price struck
 * through, and an image. onCreateViewHolder inflates merchant_offer_card, and MyViewHolder looks
 * up its views once, so onBindViewHolder only sets text and an image URL for each position.
 * getItemCount reports the list size, which bounds the positions RecyclerView passes to
 * onBindViewHolder.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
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
import com.cyratec.matsapp.matsapp.models.LatestMerchantOffers;

import java.util.List;

public class OffersMerchantAdapter extends RecyclerView.Adapter<OffersMerchantAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The adapter holds the caller's list by reference, so the list must not be null and must stay
     * in step with what the adapter was last told about.
     */
    private List<LatestMerchantOffers> offerList;
    /**
     * The loader is taken from the AppController singleton when the adapter is constructed;
     * onBindViewHolder fetches it again if it was null then.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtOfferTitle,txtProductName,txtOfferPrice, txtActualPrice,txtMerchantName;
        public NetworkImageView imgSelectimage;
        public Button btnViewMore;

        public MyViewHolder(View view) {
            super(view);
            txtOfferTitle = (TextView) view.findViewById(R.id.txtOfferTitle);
            txtOfferPrice = (TextView) view.findViewById(R.id.txtOfferPrice);
            txtMerchantName = (TextView) view.findViewById(R.id.txtMerchantName);
            txtProductName = (TextView) view.findViewById(R.id.txtProductName);
            txtActualPrice = (TextView) view.findViewById(R.id.txtActualPrice);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
            btnViewMore = (Button) view.findViewById(R.id.btnViewMore);

        }
    }


    public OffersMerchantAdapter(Context mContext, List<LatestMerchantOffers> offerList) {
        this.mContext = mContext;
        this.offerList = offerList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merchant_offer_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LatestMerchantOffers offer = offerList.get(position);
        holder.txtOfferTitle.setText(offer.getOfferTitle());
        // String.valueOf gives the price's plain text form, so a price of 250 shows as "Rs. 250";
        // no rounding, grouping or locale formatting is applied.
        String strOfferPrice = "Rs. " + String.valueOf(offer.getOfferPrice());
        holder.txtOfferPrice.setText(strOfferPrice);
        holder.txtMerchantName.setText(offer.getMerchantName());
        holder.txtProductName.setText(offer.getProductName());
        String strProductPrice = "Rs. " + String.valueOf(offer.getProductPrice());
        holder.txtActualPrice.setText(strProductPrice);
        // The strike-through flag is ORed into the existing paint flags so other flags are kept.
        // OR is idempotent, so repeating it on every bind of a recycled row leaves the text struck
        // through once.
        holder.txtActualPrice.setPaintFlags(holder.txtActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // NetworkImageView drops the request left from a recycled row when a different URL is set,
        // so a late image does not land in the wrong card.
        holder.imgSelectimage.setImageUrl(offer.getImageFilePath(), imageLoader);
    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }
}
