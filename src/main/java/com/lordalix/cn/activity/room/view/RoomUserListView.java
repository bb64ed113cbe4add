/*
 * Shows a paged, searchable list of a room's online users, with avatar, nickname, role, ID and
 * level, and makes rows clickable depending on the viewer's room role. initData stores the room
 * id, the viewer's role and the flags, wires up the search box and builds the adapter. loadData
 * then installs the page listener that fetches users for the current search text. setRoomRightUi
 * must run before initData, because setupAdapter reads transparentUi to pick the refresh header,
 * status layout and decoration, and loadData needs the adapter that initData creates.
 */
package com.lordalix.cn.activity.room.view;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.GenderView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.NobleIconKt;
import com.lordalix.cn.R;
import com.lordalix.cn.room.model.user.RoomCount;
import com.lordalix.cn.room.model.user.UserDetail;
import com.lordalix.cn.transit.ViewHelper;
import com.lordalix.cn.user.DbHelper;

import java.io.IOException;
import java.util.List;

public class RoomUserListView extends BaseView implements PageView.TopBarHolder,
	PageView.ValueCallback<Payload>, MViewPager.TitledTabPage, MViewPager.LazyLoadable {

	@BindView(R.id.rv_list)
	MListView mListView;
	@BindView(R.id.search_view)
	SearchView searchView;
	private String roomId;
	private LayoutAdapter<UserDetail> adapter;
	/**
	 * Viewer's own role in the room, compared against each row's author value to decide whether
	 * the avatar and the row react to clicks.
	 */
	private int roomRole;
	private RoomHomeController midListener;
	/**
	 * Set from the super_ argument; combined with author 2 it opens an extra clickable case.
	 */
	private boolean isRestricted;
	private boolean transparentUi;
	/**
	 * Last total count reported by a page response.
	 */
	private int totalCount;
	/**
	 * When true, onPageLoad calls searchHomeUsers instead of listUpHomeUsers.
	 */
	private boolean searchOnly;
	private DismissListener dismissListener;

	@Override
	public int getLayoutId() {
		return R.layout.view_room_user_list;
	}

	public RoomUserListView(@NonNull Context context) {
		this(context, null);
	}

	public RoomUserListView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		searchView.setViewHint("输入用户昵称");
	}

	private void setupAdapter() {
		if (transparentUi) {
			mListView.setCusRefreshHeader(R.color.white);
		}

		adapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_room_user_list, UserDetail.class, new IoItemBinder<UserDetail>() {
			// Re-checks the row rule at tap time. Because && binds tighter than ||, the
			// current-user check applies only to the isRestricted clause. With roomRole 1 and
			// author 3 the first clause passes. With roomRole 8 and author 2 the second passes.
			// With isRestricted true and author 2 it passes unless userID is the current user.
			private void onAvatarClick(int author,String userID ,UserDetail user, int position, View v) {
				 if ((author > roomRole && (roomRole == 1 || roomRole == 2)) || roomRole == 8 && author != 1 || (isRestricted && author == 2) && !DbHelper.isCurrentUser(userID)) {
					 onItemClick(user, position);
				}
			}

			private void onItemRowClick(UserDetail user, int position, View v) {
				onItemClick(user, position);
			}

			@Override
			public void bind(CommonViewHolder viewHolder, UserDetail item, int position) throws IOException {
				LinearLayoutCompat ll_compat = (LinearLayoutCompat) viewHolder.findViewTyped(R.id.ll_compat);
				ConstraintLayout cl = (ConstraintLayout) viewHolder.findViewTyped(R.id.user_list_cl);
				CircleImageView civ_head_portrait = (CircleImageView) viewHolder.findViewTyped(R.id.civ_head_portrait); //头像
				ImageView ivNobleIcon = (ImageView) viewHolder.findViewTyped(R.id.iv_noble_icon); //贵族图标
				TextView tv_nick_name = (TextView) viewHolder.findViewTyped(R.id.tv_nick_name);   //昵称
				GenderView gender_view = (GenderView) viewHolder.findViewTyped(R.id.gender_view);   //性别年龄
				TextView tv_author = (TextView) viewHolder.findViewTyped(R.id.tv_author);   //房间角色
				TextView tv_id = (TextView) viewHolder.findViewTyped(R.id.tv_id);   //ID
				ImageView level_icon = (ImageView) viewHolder.findViewTyped(R.id.level_icon); //等级



				// Transparent styling; the nickname color set here is always replaced right below
				// by the grade check.
				if (transparentUi) {
					viewHolder.itemView.setBackground(null);
					viewHolder.itemView.setBackgroundColor(getColor2(R.color.transparent));
					cl.setBackgroundColor(getColor2(R.color.transparent));
					tv_nick_name.setTextColor(getColor2(R.color.white));
					tv_id.setTextColor(Color.parseColor("#99ffffff"));
				}

				// Grade 100 or higher gets the rank color and anything lower gets white, e.g.
				// grade 120 gets the rank color and grade 99 gets white.
				if (item.getGradeId() >= 100) {
					tv_nick_name.setTextColor(getResources().getColor(R.color.theme_rank_color_ff2c2c));
				} else {
					tv_nick_name.setTextColor(getColor2(R.color.white));
				}
				String roleString = AppConfig.RoomRole.getRoleName(item.getAuthor());
				// Visibility follows getRoleName, while the text shown comes from
				// getRoleDisplayName further down.
				if(isEmpty2(roleString)){
					tv_author.setVisibility(View.GONE);
				}else{
					tv_author.setVisibility(View.VISIBLE);
				}

				// The icon is visible only when nobleId is neither empty nor "0"; the image load
				// still runs when it is hidden.
				ViewUtils.setVisible(ivNobleIcon, (!item.getNobleId().equals("")) && !item.getNobleId().equals("0"));
				AppUtils.loadImageDefault(getContext(), NobleIconKt.getNobleIconById(item.getNobleId()), ivNobleIcon);

				// Invisible users get a random avatar resource instead of their own avatar.
				if (item.isRoomInvisible()) {
					AppUtils.loadImageDefault(getContext(), new ViewHelper().randomAvatarResource(), civ_head_portrait);
				} else {
					AppUtils.loadImageDefault(getContext(), item.getAvator(), civ_head_portrait);
				}

				AppUtils.loadImageDefault(getContext(),item.getGradeIcon(), level_icon);


				// Name priority: a fixed label for invisible users, else the locally stored remark
				// for this user id if it is non-empty, else the server nickname.
				tv_nick_name.setText(item.isRoomInvisible() ? "神秘人" : TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(item.getUserId()))) ? item.getNickname() :  DbHelper.getRemarkByUserId(String.valueOf(item.getUserId())));
				gender_view.bindIntValue(item.getSex(), item.getAge());

				int author = item.getAuthor();
				String userID=item.getUserId();

               tv_author.setText(AppConfig.RoomRole.getRoleDisplayName(author));
				tv_id.setText(String.format("ID: %s", item.getNumber()));
				// Invisible rows have their avatar and row listeners cleared here.
				if(!item.isRoomInvisible()){
					// Every visible row gets an avatar listener and the rule is checked inside
					// onAvatarClick on tap, whereas the row listener is attached only if the rule
					// passes now.
					civ_head_portrait.setOnClickListener(v -> onAvatarClick(author,userID, item, position, v));
					if ((author > roomRole && (roomRole == 1 || roomRole == 2)) || roomRole == 8 && author != 1
							|| (isRestricted && author == 2) && !DbHelper.isCurrentUser(userID)) {
						viewHolder.itemView.setOnClickListener(v -> onItemRowClick(item, position, v));
					} else {
						// Cleared explicitly so a reused row does not keep a listener bound for an
						// earlier item.
						viewHolder.itemView.setOnClickListener(null);
					}
				} else {
					civ_head_portrait.setOnClickListener(null);
					viewHolder.itemView.setOnClickListener(null);
				}

			}
		});

		// Status layout and list decoration both depend on transparentUi as it stood when
		// setupAdapter ran.
		if (transparentUi) {
			mListView.setStatusPageLayout(12);
		} else {
			mListView.setStatusPageLayout(1);
		}

		if (transparentUi) {
			mListView.setAdapters(adapter);
		} else {
			mListView.setAdaptersWithDefaultDecoration(adapter);
		}
	}

	/**
	 * The three search callbacks only reset paging; the query text itself is read from searchView
	 * inside onPageLoad.
	 */
	private void onSearchTvClick(View v) {
		adapter.getPagingHelper().resetPage();
	}

	private void onSearchInput(String editString) {
		adapter.getPagingHelper().resetPage();
	}

	private void openBlacklist(View v) {
		// Opens the blacklist route with roomId, roomRole and isRestricted packed into one
		// Payload.
		RouterBaseManager.navigateByPathWithObject("房间黑名单", 19, Payload.ofTagCodeFlag(roomId, roomRole, isRestricted));
	}

	private void onSearchCleared() {
		adapter.getPagingHelper().resetPage();
	}


	@Override
	public String getPageTitle() {
		return "在线用户";
	}

	@Override
	public void loadData() {
		// adapter is null until initData has run, so loadData must come after it.
		adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
			@SuppressLint("CheckResult")
			@Override
			public void onPageLoad(PagingHelper paging) {
				final Observable<ApiResponse<RoomCount>> request;
				// Blank search text is passed as null rather than as an empty string.
				if (searchOnly) {
					request = ApiFactory.getSessionApi().searchHomeUsers(roomId,
							TextUtils.isEmpty(searchView.getContent()) ? null : searchView.getContent(),
							paging);
				} else {
					request = ApiFactory.getSessionApi().listUpHomeUsers(roomId,
							TextUtils.isEmpty(searchView.getContent()) ? null : searchView.getContent(),
							paging);
				}
				if (request != null) {
					request
						.compose(RequestTransformer.pagedItems(getContext(), paging, true))
						.subscribe(new Consumer<RoomCount>() {
							@Override
							public void accept(RoomCount lists) throws Exception {
								// The total goes to totalCount and setTopPeopleCount, and the
								// page's users go to the adapter through setDataByMode.
								int count = lists.getTotal();
								List<UserDetail> list = lists.getList();
								adapter.setDataByMode(list);
								totalCount = count;
								setTopPeopleCount(count);
							}
						});
				}
			}
		});
	}

	public void setTopPeopleCount(int count) {
	}

	public LayoutAdapter<UserDetail> getAdapter() {
		return adapter;
	}

	public RoomHomeController getMidListener() {
		return midListener;
	}

	public void init(String roomIds, int role, boolean super_) {
		// Entry point for the non-search mode, where pages come from listUpHomeUsers.
		initData(roomIds, role, super_, false);
	}

	public void initData(String roomId, int role, boolean super_, boolean searchOnly) {
		this.roomId = roomId;
		this.roomRole = role;
		this.isRestricted = super_;
		this.searchOnly = searchOnly;

		searchView.setSearchHeight(AppUtils.dp2px(35));
		searchView.setEditTextMaxLength(15);

		searchView.setSearchTvClickListener(this::onSearchTvClick);
		searchView.setImSearchListener(this::onSearchInput);
		searchView.setClearListener(this::onSearchCleared);

		if (transparentUi) {
			// In transparent mode the search text button is hidden.
			searchView.setTvSearchVis(View.GONE);
		}

		setupAdapter();
	}

	@Override
	public void onValue(Payload params) {
		// Rebuilds the view's state, including a new adapter, from the payload's tag, code and
		// enabled flag, then installs the page listener.
		initData(params.getTag(), params.getCode(), params.isEnabled(), false);
		loadData();
	}

	protected void onItemClick(UserDetail item, int position) {
		// Without a midListener, item clicks have no effect.
		if (midListener != null) {
			midListener.updateTag(item.getUserId(), item.getNickname());
		}
	}

	protected String getSetTitle(){
		return "设置";
	}

	public void setRole(int roomRole) {
		this.roomRole = roomRole;
		if (adapter != null) {
			// Rebinding every row re-evaluates the click rules against the new role.
			adapter.notifyDataSetChanged();
		}
	}

	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setMidListener(RoomHomeController midListener) {
		this.midListener = midListener;
	}

	public void setRoomRightUi(boolean viewBg) {
		this.transparentUi = viewBg;
		// Only switches transparent styling on; passing false afterwards does not restore the
		// search view's background.
		if (transparentUi) {
			searchView.setBackgroundColor(Color.TRANSPARENT);
			searchView.setBgMode(7);
		}
	}

	@Override
	public void setTopBar(TopbarView topbar) {
		topbar.addRightText("房间黑名单", this::openBlacklist);
	}

	public interface DismissListener {
		void onDismiss();
	}
}
