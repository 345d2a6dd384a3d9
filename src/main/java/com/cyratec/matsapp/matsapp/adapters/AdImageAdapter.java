/*
 * Feeds a ViewPager a row of swipeable pictures loaded from a list of URL strings. instantiateItem
 * builds one NetworkImageView per page, asks the app-wide Volley ImageLoader for its URL and adds
 * it to the pager's container. destroyItem later removes that same view. isViewFromObject can
 * match a page to its view because the view itself is the page key.
 */
package com.cyratec.matsapp.matsapp.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyratec.matsapp.matsapp.AppController;
import com.cyratec.matsapp.matsapp.R;

import java.util.List;

public class AdImageAdapter extends PagerAdapter {

    Context mContext;

    /**
     * The shared loader is taken from AppController once, when the adapter is built, and every
     * page requests its image through it.
     */
    ImageLoader imageLoader = AppController.getInstance().
            getImageLoader();


    private List<String> imageSliderList;

    private int[] sliderImageId = new int[]{R.drawable.offer_1, R.drawable.offer_2,
            R.drawable.offer_1};

    /**
     * This constructor leaves imageSliderList null, so getCount and instantiateItem only have a
     * list to read when the two-argument constructor is used.
     */
    public AdImageAdapter(Context context) {
        mContext = context;
    }

    public AdImageAdapter(Context context, List<String> imageSliderList) {
        mContext = context;
        this.imageSliderList = imageSliderList;
    }

    @Override
    public int getCount() {
        // The number of pages equals the number of URLs, so an empty list gives a pager with no
        // pages.
        return imageSliderList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        NetworkImageView v = new NetworkImageView(mContext);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        v.setImageUrl(imageSliderList.get(position), imageLoader);
        // The view is inserted at index 0 because the pager finds pages through isViewFromObject,
        // not through child order.
        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem only ever returns NetworkImageView objects.
        container.removeView((NetworkImageView) object);
    }
}
