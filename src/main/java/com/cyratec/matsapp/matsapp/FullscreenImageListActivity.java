/*
 * Shows one image full screen by placing the "imageName" extra into a one-item ProductImage list.
 * It reuses ProductImagesInOffersAdapter to display that list in a horizontal RecyclerView, with
 * the adapter's full-screen flag set.
 */
package com.cyratec.matsapp.matsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyratec.matsapp.matsapp.adapters.ProductImagesInOffersAdapter;
import com.cyratec.matsapp.matsapp.models.ProductImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the image named by "imageName" full screen.
 */
public class FullscreenImageListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_list);

        List<ProductImage> productImageList = new ArrayList<>();
        ProductImage productImage = new ProductImage();
        // If the extra is missing, the file name stored here is null.
        productImage.setProductImageFileName(getIntent().getStringExtra("imageName"));
        productImageList.add(productImage);

        ProductImagesInOffersAdapter adapter = new ProductImagesInOffersAdapter(this, productImageList);
        // The flag is set before the adapter is attached, so it is already in place when the first
        // row is bound.
        adapter.setIsFullScreen(1);
        RecyclerView rv_images = (RecyclerView) findViewById(R.id.rv_images);
        rv_images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_images.setAdapter(adapter);
    }
}
