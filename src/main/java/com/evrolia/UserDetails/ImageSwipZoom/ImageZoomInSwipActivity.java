/*
 * Pages through the image maps stored in the Presenter under "userImageList". Each page is a fresh
 * ImageView that FlootHelper fills from its map and that has its own ScaleGestureDetector. Zoom is
 * kept as the view's scaleX and scaleY, clamped between 1 and 4. The pager creates and destroys
 * pages as they come near or go off screen, so a page that is rebuilt starts unzoomed again.
 */
package com.evrolia.UserDetails.ImageSwipZoom;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;

import java.util.Map;

/**
 * Shows the photos of "userImageList" full screen, one a page, starting at the "position"
 * extra; a pinch zooms the photo shown.
 */
public class ImageZoomInSwipActivity extends AppCompatActivity {

    DataList<Object> imageList;
    FlootHelper flootHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom_in_swip);
        flootHelper = new FlootHelper(getApplicationContext());
        imageList = Presenter.getInstance().getList(Object.class, "userImageList");
        // A missing list gives an empty pager instead of a null pointer in getCount.
        if (imageList == null) {
            imageList = new DataList<>();
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.image_zoom_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // The position arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException; ViewPager clamps an index outside the list to its ends.
        String position = getIntent().getStringExtra("position");
        if (position != null) {
            viewPager.setCurrentItem(Integer.parseInt(position));
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, because instantiateItem returns the same view
            // it adds to the container.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(container.getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            // The new scale is the current scale times the pinch factor, clamped
                            // to 1..4. From 3.5 a factor of 1.3 gives 4.55, which is kept at 4,
                            // and zooming out never shrinks below the fitted size.
                            float scale = Math.max(1f, Math.min(imageView.getScaleX() * detector.getScaleFactor(), 4f));
                            imageView.setScaleX(scale);
                            imageView.setScaleY(scale);
                            return true;
                        }
                    });
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    scaleDetector.onTouchEvent(event);
                    // A pinch stays with the photo; a one-finger drag may still turn the page.
                    if (event.getPointerCount() > 1) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning true keeps the rest of the gesture's events coming to this
                    // listener and the scale detector.
                    return true;
                }
            });
            // Entries are held as plain objects and cast to a map here, so an entry of any other
            // type fails with ClassCastException.
            flootHelper.loadImageFromMap((Map<String, Object>) imageList.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object handed back is the ImageView from instantiateItem, so removing it frees
            // that page.
            container.removeView((View) object);
        }
    }
}
