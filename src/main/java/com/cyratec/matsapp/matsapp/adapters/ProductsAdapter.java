/*
 * Lists Product records in a RecyclerView as cards with the product name, a "Rs."-prefixed price
 * and a network image. RecyclerView inflates product_card through onCreateViewHolder, and
 * MyViewHolder looks up its views once. onBindViewHolder fills those views for each position,
 * within the range given by getItemCount. A private helper can show a popup menu from menu_album,
 * whose clicks MyMenuItemClickListener answers with toasts only.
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
import com.cyratec.matsapp.matsapp.models.Product;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps the caller's list as is; adding or removing products there needs an
     * adapter notify call before RecyclerView reflects it.
     */
    private List<Product> productList;
    /**
     * The shared loader is read from AppController when the adapter is created.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProductName,txtProductPrice;
        public NetworkImageView imgSelectimage;
        public Button btnViewMore;

        public MyViewHolder(View view) {
            super(view);
            txtProductName = (TextView) view.findViewById(R.id.txtProductName);
            txtProductPrice = (TextView) view.findViewById(R.id.txtProductPrice);
            imgSelectimage = (NetworkImageView) view.findViewById(R.id.imgSelectimage);
            btnViewMore = (Button) view.findViewById(R.id.btnViewMore);

        }
    }


    public ProductsAdapter(Context mContext, List<Product> productList) {
        this.mContext = mContext;
        this.productList = productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with parent for layout params but not attached, since RecyclerView
        // attaches it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Product product = productList.get(position);
        holder.txtProductName.setText(product.getProductName());
        // String.valueOf renders the price as is, so a product price of 1200 becomes "Rs. 1200".
        String strPrice = "Rs. " + String.valueOf(product.getProductPrice());
        holder.txtProductPrice.setText(strPrice);

        // If the loader was null at construction, it is looked up again here before use.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // Setting the URL on a recycled view replaces the earlier row's image request with this
        // product's.
        holder.imgSelectimage.setImageUrl(product.getProductImagePath(), imageLoader);
    }

    /**
     * Shows a popup menu anchored to the given view.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        // The popup and the listener's toasts both use mContext, so the adapter has to be built
        // with a context that can show UI.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        // Each popup gets its own listener; the listener holds nothing but its link to the
        // enclosing adapter.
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
            // Known ids show a toast and return true to report the click handled; any other id
            // reaches the empty default and returns false.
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
        return productList.size();
    }
}
