/*
 * Full-screen guide with a pager of advertising pages, a dot indicator, a skip button and a
 * countdown that starts at 5. initAdvertising builds one AdvertisingFragment per banner from the
 * application, or a single one when there are none. It then ties a CircleNavigator with that many
 * dots to the pager. A Timer runs GuideCountdownTask every 1000 ms with no initial delay. That
 * task and the skip button's listener are both built with this activity. onDestroy cancels the
 * timer and removes pending what=1 messages from timerHandler.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.drarizo.Adapter.PagerAdapterAdvertising;
import com.drarizo.BaseActivity;
import com.drarizo.model.FileLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class GuideActivity extends BaseActivity implements AdvertisingFragment.AdvertisingFragmentListener {
    Context context;
    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    private PagerAdapterAdvertising pagerAdapter;
    private Button skipButton;
    private MagicIndicator indicator;
    private CircleNavigator circleNavigator;

    int currentIndex = 0;
    // 计时器
    Timer countdownTimer;
    // 计数值
    int countdown;
    /**
     * Created during field initialisation, on the thread that constructs the activity.
     */
    Handler timerHandler = new GuideCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws. The
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2131361831);
        initViews();
    }

    private void initViews() {
        context = this;
        skipButton = findViewById(2131230796);
        viewPager = findViewById(2131231313);
        indicator = findViewById(2131231083);

        initAdvertising();

        skipButton.setOnClickListener(new GuideSkipClickListener(this));

        // Set before the timer is scheduled, because the first run has zero delay and may read it
        // straight away.
        countdown = 5;
        countdownTimer = new Timer();
        countdownTimer.schedule(new GuideCountdownTask(this), 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the guide, by back or otherwise, ends the countdown, so it opens nothing later.
        countdownTimer.cancel();
        // Cancelling the Timer stops future runs; removeMessages(1) also clears what=1 messages
        // already waiting in the handler's queue.
        timerHandler.removeMessages(1);
    }

    private void initAdvertising() {
        fragments.clear();
        // A null or empty banner list still yields one page, built from two empty strings, so the
        // pager and indicator always have at least one item.
        if (application.getBanners() == null || application.getBanners().size() == 0) {
            AdvertisingFragment fragment = AdvertisingFragment.newInstance("", "");
            fragments.add(fragment);
        } else {
            for (FileLink fileLink : application.getBanners()) {
                AdvertisingFragment fragment = AdvertisingFragment.newInstance(fileLink.path, fileLink.url);
                fragments.add(fragment);
            }
        }

        pagerAdapter = new PagerAdapterAdvertising(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        circleNavigator = new CircleNavigator(context);
        circleNavigator.setFollowTouch(false);
        // The dot count equals fragments.size(): 3 banners give 3 dots, and the fallback gives 1.
        circleNavigator.setCircleCount(fragments.size());
        circleNavigator.setCircleColor(ContextCompat.getColor(context, 2131034159));
        circleNavigator.setCircleClickListener(new GuidePageSelectListener(this));
        indicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
