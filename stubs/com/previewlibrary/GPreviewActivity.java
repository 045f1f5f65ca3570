// Stand-in for the image preview library's preview screen: pages through the images, one fragment each, from the chosen index.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;

public class GPreviewActivity extends FragmentActivity {

    static final String KEY_URLS = "preview_urls";
    static final String KEY_INDEX = "preview_index";
    static final String KEY_FRAGMENT = "preview_fragment";
    static final String KEY_TYPE = "preview_type";

    private ArrayList<String> urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(KEY_URLS);
        if (urls == null) urls = new ArrayList<>();
        final String fragmentClass = getIntent().getStringExtra(KEY_FRAGMENT);
        final boolean singleFling = getIntent().getBooleanExtra(BasePhotoFragment.KEY_SINGLE_FLING, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        // Only the Number indicator type exists, so this is the only indicator drawn. The library
        // also offers a dot indicator.
        indicator.setVisibility(GPreviewBuilder.IndicatorType.Number.name().equals(getIntent().getStringExtra(KEY_TYPE))
                && urls.size() > 1 ? View.VISIBLE : View.GONE);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        // Thumbnail bounds never reach this screen, so pages open without the zoom-from-thumbnail
        // transition that the library plays.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BasePhotoFragment fragment;
                try {
                    fragment = fragmentClass == null ? new BasePhotoFragment()
                            : (BasePhotoFragment) Class.forName(fragmentClass).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + fragmentClass, e);
                }
                Bundle args = new Bundle();
                args.putString(BasePhotoFragment.KEY_URL, urls.get(position));
                args.putBoolean(BasePhotoFragment.KEY_SINGLE_FLING, singleFling);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(KEY_INDEX, 0), urls.size() - 1));
        pager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        indicator.setText((position + 1) + "/" + urls.size());
    }
}
