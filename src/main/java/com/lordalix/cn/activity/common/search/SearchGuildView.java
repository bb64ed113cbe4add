/*
 * Implements a guild search screen. The search bar drives a paged list of guilds loaded from the
 * account API, and tapping a row opens that guild's detail activity. Text changes and search taps
 * reset the list's paging helper, and each page load reads the current keyword from the search
 * bar, so results follow the latest text. A join flow checks the cached real-name status first,
 * then asks the server. Depending on the answers it joins, offers real-name verification, or, if
 * the join response says the user now belongs to a guild, routes to that guild and closes this
 * screen.
 */
package com.lordalix.cn.activity.common.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.auth.RealnameUploadActivity;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.activity.guild.dialog.GuildPremiseDialog;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.user.UserDetail;
import com.lordalix.cn.guild.model.GuildDetail;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.nav.event.EmptyStub;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

public class SearchGuildView extends BaseView {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.ll_top_search)
    LinearLayout llTopSearch;
    @BindView(R.id.m_list_view)
    MListView mListView;

    private LayoutAdapter<GuildDetail> listAdapter;

    /**
     * Views are used right after super, so they must already be bound when it returns. showIndex
     * is stored after the list is built; row numbering reads setupList's own parameter instead.
     */
    public SearchGuildView(@NonNull Context context, boolean showIndex) {
        super(context);
        AppUtils.setTopBarWithStatus(context, llTopSearch);
        initSearchView();
        initListView();
        this.showIndex = showIndex;
        back.setOnClickListener(this::onBackClick);
    }

    /**
     * Any edit resets the pager. The next load then starts over instead of appending, and it picks
     * up the new keyword through searchView.getContent().
     */
    private void onSearchTextChanged(String s) {
        listAdapter.getPagingHelper().resetPage();
    }

    /**
     * The locally cached wallet is checked first; a real-name status of exactly 1 joins without a
     * network call. Any other value asks the server for qualification info. The server's answer
     * can still allow the join, and in every case that answer is written back to the local record.
     * This method dereferences DbHelper.getMyWallet() directly, so that record must exist.
     */
    private void checkRealNameAndJoin(int guildId, String name) {
        if (DbHelper.getMyWallet().getRealNameStatus() == 1) {
            joinGuild(guildId);
        } else {
            ApiFactory.getAccountApi().getAnchorQualifyInfo()
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<UserDetail>() {
                        @Override
                        public void onNext(@NonNull UserDetail userDetail) {
                            // The server's value wins over a stale cache: 1 joins right away. Any
                            // other value shows a dialog whose confirm opens real-name upload with
                            // a "type" extra, and whose cancel does nothing.
                            if (userDetail.getUserRealNameState() == 1) {
                                joinGuild(guildId);
                            } else {
                                GuildPremiseDialog guildDialog = new GuildPremiseDialog();
                                guildDialog.setTitles("完成实名认证后", "可申请加入" + name);
                                guildDialog.setConfirmOrCancelListener(new GuildPremiseDialog.ConfirmOrCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        startActivityFromView(new Intent(getContext(), RealnameUploadActivity.class).putExtra("type", "加入公会实名认证"));
                                    }
                                });
                                guildDialog.show(getFragmentManager(), "GuildPremiseDialog1");
                            }
                            // The cache is refreshed whether or not the join went ahead. If the
                            // server reported 1, the next call passes the local check and skips
                            // this request. The update is skipped when getInfo() is null, because
                            // its status is read for the anchor field.
                            if (userDetail.getInfo() != null) {
                                DbHelper.executeSafely(realm -> {
                                    MyInfoModel myInfo = DbHelper.getMyWallet();
                                    myInfo.setAnchorStatus(userDetail.getInfo().getStatus());
                                    myInfo.setRealNameStatus(userDetail.getUserRealNameState());
                                });
                            }
                        }
                    });

        }
    }

    private void onSearchClick(View view) {
        listAdapter.getPagingHelper().resetPage();
    }

    private void onBackClick(View v) {
        finishActivity();
    }

    /**
     * On a successful reply this shows a toast and calls loadPage so the list reflects the
     * application. It then reads the boolean isGuildBelong, where a missing key counts as false.
     * When that is true, it posts an EmptyStub event, navigates with the guild id wrapped by
     * Payload.ofCode, and finishes this screen. Navigation uses getContext(), so it comes before
     * finishActivity().
     */
    @SuppressLint("CheckResult")
    private void joinGuild(int guildId) {
        ApiFactory.getAccountApi().joinGuild(guildId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject object) throws Exception {
                        showCenterToast("申请成功");
                        listAdapter.loadPage();
                        if (object.getBooleanValue("isGuildBelong")) {
                            EventBus.getDefault().post(new EmptyStub());
                            RouterBaseManager.navigateWithObject(getContext(), "我的公会", 41, Payload.ofCode(guildId));
                            finishActivity();
                        }

                    }
                });
    }

    private void initSearchView() {
        searchView.setSearchHeight(AppUtils.dp2px(35));
        searchView.setEditTextMaxLength(10);
        if (searchView.getEditText() != null) {
            AppUtils.showSoftInputDelayed(searchView.getEditText(), getContext());
        }
    }

    private boolean showIndex;

    private void initListView() {
        setupList(getContext(), 1, false, searchView, mListView);
    }

    /**
     * Builds the adapter that binds each GuildDetail into the two-column guild item layout,
     * attaches it to the list, and registers the page loader. type goes unchanged to getGuildPage
     * as the query type. searchView may be null: the keyword then becomes empty, and no search
     * listeners are attached.
     */
    public void setupList(Context context, final int type, boolean showIndex, SearchView searchView, MListView mListView) {
        listAdapter = LayoutAdapter.createWithClass(context,
                R.layout.item_guild_home_list_two,
                GuildDetail.class, new IoItemBinder<GuildDetail>() {
                    @Override
                    public void bind(CommonViewHolder holder, final GuildDetail model, int position) throws IOException {
                        TextView itemGuildHomeNo = (TextView) holder.findView(R.id.item_guild_home_left_tv);
                        TextView peopleTv = (TextView) holder.findView(R.id.tv_people_count);
                        // This is the method parameter, which hides the field. When called from
                        // initListView it is false, so the rank frame stays hidden.
                        if (showIndex) {
                            holder.setVisible(R.id.item_guild_home_left_fram, true);
                            // The rank is the layout position plus one, so the row at position 0
                            // shows "1" and the row at 4 shows "5".
                            itemGuildHomeNo.setText(String.format("%d", holder.getLayoutPosition() + 1));
                        } else {
                            holder.setVisible(R.id.item_guild_home_left_fram, false);
                        }
                        ImageView ivBg = (ImageView) holder.findView(R.id.item_guild_home_cover);
                        AppUtils.loadImageDefault(context, model.getCoverImg(), ivBg);
                        holder.setText4(R.id.item_guild_home_name, model.getName())
                                .setText4(R.id.item_guild_home_id, "ID: " + model.getGuildNumber())
                                .setText4(R.id.item_guild_home_type, model.getGuildTypeName());
                        peopleTv.setText(String.valueOf(model.getUserCount()));
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A click that isFastClickWithin(1000) flags is dropped, which
                                // keeps a double tap from starting two detail activities.
                                if (AppUtils.isFastClickWithin(1000)) return;
                                Intent intent = new Intent(context, GuildDetailActivity.class);
                                // The detail screen gets the guild's internal id under "guildId",
                                // not the guild number shown on the row.
                                intent.putExtra("guildId", model.getId());
                                context.startActivity(intent);
                            }
                        });
                    }
                });
        mListView.setAdapters(listAdapter);
        mListView.setStatusPageLayout(1);
        listAdapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(final PagingHelper helper) {
                // The keyword is read when each page loads, so every page of a query uses whatever
                // text the bar holds at that moment. The helper is passed to both the request and
                // the loading transformer, and the returned list goes to setDataByMode.
                ApiFactory.getAccountApi()
                        .getGuildPage(type, searchView == null ? "" : searchView.getContent(), helper)
                        .compose(RequestTransformer.listWithLoading(context, helper))
                        .subscribe(new SimpleObserver<List<GuildDetail>>() {
                            @Override
                            public void onNext(@NonNull List<GuildDetail> list) {
                                listAdapter.setDataByMode(list);
                            }
                        });
            }
        });
        // These listeners are attached only when a search view is supplied. Each of them simply
        // resets paging.
        if (searchView != null) {
            searchView.setSearchTvClickListener(this::onSearchClick);
            searchView.setImSearchListener(this::onSearchTextChanged);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_search_guild;
    }
}
