/*
 * Shows one topic: a header with a blurred cover, icon, title, content count, description and
 * follow button, and below it a paged list of the topic's dynamics with pull-to-refresh and
 * load-more. initView reads the topic id from the intent, then fetches the header details and the
 * first page of 20 entries as separate requests. The page field is shared by the refresh,
 * load-more and result handlers, which move it forward and back so that a failed or empty page is
 * requested again next time. Scrolling the app bar switches the toolbar and button styling between
 * expanded and collapsed looks, and scrolling the list drives video playback helpers.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.ixrivex.common_data.XCRoundRectImageView;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.model.user3.DynamicCard;
import com.lordalix.cn.model.user3.DynamicTopic;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.TopicAttentionEvent;
import com.lordalix.cn.nav.VideoPlayUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.user.adapter.DynamicAdapter;
import com.lordalix.cn.tools.view.StatusView;

import org.greenrobot.eventbus.EventBus;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class TopicDetailActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dynamic_rv)
    RecyclerView dynamicRv;
    @BindView(R.id.appbarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ivTopBack)
    ImageView topBack;
    @BindView(R.id.iv_default)
    ImageView iv_default;
    @BindView(R.id.topic_detail_img)
    XCRoundRectImageView topicDetailImg;
    @BindView(R.id.topic_detail_title)
    TextView topicDetailTitle;

    @BindView(R.id.topic_content_num)
    TextView topicContentNum;
    @BindView(R.id.topic_detail)
    TextView topicDetail;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.m_dynamic_fl)
    FrameLayout dynamicFl;
    @BindView(R.id.iv_top_focus)
    TextView ivTopFocus;

    /**
     * Created in initRecyclerView; the scroll listener reads it only from scroll callbacks, so it
     * is set by the time it is used.
     */
    private LinearLayoutManager layoutManager;
    private DynamicAdapter dynamicAdapter;
    /**
     * 1-based page of the last list request. Refresh resets it to 1, load-more bumps it first, and
     * an empty or failed later page steps it back.
     */
    private int page = 1;
    /**
     * Stays -1 when the intent carries no topicId; the requests are still sent with that value.
     */
    private int topicId = -1;
    /**
     * Null until loadTopicInfo succeeds; while it is null the publish button does nothing.
     */
    private DynamicCard topicInfo;


    @OnClick({R.id.ivTopBack, R.id.iv_top_focus, R.id.publish_topic_dynamic})
    public void OnClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.iv_top_focus://关注/取消关注话题
                followTopic();
                break;
            case R.id.publish_topic_dynamic://发布动态
                if (topicInfo == null) return;
                if (AppUtils.getInstance().isBannedSpeak()) {
                    BaseActivity.showToast("您已被管理员禁言");
                    return;
                }
                // Packs the current topic id and title into the payload so the publish screen
                // opens for this topic.
                DynamicTopic dynamicTopic = new DynamicTopic();
                dynamicTopic.setTopicId(topicId);
                dynamicTopic.setTitle(topicInfo.getTitle());
                RouterBaseManager.navigateByPathWithObject("发动态", 1,
                        Payload.ofCodeFlagTagData(1, true, "", dynamicTopic));
                break;
        }
    }


    @Override
    public void initView() {
        super.initView();
        applyStatusBar(true, 0);
        // Must be read before loadTopicInfo and initRecyclerView, because both send topicId in
        // their requests.
        topicId = getIntent().getIntExtra("topicId", -1);
        initRefresh();
        initAppBarListener();
        loadTopicInfo();
        // Registered before the layout manager exists, which works because layoutManager is
        // dereferenced only inside scroll callbacks.
        initScrollListener();
        initRecyclerView();
    }


    private void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse fraction from 0 to 1: with a range of 300 and an offset of -150 it is
                // 0.5, which becomes the toolbar alpha. Offset 0 is checked first, so a zero range
                // never reaches the branch that uses i.
                float i = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange() * 1.0f);
                // Fully expanded: toolbar hidden, white back arrow, 15-radius list top and a white
                // follow button with purple text.
                if (verticalOffset == 0) {
                    toolbar.setAlpha(0);
                    toolbar.setVisibility(View.GONE);
                    topBack.setImageResource(R.mipmap.ic_arrow_back_white);
                    dynamicFl.setBackground(getDrawable(R.drawable.top_radius_15_white));
                    ivTopFocus.setBackgroundResource(R.drawable.topic_detail_focus_white);
                    ivTopFocus.setTextColor(Color.parseColor("#8D7AFB"));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setAlpha(1);
                    toolbar.setVisibility(View.VISIBLE);
                    topBack.setImageResource(R.mipmap.ic_arrow_back_black);
                    dynamicFl.setBackground(getDrawable(R.drawable.top_radius_white));
                    ivTopFocus.setBackgroundResource(R.drawable.topic_detail_focus_color);
                    ivTopFocus.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    // Between the two ends only the alpha follows the fraction; visibility keeps
                    // whatever the last end state set.
                    toolbar.setAlpha(i);
                    topBack.setImageResource(R.mipmap.ic_arrow_back_white);
                    dynamicFl.setBackground(getDrawable(R.drawable.top_radius_15_white));
                    ivTopFocus.setBackgroundResource(R.drawable.topic_detail_focus_white);
                    ivTopFocus.setTextColor(Color.parseColor("#8D7AFB"));
                }
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        dynamicRv.setLayoutManager(layoutManager);
        // Starts with no data; loadDynamics fills it.
        dynamicAdapter = new DynamicAdapter(null, getSupportFragmentManager());
        dynamicRv.setAdapter(dynamicAdapter);
        StatusView empty = new StatusView(this);
        empty.setStatus(11);
        // -1 is MATCH_PARENT, so the empty view fills the list area on both axes.
        empty.setLayoutParams(new FrameLayout.LayoutParams((-1), -1));
        dynamicAdapter.setEmptyView(empty);
        loadDynamics();
    }

    private void initScrollListener() {
        dynamicRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                    // Only when scrolling stops is the first-to-last visible position range handed
                    // to autoPlayFullyVisible, together with the jzvd_std view id.
                    VideoPlayUtils.autoPlayFullyVisible(recyclerView, R.id.jzvd_std, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    // Every vertical scroll step passes the visible range and a 0.2 ratio to
                    // pauseIfHidden; purely horizontal moves are ignored.
                    VideoPlayUtils.pauseIfHidden(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), 0.2f);
                }

            }
        });
    }

    private void initRefresh() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which makes the result handler replace the
                // list rather than append to it.
                page = 1;
                loadDynamics();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. An empty result or a failure undoes it.
                page++;
                loadDynamics();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadDynamics() {
        // Requests 20 entries of the current page for topicId; the handlers read page when the
        // result arrives to choose between replacing and appending.
        ApiFactory.getAccountApi().getTopicDetailsPage(20, page, topicId)
                .compose(RequestTransformer.singleWithContext(this))
                .subscribe(new Consumer<PageResult<DynamicItem>>() {
                    @Override
                    public void accept(PageResult<DynamicItem> result) throws Exception {
                        // Called for every result, so the refresh indicator is finished even when
                        // the request came from load-more.
                        smartRefreshLayout.finishRefresh();
                        // Page 1 replaces all adapter data, even when the records list is empty.
                        if (page == 1) {
                            dynamicAdapter.setNewData(result.getRecords());
                        } else {
                            if (result.getRecords().isEmpty()) {
                                smartRefreshLayout.finishLoadMore();
                                // An empty later page undoes the load-more bump: if page 3 comes
                                // back empty, page returns to 2 and the next load-more asks for 3
                                // again. The footer is only finished here, not marked as having no
                                // more data.
                                page--;
                            } else {
                                dynamicAdapter.addData(result.getRecords());
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The request may have come from either gesture, so both indicators are
                        // finished.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Page is never decremented below 1; a failed page 3 drops it back to 2.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadTopicInfo() {
        ApiFactory.getAccountApi().getTopicDetails(topicId)
                .compose(RequestTransformer.singleWithContext(this))
                .subscribe(new Consumer<DynamicCard>() {
                    @Override
                    public void accept(DynamicCard topic) throws Exception {
                        // Stored so the publish button can read the title and knows the header has
                        // loaded.
                        topicInfo = topic;
                        // The cover is blurred through BlurTransformation with radius 25 and
                        // sampling 4, and the same default image is used as placeholder and on
                        // error.
                        Glide.with(TopicDetailActivity.this).load(topic.getBigImgUrl())
                                .placeholder(R.mipmap.ic_default_pic_l)
                                .error(R.mipmap.ic_default_pic_l)
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 4)))
                                .into(iv_default);
                        AppUtils.loadImageDefault(TopicDetailActivity.this,
                                topic.getImgUrl(),
                                topicDetailImg);
                        topicDetailTitle.setText(topic.getTitle());
                        tvTitle.setText(topic.getTitle());
                        // dynamicNum goes through %s, so it is shown in its string form in front
                        // of the fixed suffix.
                        topicContentNum.setText(String.format("%s条内容", topic.getDynamicNum()));
                        topicDetail.setText(topic.getRemark());
                        // The initial label comes from the server's attention flag; followTopic
                        // later rewrites it from the toggle result.
                        ivTopFocus.setText(topic.isAttention() ? "已关注" : "+ 关注");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void followTopic() {
        // The button text is not changed until the response arrives; the response alone decides
        // the new label.
        ApiFactory.getAccountApi().attentionTopic(topicId)
                .compose(RequestTransformer.singleWithContext(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object res) throws Exception {
                        // Only a Boolean result is used: true shows the followed label and false
                        // the follow label. A result of any other type leaves the button unchanged
                        // and posts no event.
                        if (res instanceof Boolean) {
                            // The event carries no data and is posted before the label changes, so
                            // subscribers learn only that the follow state changed.
                            EventBus.getDefault().post(new TopicAttentionEvent());
                            ivTopFocus.setText((boolean) res ? "已关注" : "+ 关注");
                        }
                    }
                });


    }

    @Override
    public int getLayoutId() {
        return R.layout.view_topic_detail;
    }
}
