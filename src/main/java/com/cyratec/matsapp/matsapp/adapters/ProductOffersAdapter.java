/*
 * Lists Offers in a RecyclerView as cards with a title, a "Rs."-prefixed price and a network
 * image. onCreateViewHolder inflates product_offers_card and caches its views in MyViewHolder.
 * onBindViewHolder copies one offer's fields into those views, and getItemCount returns the list
 * size. A private helper builds a popup menu from menu_album; its item clicks go to
 * MyMenuItemClickListener, which only shows toasts.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.AppController;
import com.cyratec.matsapp.matsapp.R;
import com.cyratec.matsapp.matsapp.models.Offers;

import java.util.List;

public class ProductOffersAdapter extends RecyclerView.Adapter<ProductOffersAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The adapter holds the caller's list by reference; positions passed to onBindViewHolder index
     * straight into it.
     */
    private List<Offers> offerList;
    /**
     * The loader comes from the AppController singleton at construction and is fetched again in
     * onBindViewHolder if it was null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtOfferTitle, txtOfferPrice;
        public NetworkImageView imgSelectimage;
        public Button btnViewMore;

        public MyViewHolder(View view) {
            super(view);
            txtOfferTitle = (TextView) view.findViewById(R.id.txtOfferTitle);
            txtOfferPrice = (TextView) view.findViewById(R.id.txtOfferPrice);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
            btnViewMore = (Button) view.findViewById(R.id.btnViewMore);

        }
    }


    public ProductOffersAdapter(Context mContext, List<Offers> offerList) {
        this.mContext = mContext;
        this.offerList = offerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_offers_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Offers offer = offerList.get(position);
        holder.txtOfferTitle.setText(offer.getOfferTitle());
        // String.valueOf renders the price as is, so an offer price of 499 shows as "Rs. 499".
        String strPrice = "Rs. " + String.valueOf(offer.getOfferPrice());
        holder.txtOfferPrice.setText(strPrice);

        // Re-fetches the loader when the field is still null.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        holder.imgSelectimage.setImageUrl(offer.getOfferImageFilePath(), imageLoader);
    }

    /**
     * Shows a popup menu anchored to the given view.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        // mContext gives the context both for this popup and for the toasts raised by the
        // listener.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        // A new listener is made for each popup. It keeps no state and reads mContext from the
        // enclosing adapter, which is why it is an inner class.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The two known ids return true to mark the click handled; any other id falls through
            // the empty default to false.
            switch (menuItem.getItemId()) {
                case R.id.action_add_favourite:
                    Toast.makeText(mContext, "Add to favourite", Toast.LENGTH_SHORT).show();
                    return true;
                case R.id.action_play_next:
                    Toast.makeText(mContext, "Play next", Toast.LENGTH_SHORT).show();
                    return true;
                default:
            }
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }
}
