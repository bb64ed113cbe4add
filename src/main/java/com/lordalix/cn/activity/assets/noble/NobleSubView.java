/*
 * Renders the details page for one noble level inside a tab pager. loadData fetches the level's
 * NobleInfo by the ref's id. onNobleLoaded stores the result, binds the header, privilege grid,
 * buy button and protocol lines in that order, then fades the view in. A needRefresh flag lets the
 * parent defer a reload until refreshIfPending is called. Tapping buy opens a confirm dialog whose
 * result code flows through showBuyResult into handleBuyAction.
 */
package com.lordalix.cn.activity.assets.noble;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.tabpager.MViewPager3;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.payment.NobleInfo;
import com.lordalix.cn.model.payment.NobleInfo.NoblePrivilege;
import com.lordalix.cn.model.payment.NobleInfo.NobleProduct;
import com.lordalix.cn.model.payment.NobleInfo.NobleStyle;
import com.lordalix.cn.model.payment.NobleRef;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.DialogUtils;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.assets.dialog.NobleDetailDialog;
import com.lordalix.cn.activity.assets.dialog.NobleEnsureBuyDialog;

import java.util.List;

public class NobleSubView extends MPagerSub1View implements MViewPager3.PageShowListener,
    MViewPager3.TitleProvider {

  @BindView(R.id.tv_exclusive_privilege)
  TextView tvBrightCount;
  @BindView(R.id.m_list_view_privilege)
  MListView mListViewPrivilege;
  @BindView(R.id.iv_head_box)
  ImageView ivHeadBox;
  @BindView(R.id.iv_icon)
  ImageView ivIcon;
  @BindView(R.id.iv_user_head)
  ImageView ivUserHead;
  @BindView(R.id.tv_user_name)
  TextView tvUserName;
  @BindView(R.id.iv_small_medal)
  ImageView ivSmallMedal;
  @BindView(R.id.tv_privilege_status)
  TextView tvPrivilegeStatus;
  @BindView(R.id.iv_question_mark)
  ImageView ivQuestionMark;
  @BindView(R.id.tv_buy)
  TextView tvBuy;
  @BindView(R.id.ll)
  View llGive;
  @BindView(R.id.tv_renew)
  TreatyConfirmView tvRenewProtocol;
  @BindView(R.id.tv_open_protocol)
  TreatyConfirmView tvOpenProtocol;
  @BindView(R.id.iv_bg)
  ImageView ivBg;
  /**
   * Source of this page's title and the id sent to the info request.
   */
  @NonNull
  private final NobleRef noble;
  private String nobleId;
  /**
   * Set by markNeedRefresh and cleared at the start of every loadData.
   */
  private boolean needRefresh;
  /**
   * Stays null until the first response arrives, and onViewClicked ignores taps while it is null.
   */
  private NobleInfo nobleInfo = null;
  /**
   * Created on the first privilege tap and reused for later ones.
   */
  private NobleDetailDialog privilegeDetailDialog;

  public NobleSubView(Context context, @NonNull NobleRef noble) {
    super(context, noble.getTitle());
    this.noble = noble;
    // The view starts hidden this way and becomes visible through fadeIn once data is bound.
    resetAlpha();

  }


  private void bindNobleInfo(NobleInfo info) {
    NobleStyle nobleStyle = info.getTbNoble();
    final NobleStyle style = nobleStyle;
    // The animated icon plays once, and when it ends the image is replaced by the style's second
    // icon.
    AppUtils.loadAnimatedImage(getContext(), nobleStyle.getIcon(), ivIcon, false,
        new Animatable2Compat.AnimationCallback() {
          @Override
          public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            AppUtils.loadImageFallback(getContext(), style.getIconSecond(), ivIcon, 0);
          }
        });
    AppUtils.loadImageFallback(getContext(), nobleStyle.getHeadFrame(), ivHeadBox, 0);
    AppUtils.loadImageFallback(getContext(), info.getTbNoble().getMedal(), ivSmallMedal,
        0);
    AppUtils.loadImageDefault(getContext(), DbHelper.getMyWallet().getAvator(), ivUserHead);
    AppUtils.loadImageFallback(getContext(), nobleStyle.getCardPreview(), ivBg, 0);

    String nickName = DbHelper.getMyWallet().getNickname();
    // Names longer than six characters are cut to six plus an ellipsis. For example, "abcdefgh"
    // becomes "abcdef...", while a six-character name is shown unchanged.
    if (nickName.length() > 6) {
      tvUserName.setText(String.format("%s...", nickName.substring(0, 6)));
    } else {
      tvUserName.setText(nickName);
    }
    // The give row is hidden only when the user record's type is 4.
    ViewUtils.setVisible(llGive, !(info.getUserNobleInfoVo().getType() == 4));
    // Only type 2 shows the expiry date. Every other type shows the not-obtained message.
    if (info.getUserNobleInfoVo().getType() == 2) {
      tvPrivilegeStatus.setText(String.format("%s到期", info.getUserNobleInfoVo().getNobleExpire()));
    } else {
      tvPrivilegeStatus.setText("您还未获得此爵位");
    }

  }

  private void bindData(NobleInfo info) {
    bindNobleInfo(info);
    bindPrivileges(info.getTbNoblePrivilege());
    bindBuyButton(info.getUserNobleInfoVo());
    bindProtocol(info.getUserNobleInfoVo());

  }

  /**
   * A null list leaves the counter and grid untouched. Otherwise the counter shows how many
   * entries have bright equal to 1 out of the total; with 5 privileges of which 2 are bright, it
   * reads 2/5.
   */
  private void bindPrivileges(List<NoblePrivilege> privileges) {
    if (privileges == null) {
      return;
    }
    int count = 0;
    for (NoblePrivilege privilege : privileges) {
      if (privilege.getBright() == 1) {
        count++;
      }
    }
    tvBrightCount.setText(String.format("专属特权%d/%d", count, privileges.size()));
    GridLayoutHelper layoutHelper = LayoutHelperFactory.createGridHelper(3, 0);
    LayoutAdapter adapter = LayoutAdapter
        .createWithList(getContext(), R.layout.view_item_noble_privilege_item, privileges,
            layoutHelper, new IoItemBinder<NoblePrivilege>() {
              @Override
              public void bind(CommonViewHolder holder, NoblePrivilege item, int pos) {
                final ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
                final View llAll = holder.findView(R.id.ll);
                final TextView tvSummary = (TextView) holder.findView(R.id.tv_summary);
                final TextView tvTitle = (TextView) holder.findView(R.id.tv_title);

                final NoblePrivilege privilege = item;
                String summary = privilege.getRemark();
                String url = privilege.getIcon();
                String title = privilege.getTitle();

                AppUtils.loadImageFallback(NobleSubView.this.getContext(), url, ivIcon, 0);
                tvTitle.setText(title);
                tvSummary.setText(summary.trim());
                // Privileges not flagged bright are dimmed to 70 percent opacity.
                llAll.setAlpha(privilege.getBright() == 1 ? 1f : 0.7f);
                holder.containerView.setOnClickListener(v -> openPrivilegeDetail(privilege, v));
              }

              private void openPrivilegeDetail(final NoblePrivilege data, View v) {
                // Privileges without a detail image open nothing.
                if (TextUtils.isEmpty(data.getImg())) {
                  return;
                }
                if (privilegeDetailDialog == null) {
                  privilegeDetailDialog = new NobleDetailDialog();
                }
                privilegeDetailDialog.setNoble(data);
                privilegeDetailDialog.show(getFragmentManager(), "noble_privilege_detail_dialog");
              }
            });
    mListViewPrivilege.setAdapters(adapter);

  }

  private void bindProtocol(NobleProduct data) {
    String openProtocol = "开通协议";
    String openPrefix = "开通即同意";
    tvOpenProtocol.setPrefixAndLink(openPrefix, openProtocol, new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        RouterManager.openWebLink(getContext(),
            "http://front.example/#/agreement?type=openNoble", "开通协议", true);
      }
    });
    // Types 1, 2 and 3 each get their own prefix. Any other type, such as 4, keeps an empty prefix
    // but still shows the give amount as a link.
    int type = data.getType();
    String renewPrefix = "";
    if (type == 1) {
      renewPrefix = "开通返";
    } else if (type == 2) {
      renewPrefix = "续费返";
    } else if (type == 3) {
      renewPrefix = "升级返";
    }
    tvRenewProtocol.setPrefixAndLink(renewPrefix, data.getGive() + "丸子",
        new ClickableSpan() {
          @Override
          public void onClick(@NonNull View widget) {
            RouterManager.openWebLink(getContext(),
                "http://front.example/#/agreement?type=nobleRules", "贵族说明", true);
          }
        });

    ivQuestionMark.setOnClickListener(v -> openNobleRules(v));

  }

  /**
   * Each response replaces the stored info, so the buy dialog always uses the most recent data.
   */
  private void onNobleLoaded(NobleInfo info) throws Exception {
    this.nobleInfo = info;
    bindData(info);

    fadeIn();
  }


  private void openNobleRules(View v) {
    RouterManager.openWebLink(getContext(),
        "http://front.example/#/agreement?type=nobleRules", "贵族说明", true);
  }


  /**
   * Code 1 navigates to the diamond purchase screen, and any other code navigates through the
   * routed object call. It returns null to satisfy the Kotlin Unit lambda type.
   */
  private Unit handleBuyAction(Integer code) {
    if (code == 1) {
      RouterBaseManager.navigateByPath("/module/BuyOrExchangeDiamondActivity");
    } else {
      RouterBaseManager
          .navigateWithObject(getContext(), "", 65, Payload.ofCode(1));
    }
    return null;
  }

  /**
   * Code 1 selects the insufficient-balance texts, and every other code selects the success texts.
   * Code 3 also adds the line about the outfit being sent to the backpack. Confirming passes the
   * same code to handleBuyAction.
   */
  private Unit showBuyResult(Integer code) {
    String description = "";
    String title = "";
    String okButtonText = "";
    String cancelText = "";
    if (code == 1) {
      title = "丸子余额不足";
      okButtonText = "立即充值";
      cancelText = "取消";
    } else {
      title = "支付成功";
      okButtonText = "查看详情";
      cancelText = "我知道了";
    }
    if (code == 3) {
      description = "*爵位装扮已发放您的背包";
    }
    DialogUtils.showConfirmDialog(getActivity(), title, description,
        300, 0, okButtonText, cancelText, () -> handleBuyAction(code));
    return null;
  }


  private void bindBuyButton(NobleProduct data) {
    // Type 4 shows a fixed label with the wallet's noble name, without a price or action word.
    if (data.getType() == 4) {
      tvBuy.setText(String.format("您已开通%s爵位", DbHelper.getMyWallet().getNobleName()));
      return;
    }
    CharacterHelper builder = new CharacterHelper();
    String descriptionSecondary = String.format("（%s丸子/月）", data.getPrice());
    // Types outside 1 to 3 fall through with no action word, so only the price suffix is shown.
    // For example, type 2 with price 100 gives the renew text followed by the suffix for 100 per
    // month.
    switch (data.getType()) {
      case 1:
        builder.appendText("立即开通");
        break;
      case 2:
        builder.appendText("立即续费");
        break;
      case 3:
        builder.appendText("立即升级");
        break;

    }
    // The price suffix is drawn in its own colour at 0.82 of the base text size.
    builder.appendColorWithSize(descriptionSecondary, Color.parseColor("#574236"), 0.82f);
    tvBuy.setText(builder.getBuilder());

  }

  @SuppressLint("CheckResult")
  @Override
  public void loadData() {
    // The flag is cleared before the id check, so a pending refresh is dropped even when the id is
    // empty.
    needRefresh = false;
    nobleId = noble.getNobleId();
    if (TextUtils.isEmpty(nobleId)) {
      return;
    }
    loadNoble(nobleId);

  }

  public void markNeedRefresh() {
    needRefresh = true;
  }

  @SuppressLint("CheckResult")
  public void loadNoble(String id) {
    // No caching: each call issues a new request, and onNobleLoaded rebinds the whole page with
    // the result.
    ApiFactory.getAccountApi().getNoblePrivilegeInfo(id)
        .compose(RequestTransformer.singleWithContext(getContext()))
        .subscribe(info -> {
          onNobleLoaded(info);
        });

  }

  @SuppressLint("CheckResult")
  @OnClick(R.id.tv_buy)
  public void onViewClicked() {
    if (nobleInfo == null) {
      return;
    }
    // Type 4 disables buying, which matches the label set in bindBuyButton.
    if (nobleInfo.getUserNobleInfoVo().getType() == 4) {
      return;
    }
    NobleEnsureBuyDialog buyDialog = new NobleEnsureBuyDialog();
    buyDialog.setData(this.nobleInfo, noble.getTitle(), code -> showBuyResult(code));
    buyDialog.setWidthRatio(0.85f);
    buyDialog.show(getFragmentManager(), "nobleBuyDialog");
  }


  @Override

  public int getLayoutId() {
    return R.layout.view_item_noble_privilege;
  }

  /**
   * Called by the parent when this page becomes idle, and reloads only if a purchase marked it.
   */
  public void refreshIfPending() {
    if (needRefresh) {
      loadData();
    }

  }


}
