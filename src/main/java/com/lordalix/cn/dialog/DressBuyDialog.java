/*
 * Lets the user buy or gift one dress-up item in a centred dialog. The constructor takes the item
 * and its spec list. The spec list is shared with DressItemClickListener, whose clicks set exactly
 * one spec's isClok flag and update the price label. The view setup draws a dress preview from the
 * fetched user info and refreshes the account, writing diamond and charm into the local wallet.
 * The gift button checks that wallet and claims the spec for a phone through RedDressCodeDialog in
 * mode 1. The buy button checks the wallet, purchases, then shows RedDressCodeDialog in mode 2,
 * whose onUseNow applies the item and posts Dimension2.
 */
package com.lordalix.cn.dialog;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.luck.picture.lib.tools.DateUtils;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.user3.DressUpPageInfo;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.Dimension2;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.assets.BuyOrExchangeDiamondActivity;
import com.lordalix.cn.activity.dress.DressSpecAdapter;
import com.lordalix.cn.tools.view.DressShowView;

import java.util.ArrayList;
import java.util.List;

public class DressBuyDialog 
		extends BaseDialogFragment {
	
	
	private DressSpecAdapter adapter;
	public int index = 0;
	/**
	 * Holds the selection state. Each spec's isClok flag marks the chosen duration, and
	 * DressItemClickListener writes it through package access. Both buttons read it back through
	 * the adapter.
	 */
	List<DressUpPageInfo.DressUpItem.DressUpSpec> specList = new ArrayList<>();
	private DressUpPageInfo.DressUpItem dressUpItem = null;
	/**
	 * Replaces the default empty list with whatever the item returns, which may be null. Every
	 * list-dependent setup in onViewCreated is guarded against that.
	 */
	public DressBuyDialog(DressUpPageInfo.DressUpItem dressbutton) {
		this.dressUpItem = dressbutton;
		specList = dressUpItem.getSpecList();
	}

	/**
	 * Draws the user's current dress with this item's id first, then overlays the item's own
	 * image, name and colour on the same view.
	 */
	private void showDressPreview(DressShowView preview, UserInfo2 userInfo) throws Exception {
		preview.showDress(userInfo, dressUpItem.getDressUpId(), false);
		if (dressUpItem != null) {
			preview.showDressItem(dressUpItem.getDressUpId(), dressUpItem.getDressUpImg(),
					dressUpItem.getDressUpName(), dressUpItem.getColor());
		}
	}

	/**
	 * Stores an index and an OnGiftConfirmListener for the caller.
	 */
	public void setIndexAndListener(int index, OnGiftConfirmListener listener) {
		this.index = index;
		this.listener = listener;
	}

	private OnGiftConfirmListener listener;

	@SuppressLint("CheckResult")
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView centerFocus = view.findViewById(R.id.center_focus);
		TextView participateTopic = view.findViewById(R.id.participate_topic);
		RecyclerView mRecyclerView = view.findViewById(R.id.im_list);
		TextView zuanshi = view.findViewById(R.id.tv_zs);
		TextView yuer = view.findViewById(R.id.tv_ye);
		TextView tv_cz = view.findViewById(R.id.tv_cz);
		ImageView dismiss = view.findViewById(R.id.iv_diss);
		DressShowView preview = view.findViewById(R.id.dress_show);
		// Shows the first spec's price by default, then lets any flagged spec override it, so the
		// last flagged one wins. With prices 10, 30 and 50 and only the second flagged, the label
		// shows 30.
		if (specList != null) {
			if (specList.size() > 0) {
				zuanshi.setText(specList.get(0).getPrice() + "");
			}
			for (int i = 0; i < specList.size(); i++) {
				if (specList.get(i).isClok()) {
					zuanshi.setText(specList.get(i).getPrice() + "");
				}
			}
		}
		dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});

		// The preview is drawn only when this user-info request emits; until then the
		// DressShowView stays empty.
		ApiFactory.getAccountApi().getUserInfo(DbHelper.getUserId2())
				.compose(RequestTransformer.singleWithFlag(getContext(), true))
				.subscribe((info) -> showDressPreview(preview, info));

		tv_cz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), BuyOrExchangeDiamondActivity.class);
				intent.putExtra("is_buy", true);
				getContext().startActivity(intent);
			}
		});

		// Refreshes the locally stored wallet before either button can be tapped. Both balance
		// checks read the diamond count from that stored wallet rather than asking the server
		// again.
		RequestKt.request(ApiFactory.getAccountApi().getUserAccountInfo(), (user) -> {
			DbHelper.executeSafely(realm -> {
				MyInfoModel wallet = DbHelper.getMyWallet();
				wallet.setDiamond(user.getDiamond());
				wallet.setCharm(user.getCharm());
			});
			yuer.setText(DateUtils.getString(user.getDiamond() + "", 9));
			return null;
		});

		// When specList is null, no grid is built and neither button gets a listener, so taps on
		// them do nothing.
		if (specList != null) {
			mRecyclerView.setHasFixedSize(true);
			// Lays the specs out as a vertical grid with four per row.
			mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
			adapter = new DressSpecAdapter(getActivity(), specList);
			adapter.setOnItemChildClickListener(new DressItemClickListener(this,zuanshi));
			mRecyclerView.setAdapter(adapter);

			centerFocus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DressUpPageInfo.DressUpItem.DressUpSpec spec = null;
					// Takes the last spec whose isClok flag is set. If none is set, the toast
					// below asks the user to pick a duration first.
					for (int i = 0; i < adapter.getData().size(); i++) {
						if (adapter.getData().get(i).isClok()) {
							spec = adapter.getData().get(i);
						}
					}
					if (spec == null) {
						showToast("请先选择购买时长");
						return;
					}
					RedDressCodeDialog codeDialog = new RedDressCodeDialog();
					// A final copy is needed because spec is reassigned in the loop and so cannot
					// be captured by the anonymous listener.
					DressUpPageInfo.DressUpItem.DressUpSpec finalSpec = spec;
					// Mode 1 is used for gifting; only onGiftSend does work here.
					codeDialog.setupWithItem(1, spec, new RedDressCodeDialog.RedDressListener() {
						@Override
						public void onUseNow() {

						}

						@Override
						public void onGiftSend(String phone) {
							MyInfoModel infoModel = DbHelper.getMyWallet();

							// Refuses a phone equal to the user's own number from the stored
							// wallet. The balance is checked only after that.
							if (infoModel.getNumber().equals(phone)) {
								showToast("不可赠送给自己哦");
							} else if (infoModel.getDiamond() < finalSpec.getPrice()) {
								showToast("丸子余额不足");
								dismissAllowingStateLoss();
								startActivity(new Intent(getActivity(), BuyOrExchangeDiamondActivity.class));
							} else {
								// Claims the selected spec's config for the entered phone. The
								// success toast appears only when the request emits.
								ApiFactory.getAccountApi().claimFreeDressUp(finalSpec.getDressUpConfigId(), phone).compose(RequestTransformer.transformDefault()).subscribe(new Consumer<Object>() {

									@Override
									public void accept(@NonNull Object data) throws Exception {
										showToast("赠送成功");
									}
								});
							}
						}
					});
					codeDialog.show(getChildFragmentManager(), "rank_code");
				}
			});
			participateTopic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DressUpPageInfo.DressUpItem.DressUpSpec spec = null;
					// Same selection rule as the gift button: the last flagged spec is used.
					for (int i = 0; i < adapter.getData().size(); i++) {
						if (adapter.getData().get(i).isClok()) {
							spec = adapter.getData().get(i);
						}
					}
					if (spec == null) {
						showToast("请先选择购买时长");
						return;
					} else {
						MyInfoModel infoModel = DbHelper.getMyWallet();
						// Checks the locally stored balance only. If it is short, the purchase is
						// never sent and the diamond purchase screen opens instead.
						if (infoModel.getDiamond() < spec.getPrice()) {
							showToast("丸子余额不足");
							dismissAllowingStateLoss();
							startActivity(new Intent(getActivity(), BuyOrExchangeDiamondActivity.class));
							return;
						}
					}
					DressUpPageInfo.DressUpItem.DressUpSpec finalSpec = spec;
					// The Integer emitted by the purchase is kept and later passed as the first
					// argument of setDressUpClothing when the user taps use-now.
					ApiFactory.getAccountApi().purchaseDressUp(spec.getDressUpConfigId()).compose(RequestTransformer.transformDefault()).subscribe(new Consumer<Integer>() {

						@Override
						public void accept(Integer value) throws Exception {
							RedDressCodeDialog codeDialog = new RedDressCodeDialog();
							// Mode 2 is the post-purchase dialog; its gift callback is left empty.
							codeDialog.setupWithItem(2, finalSpec, new RedDressCodeDialog.RedDressListener() {
								@Override
								public void onUseNow() {
									ApiFactory.getAccountApi().setDressUpClothing(value, 1).compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<Object>() {
										@Override
										public void onNext(@NonNull Object o) {
											showToast("设置成功");
											// Posts Dimension2 on EventBus after the item is set,
											// then closes this dialog.
											EventBus.post(new Dimension2());
											dismissAllowingStateLoss();
										}
									});
								}

								@Override
								public void onGiftSend(String phone) {

								}
							});
							codeDialog.show(getChildFragmentManager(), "rank_code");

						}
					});

				}
			});
		}


	}

	@Override
	protected int getLayoutRes() {
		return R.layout.view_dialog_dress_goumai;
	}

	@Override
	protected int getGravity() {
		return Gravity.CENTER;
	}

	/**
	 * Callback carrying a single string amount, stored through setIndexAndListener.
	 */
	public interface OnGiftConfirmListener {
		void onConfirm(String amount);
	}


}
