/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive in the "imageList"
 * string-list extra, opening at the "index" extra. initViews reads the extras, and setupPager
 * builds one ImageFragment per URL, hands them to a PagerAdapterImage and binds a circle indicator
 * to the same ViewPager. The pager and indicator are set up only when a URL list is present and
 * the start index is within it.
 */
package com.drarizo.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarizo.Adapter.PagerAdapterImage;
import com.drarizo.BaseActivity;
import com.drarizo.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * <p/>
 * 图片浏览
 *
 */
public class PictureViewActivity extends BaseActivity implements ImageFragment.ImageInteractionListener {
    private Context context;
    private ImageView backButton;
    ViewPager viewPager;
    /**
     * Holds one ImageFragment per URL, in list order, so a page position matches both a URL index
     * and a circle index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> imageUrls;
    /**
     * Starting page. It stays 0 when the intent has no "index" extra.
     */
    private int currentIndex = 0;
    private PagerAdapterImage pagerAdapter;
    private MagicIndicator magicIndicator;
    private CircleNavigator circleNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar feature must be requested before setContentView adds content, or Android
        // throws; full screen hides the status bar for viewing images.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture_view);
        initViews();
    }

    private void initViews() {
        context = this;

        //find views
        backButton = findViewById(R.id.btn_left_close);
        viewPager = findViewById(R.id.pager_pics);
        magicIndicator = findViewById(R.id.indicator_pics);

        //set listeners
        backButton.setOnClickListener(new PictureViewCloseListener(PictureViewActivity.this));

        Intent startIntent = getIntent();
        if (startIntent != null) {
            imageUrls = startIntent.getStringArrayListExtra("imageList");
            currentIndex = startIntent.getIntExtra("index", 0);
            // For example, with 3 URLs an index of 3 fails the check, so no adapter or indicator
            // is set up and the screen stays empty.
            if (imageUrls != null && currentIndex < imageUrls.size()) {
                setupPager();
                viewPager.setCurrentItem(currentIndex);
            }
        }
    }

    private void setupPager() {
        // Clearing first keeps fragments from doubling up if the pager is built again.
        fragments.clear();
        if (imageUrls != null) {
            for (String url : imageUrls) {
                ImageFragment fragment = ImageFragment.newInstance(url);
                fragments.add(fragment);
            }
        }
        pagerAdapter = new PagerAdapterImage(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        circleNavigator = new CircleNavigator(context);
        // One circle per fragment, so the indicator length always equals the page count.
        circleNavigator.setCircleCount(fragments.size());
        circleNavigator.setCircleColor(ContextCompat.getColor(context, R.color.line_color_black_30_reverse));
        circleNavigator.setCircleClickListener(new PictureViewPageListener(PictureViewActivity.this));
        magicIndicator.setNavigator(circleNavigator);
        // Binding makes the indicator follow page swipes, so the highlighted circle tracks the
        // current page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


}
