/*
 * Shows a full-screen pager over a list of picture URLs passed in the intent. Each page is an
 * ImageView created on demand, filled by Picasso and removed when the pager drops it. The pager
 * opens at the index from the intent, and tapping any picture finishes the activity.
 */
package com.bralevo.shop.mobile.classroom.activity.tea.my;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 查看大图: the pictures of "image_urls", one a page, opened at "image_index". A tap closes it.
 */
public class ImagePagerActivity extends UIFragmentActivity {

    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        // Without the extra the list is empty rather than null, so getCount returns zero instead
        // of throwing.
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                // Picasso loads in the background, so the view is added to the container before
                // its image arrives.
                Picasso.with(ImagePagerActivity.this).load(urls.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // With no extra the pager opens at page 0. This call comes after setAdapter, so the pager
        // already knows the page count.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
