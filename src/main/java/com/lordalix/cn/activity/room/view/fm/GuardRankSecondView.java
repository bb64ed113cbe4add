/*
 * Guard rank panel with a top view and three non-scrollable rank tabs for one user. Selecting any
 * tab but the first starts a single-thread task that ticks once a second. Each tick computes the
 * time left until next Monday at 00:00 local time, formats it as days, hours, minutes and seconds,
 * and posts it to the shown SubGuardRankView on the UI thread. Selecting the first tab, hiding the
 * view with GONE (which the back button does), or release cancels the tick; release also shuts the
 * executor down. attachToGroup adds the view to its parent on the first call, afterwards only
 * makes it visible, and rebinds the tabs on every call.
 */
package com.lordalix.cn.activity.room.view.fm;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.callback.Releasable;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.guard.GuardInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class GuardRankSecondView extends BaseView implements Releasable {
    private ScheduledFuture<?> countdownFuture;
    /**
     * Divisors used by formatRemainingTime to split a second count into units.
     */
    int secondsPerDay = 86400;
    int secondsPerHour = 3600;
    int secondsPerMinute = 60;
    private SubGuardRankTopView topView;
    private MTabPagerView tabPager;
    private ScheduledThreadPoolExecutor timerExecutor;

    public GuardRankSecondView(@NonNull Context context) {
        this(context, null);
    }

    // Midnight at the start of next Monday
    private long getNextWeekStartMills() {
        // DAY_OF_WEEK counts Sunday as 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SUNDAY) {
            dayOfWeek += 7;
        }
        // Monday is 2, so 2 - dayOfWeek steps back to this week's Monday; Sunday was mapped to 8
        // and goes back six days. Wednesday (4): -2 days to Monday, +7 to the next Monday. On a
        // Monday the shift is 0, so the target is a full week ahead.
        calendar.add(Calendar.DATE, 2 - dayOfWeek);
        calendar.add(Calendar.DAY_OF_WEEK, 7);
        return calendar.getTimeInMillis();
    }

    private void startCountdown() {
        // Created lazily on the first countdown and reused afterwards; one named thread runs every
        // tick.
        if (this.timerExecutor == null) {
            this.timerExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {

                @Override // java.util.concurrent.ThreadFactory
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "residual_time_thread");
                }
            });
        }
        ScheduledFuture<?> scheduledFuture = this.countdownFuture;
        // Schedules only when no task is running, so selecting tabs repeatedly never stacks
        // several tickers.
        if (scheduledFuture == null || scheduledFuture.isCancelled()) {
            this.countdownFuture = this.timerExecutor.scheduleAtFixedRate(new Runnable() {
                // Starts at 0, so the first tick finds the remaining time negative and computes
                // the target. The target is then cached and recomputed only after it passes.
                long nextResetMillis = 0;

                @Override
                public void run() {
                    final View currentView = GuardRankSecondView.this.tabPager.getCurrentView();
                    // Pages that are not a SubGuardRankView receive no time.
                    if (currentView instanceof SubGuardRankView) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long remainingMillis = this.nextResetMillis - currentTimeMillis;
                        if (remainingMillis <= 0) {
                            this.nextResetMillis = GuardRankSecondView.this.getNextWeekStartMills();
                            remainingMillis = this.nextResetMillis - currentTimeMillis;
                        }
                        // Integer division drops the fraction: 90061999 ms gives 90061 s.
                        int remainingSeconds = (int) (remainingMillis / 1000);
                        final String formatRemainingTime = GuardRankSecondView.this.formatRemainingTime(remainingSeconds);
                        // The result is computed on the timer thread but applied through post,
                        // because views may only be changed on the main thread.
                        GuardRankSecondView.this.post(new Runnable() {

                            @Override
                            public void run() {
                                ((SubGuardRankView) currentView).setResidualTime(formatRemainingTime);
                            }
                        });
                    }
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    @NonNull
    private String formatRemainingTime(int totalSeconds) {
        // Example: 90061 s gives 1 day, leaving 3661; that gives 1 hour, leaving 61; that gives 1
        // minute and 1 second. Numbers are not zero-padded.
        int days = totalSeconds / this.secondsPerDay;
        int afterDays = totalSeconds - (this.secondsPerDay * days);
        int perHour = this.secondsPerHour;
        int hours = afterDays / perHour;
        int afterHours = afterDays - (perHour * hours);
        int perMinute = this.secondsPerMinute;
        return String.format("%s天%s时%s分%s秒", Integer.valueOf(days), Integer.valueOf(hours), Integer.valueOf(afterHours / perMinute), Integer.valueOf(afterHours - (perMinute * (afterHours / perMinute))));
    }

    private void bindRankViews(GuardInfo guardInfo, JoinRoomInfoModel.SeatUser seatUser) {
        GuardInfo.RankInfo rankInfo = guardInfo.getRankInfo();
        List rankViews = new ArrayList();
        String userId = seatUser.getUserId();
        // New page views are created on every bind, all for the same user, with types 1, 2 and 3.
        rankViews.add(new SubGuardRankView(getContext(), "Ta的总榜", 1, userId));
        rankViews.add(new SubGuardRankView(getContext(), "Ta的周榜", 2, userId));
        rankViews.add(new SubGuardRankView(getContext(), "主播周排行", 3, userId));
        this.topView.bindData(rankInfo, seatUser);
        this.tabPager.resetTabBackground();
        this.tabPager.setPagerScrollable(false);
        this.tabPager.setPageViewsWithFlags(true, false, rankViews);
        this.tabPager.setTabScaleStyle(R.color.selector_tab_select_room_right_font_color);
        this.tabPager.setIndicatorColor(Color.parseColor("#cda3f6"));
        this.tabPager.setPagerListener(new MViewPager.TitleListener() {

            @Override // com.ixrivex.common_data.view.tabpager.MViewPager.TitleListener
            public void onTitleSelected(int position, String title) {
                // The first tab shows no countdown, so its ticker is cancelled. cancel(true) also
                // interrupts a tick in progress, and the cancelled future lets startCountdown
                // schedule a new one later.
                if (position == 0) {
                    ScheduledFuture scheduledFuture = GuardRankSecondView.this.countdownFuture;
                    if (scheduledFuture != null) {
                        scheduledFuture.cancel(true);
                    }
                } else {
                    GuardRankSecondView.this.startCountdown();
                }
            }
        });
    }

    public void attachToGroup(ViewGroup viewGroup, GuardInfo guardInfo, JoinRoomInfoModel.SeatUser seatUser, int i) {
        if (getParent() == null) {
            // Width -1 is MATCH_PARENT. The height is 80 dp plus the extra pixels in i; with 3x
            // density and i = 60 that gives 240 + 60 = 300 px. bottomToBottom 0 pins the view to
            // the parent's bottom.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, AppUtils.dp2px(80) + i);
            layoutParams.bottomToBottom = 0;
            setLayoutParams(layoutParams);
            viewGroup.addView(this);
        } else {
            // 0 is VISIBLE; the view is already attached, so it is only shown again.
            setVisibility(0);
        }
        bindRankViews(guardInfo, seatUser);
    }

    @Override
    public void release() {
        ScheduledFuture<?> scheduledFuture = this.countdownFuture;
        if (scheduledFuture != null) {
            // Interrupting cancel stops the ticker; shutdownNow then drops queued work and ends
            // the timer thread.
            scheduledFuture.cancel(true);
        }
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = this.timerExecutor;
        if (scheduledThreadPoolExecutor != null) {
            scheduledThreadPoolExecutor.shutdownNow();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE stops the countdown. INVISIBLE leaves it running.
        if (visibility == View.GONE) {
            ScheduledFuture<?> scheduledFuture = this.countdownFuture;
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }
        }
    }

    public GuardRankSecondView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Being clickable keeps touches on the panel from passing to the views beneath it.
        setClickable(true);
        this.topView = (SubGuardRankTopView) findViewById(R.id.guard_top_view);
        this.tabPager = (MTabPagerView) findViewById(R.id.m_tab_pager_view);
        this.topView.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 8 is GONE, so the back button hides the panel and, through the setVisibility
                // override, stops the countdown.
                GuardRankSecondView.this.setVisibility(8);
            }
        });
    }

    @Override // com.ixrivex.common_data.view.BaseView
    public int getLayoutId() {
        return R.layout.view_guard_rank_second;
    }
}
