/*
 * Shows one titled, lazily loaded tab page of guild entries. initList builds a single list adapter
 * whose page requests fetch guilds for a given type and the search view's current keyword.
 * First-page results are split so the first three fill three podium views and the rest fill the
 * list. loadData only forwards to the LoadListener, if one was set. Tapping a row opens the
 * guild's detail screen, and the join helpers check real-name status locally, then on the server,
 * before applying and possibly leaving the screen.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.nav.event.EmptyStub;
import com.lordalix.cn.model.user.UserDetail;
import com.lordalix.cn.guild.model.GuildDetail;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.auth.RealnameUploadActivity;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.activity.guild.dialog.GuildPremiseDialog;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MPagerSub2View extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {

    private static final String TAG = "MPagerSubView";

    public interface LoadListener {
        /**
         * 加载
         *
         * @param pagerView this
         */
        void onLoad(MPagerSub2View pagerView);
    }

    /**
     * Adapters that the wrappers from setLoadPageListener and setLoadPageRefreshListener walk when
     * a load fires; only BasePagingAdapter entries are touched.
     */
    private DelegateAdapter.Adapter[] adapters = new DelegateAdapter.Adapter[0];
    private LoadListener loadListener;
    private final String pageTitle;
    private boolean flag;


    @BindView(R.id.m_list_view_detail)
    MListView mListView;//公会列表

    @Override
    public int getLayoutId() {
        return R.layout.view_guild_list;
    }

    public MPagerSub2View(@NonNull Context context, String title,boolean flag) {
        super(context);
        pageTitle = title;
        this.flag=flag;
        mListView.matchParentHeight();
    }

    /**
     * 创建一个具体的view
     * @param context 上下文
     * @param pageTitle 标题
     */
    public static MPagerSub2View newInstance(Context context, String pageTitle,boolean flag) {
        return new MPagerSub2View(context, pageTitle,flag);
    }

    /**
     * Does nothing until a listener has been set; the most recent of the three setters wins
     * because each one replaces loadListener.
     */
    @Override
    public void loadData() {
        //公会列表 加载
        if (loadListener != null) {
            loadListener.onLoad(this);
        }
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * Must run before the search handlers or applyJoinGuild use listAdapter, which stays null
     * until this assigns it. type is sent with every page request and also picks the podium
     * binding in showPodium, while showRank toggles the rank column of each row.
     */
    public void initList(Context context, int type, boolean showRank, SearchView searchView) {
        //公会自定义数据
        listAdapter = LayoutAdapter.createWithClass(context,R.layout.item_guild_home_list , GuildDetail.class,new IoItemBinder<GuildDetail>() {
            @Override
            public void bind(CommonViewHolder holder, GuildDetail data, int position) throws IOException {
                TextView todayTv = holder.findView(R.id.item_guild_home_left_tv);
                TextView totalTv = holder.findView(R.id.tv_people_count);

                // Rows start at rank 4 because the first three entries of the first page go to the
                // podium: layout position 0 shows "4" and position 6 shows "10".
                if (showRank) {
                    holder.setVisible(R.id.item_guild_home_left_fram, true);
                    ViewUtils.setMargin(holder.findView(R.id.iv_guild_cover_card_view), 2,6);
                    // Clears any drawable on the rank text so only the number shows.
                    todayTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    todayTv.setText(String.format("%d",(holder.getLayoutPosition() + 4)));
                } else {
                    holder.setVisible(R.id.item_guild_home_left_fram, false);
                    ViewUtils.setMargin(holder.findView(R.id.iv_guild_cover_card_view), 2,15);
                }

                AppUtils.loadImageDefault(context, data.getCoverImg(), holder.findView(R.id.item_guild_home_cover));
                holder.setText4(R.id.item_guild_home_name, data.getName())
                        .setText4(R.id.item_guild_home_id, "ID: " + data.getGuildNumber())
                        .setText4(R.id.item_guild_home_type, data.getGuildTypeName());
                totalTv.setText(String.valueOf(data.getUserCount()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //防止快速点击
                        if (AppUtils.isFastClickWithin(1000)) {
                            return;
                        }
                        Intent intent = new Intent(context, GuildDetailActivity.class);
                        intent.putExtra("guildId", data.getId());
                        context.startActivity(intent);
                    }
                });
            }
        });

        mListView.setAdapters(listAdapter);
        mListView.setStatusPageLayout(1);

        // Runs for every page request. The keyword is read from searchView at request time, so the
        // search handlers only need to reset paging, and without a search view an empty keyword is
        // sent.
        listAdapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(PagingHelper pagingHelper) {
                //公会列表
                ApiFactory.getAccountApi().getGuildPage(type,null == searchView ? "" : searchView.getContent(), pagingHelper)
                        .compose(RequestTransformer.listWithLoading(context, pagingHelper))
                        .subscribe(new SimpleObserver<List<GuildDetail>>() {
                            // Fills podium slots in list order, with index 0 going to podium1View,
                            // 1 to podium2View and 2 to podium3View, and returns at the first
                            // index with no slot, so a longer list is cut off after three.
                            // rankType 1 binds the entry as a guild and any other value as a user,
                            // with the member count as the shown total.
                            private void showPodium(List<GuildDetail> list, int rankType) {
                                for (int i = 0; i < list.size(); i++) {
                                    GuildDetail item = list.get(i);
                                    PodiumItem3View podiumView = null;
                                    if (i == 0) {
                                        podiumView = podium1View;
                                    } else if (i == 1) {
                                        podiumView = podium2View;
                                    } else if (i == 2) {
                                        podiumView = podium3View;
                                    }
                                    if (null == podiumView) {
                                        return;
                                    }
                                    podiumView.setVisibility(VISIBLE);
                                    if (rankType == 1) {
                                        podiumView.bindGuild(
                                                item.getName(), item.getCoverImg(),
                                                String.valueOf(item.getUserCount()), item.getId());
                                    } else {
                                        podiumView.bindUser(
                                                item.getName(), item.getCoverImg(),
                                                String.valueOf(item.getUserCount()), item.getId());
                                    }
                                }
                            }

                            @Override
                            public void onNext(@NonNull List<GuildDetail> guildDetails) {
                                //显示领奖台
                                if (pagingHelper.getMode() == 1) {
                                    // In mode 1 the results replace the list. For example, 10
                                    // guilds put indices 0 to 2 on the podium and the other 7 in
                                    // the list as ranks 4 to 10.
                                    if (guildDetails.size() > 3) {
                                        // Both slices are views over guildDetails, so that list
                                        // must not be structurally changed while they are in use.
                                        List<GuildDetail> podiumCache = guildDetails.subList(0, 3);
                                        List<GuildDetail> level4 = guildDetails.subList(3, guildDetails.size());
                                        showPodium(podiumCache,type);
                                        listAdapter.setDataAndNotify(level4);
                                    } else {
                                        // With three or fewer results, all go to the podium,
                                        // the list is emptied and unfilled slots are hidden.
                                        listAdapter.setDataAndNotify(new ArrayList<>());
                                        podium1View.setVisibility(INVISIBLE);
                                        podium2View.setVisibility(INVISIBLE);
                                        podium3View.setVisibility(INVISIBLE);
                                        // subList(0, size) covers every result, so with two
                                        // results podium 3 stays invisible.
                                        showPodium(guildDetails.subList(0, guildDetails.size()),type);
                                    }
                                } else {
                                    // Any other mode leaves the podium untouched and hands the
                                    // results to setDataByMode.
                                    listAdapter.setDataByMode(guildDetails);
                                }
                            }
                        });
            }
        });

        if (null != searchView) {
            //搜索按钮点击
            searchView.setSearchTvClickListener(this::onSearchClick);
            //输入框
            searchView.setImSearchListener(this::onSearchInput);
        }

    }

    /**
     * Ignores the typed text; resetting the page is enough because each page request reads the
     * search view's content anew.
     */
    private void onSearchInput(String string) {
        listAdapter.getPagingHelper().resetPage();
    }

    private void onSearchClick(View view) {
        listAdapter.getPagingHelper().resetPage();
    }

    /**
     * Replaces any previous listener, including ones installed by the two wrappers below.
     */
    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    /**
     * Defers attaching the page listener until loadData runs, then sets it on every
     * BasePagingAdapter in adapters and skips other adapter types.
     */
    public void setLoadPageListener(PagingHelper.OnPageLoadListener listener) {
        setLoadListener(new LoadListener() {
            @Override
            public void onLoad(MPagerSub2View pagerView) {
                for (DelegateAdapter.Adapter adapter : MPagerSub2View.this.adapters) {
                    if (adapter instanceof BasePagingAdapter) {
                        ((BasePagingAdapter) adapter).setPageListener(listener);
                    }
                }
            }
        });
    }

    /**
     * Same deferral as setLoadPageListener but installs a refresh listener; calling one wrapper
     * discards the other, since both go through setLoadListener.
     */
    public void setLoadPageRefreshListener(PagingHelper.OnRefreshListener listener) {
        setLoadListener(new LoadListener() {
            @Override
            public void onLoad(MPagerSub2View pagerView) {
                for (DelegateAdapter.Adapter adapter : MPagerSub2View.this.adapters) {
                    if (adapter instanceof BasePagingAdapter) {
                        ((BasePagingAdapter) adapter).setRefreshListener(listener);
                    }
                }
            }
        });
    }

    //公会列表
    private LayoutAdapter<GuildDetail> listAdapter;

    //公会列表申请
    private void joinGuildWithRealnameCheck(int guildId,String guildName) {
        // A cached local status of 1 skips the network; otherwise the server is asked, and its
        // answer decides between joining and prompting for real-name verification.
        if (DbHelper.getMyWallet().getRealNameStatus() == 1) {
            applyJoinGuild(guildId);
        } else {
            ApiFactory.getAccountApi().getAnchorQualifyInfo().compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<UserDetail>() {
                        @Override
                        public void onNext(@NonNull UserDetail userDetail) {
                            // A server state of 1 joins at once. Anything else shows a dialog
                            // whose confirm opens the real-name upload screen, and whose cancel
                            // does nothing.
                            if (userDetail.getUserRealNameState() == 1) {
                                applyJoinGuild(guildId);
                            } else {
                                //检查实名
                                GuildPremiseDialog guildPremiseDialog = new GuildPremiseDialog();
                                guildPremiseDialog.setTitles("完成实名认证后","可申请加入" + guildName);
                                guildPremiseDialog.setConfirmOrCancelListener(new GuildPremiseDialog.ConfirmOrCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        startActivityFromView(new Intent(getContext(), RealnameUploadActivity.class)
                                                .putExtra("type", "加入公会实名认证"));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                guildPremiseDialog.show(getFragmentManager(), "GuildPremiseDialog1");
                            }
                            // 更新实名认证状态
                            if (userDetail.getInfo() != null) {
                                // Whatever the outcome, a non-null info writes the server's anchor
                                // and real-name status into the local wallet inside executeSafely,
                                // so the next call takes the local shortcut at the top once the
                                // state is 1.
                                DbHelper.executeSafely(realm -> {
                                    MyInfoModel wallet = DbHelper.getMyWallet();
                                    wallet.setAnchorStatus(userDetail.getInfo().getStatus());
                                    wallet.setRealNameStatus(userDetail.getUserRealNameState());
                                });
                            }
                        }
                    });
        }
    }


    //申请加入公会
    @SuppressLint("CheckResult")
    private void applyJoinGuild(int guildId) {
        // On success it shows a toast and reloads the list. When the response's isGuildBelong is
        // true it then posts an EmptyStub event, navigates with the guild id as payload and
        // finishes the activity, in that order; fastjson's getBooleanValue gives false when the
        // key is missing.
        ApiFactory.getAccountApi().joinGuild(guildId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject joinGuildResponse) throws Exception {
                        //申请成功
                        showToast("申请成功");
                        listAdapter.loadPage();
                        if (joinGuildResponse.getBooleanValue("isGuildBelong")) {
                            EventBus.getDefault().post(new EmptyStub());
                            RouterBaseManager.navigateWithObject(getContext(), "我的公会", 41, Payload.ofCode(guildId));
                            finishActivity();
                        }
                    }
                });
    }


    //前三名
    @BindView(R.id.podium_1)
    PodiumItem3View podium1View;
    /**
     * Bound like podium1View; all three are shown or hidden only by the podium logic in initList's
     * page callback.
     */
    @BindView(R.id.podium_2)
    PodiumItem3View podium2View;
    @BindView(R.id.podium_3)
    PodiumItem3View podium3View;
}
