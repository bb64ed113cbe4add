/*
 * Binds PersonHomeActivity's profile-page views into its fields, wires eleven of them to the
 * activity's single OnClick handler, and undoes both in unbind. The constructor looks up each id
 * under the source view and stores a typed reference in the activity. For each clickable view it
 * also keeps the raw view in a private field, which unbind later uses to detach the listener,
 * because the activity's own references are nulled first. Construction must follow the layout
 * being set, and unbind may run only once.
 */
package com.lordalix.cn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView4;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.tools.view.DynamicCountdownView;
import com.lordalix.cn.tools.view.WeekGiftView;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;
import com.lordalix.cn.tools.view.user.UserLabelView;
import com.zhpan.bannerview.BannerViewPager;

public class PersonHomeActivity_ViewBinding implements Unbinder {
  private PersonHomeActivity target;

  /**
   * Raw view behind ivLiveFollow, kept only so unbind can remove its click listener; the other
   * ...View fields below serve the same purpose for their views.
   */
  private View ivLiveFollowView;

  private View editInfoView;

  private View participateTopicView;

  private View topicDetailImgView;

  private View topicDetailLookView;

  private View tvNoteContentLLView;

  private View topBackView;

  private View settingView;

  private View centerFocusView;

  private View guildNameView;

  private View ivIshomeView;

  /**
   * Searches the activity's decor view, so any id in the window can be found; calling this before
   * the layout is inflated makes the first required lookup throw.
   */
  @UiThread
  public PersonHomeActivity_ViewBinding(PersonHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it directly rather than reading
   * this.target, which is why unbind has to remove those listeners explicitly.
   */
  @UiThread
  public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
    this.target = target;

    // Reused for every clickable view; it holds the untyped lookup so the listener can be set on
    // it after castView has stored the typed reference.
    View view;
    target.parentCl = Utils.findRequiredViewAsType(source, R.id.parent_cl, "field 'parentCl'", ConstraintLayout.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", BannerViewPager.class);
    target.personFrame = Utils.findRequiredViewAsType(source, R.id.person_frame, "field 'personFrame'", ImageView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.ivTopName2 = Utils.findRequiredViewAsType(source, R.id.ivTopName2, "field 'ivTopName2'", TextView.class);
    // Clickable bindings take two steps: findRequiredView fails if the id is missing, then
    // castView fails if the view is not an ImageView. The description names both the field and the
    // method, so the error says what the binding was for.
    view = Utils.findRequiredView(source, R.id.iv_live_follow, "field 'ivLiveFollow' and method 'OnClick'");
    target.ivLiveFollow = Utils.castView(view, R.id.iv_live_follow, "field 'ivLiveFollow'", ImageView.class);
    ivLiveFollowView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; every clickable
    // view here forwards to the same target.OnClick, which has to tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The id ivEditInfo maps to the field editInfo; ids and field names differ in several bindings
    // (ivTopBack, ivSetting, iv_guild_img too), so search by id when tracing a view.
    view = Utils.findRequiredView(source, R.id.ivEditInfo, "field 'editInfo' and method 'OnClick'");
    target.editInfo = Utils.castView(view, R.id.ivEditInfo, "field 'editInfo'", ImageView.class);
    editInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // participateTopic is a TextView, yet it follows the same find, cast, store and listen
    // sequence as the image views.
    view = Utils.findRequiredView(source, R.id.participate_topic, "field 'participateTopic' and method 'OnClick'");
    target.participateTopic = Utils.castView(view, R.id.participate_topic, "field 'participateTopic'", TextView.class);
    participateTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The cast targets CircleImageView from the common_data module, so the layout must declare
    // that exact class (or a subclass) at this id.
    view = Utils.findRequiredView(source, R.id.topic_detail_img, "field 'topicDetailImg' and method 'OnClick'");
    target.topicDetailImg = Utils.castView(view, R.id.topic_detail_img, "field 'topicDetailImg'", CircleImageView.class);
    topicDetailImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Bindings without a click handler need only findRequiredViewAsType, which does the lookup and
    // the checked cast in one call and keeps no raw view.
    target.ivPretty = Utils.findRequiredViewAsType(source, R.id.iv_pretty, "field 'ivPretty'", ImageView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.topicDetailTitle = Utils.findRequiredViewAsType(source, R.id.topic_detail_title, "field 'topicDetailTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topic_detail_look, "field 'topicDetailLook' and method 'OnClick'");
    target.topicDetailLook = Utils.castView(view, R.id.topic_detail_look, "field 'topicDetailLook'", TextView.class);
    topicDetailLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvOriginNickName = Utils.findRequiredViewAsType(source, R.id.tv_origin_nickname, "field 'tvOriginNickName'", TextView.class);
    // The LinearLayout tvNoteContentLL itself receives clicks; tvNoteContentImg and tvNoteContent,
    // bound just after it, get no listener here.
    view = Utils.findRequiredView(source, R.id.tv_note_content_ll, "field 'tvNoteContentLL' and method 'OnClick'");
    target.tvNoteContentLL = Utils.castView(view, R.id.tv_note_content_ll, "field 'tvNoteContentLL'", LinearLayout.class);
    tvNoteContentLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.banner_tag = Utils.findRequiredViewAsType(source, R.id.banner_tag, "field 'banner_tag'", LinearLayout.class);
    target.tvNoteContentImg = Utils.findRequiredViewAsType(source, R.id.tv_note_content_img, "field 'tvNoteContentImg'", ImageView.class);
    target.tvNoteContent = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'tvNoteContent'", TextView.class);
    target.topicDetail = Utils.findRequiredViewAsType(source, R.id.topic_detail, "field 'topicDetail'", TextView.class);
    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.ivTopImg, "field 'ivTopImg'", ImageView.class);
    // Toolbar, collapsing layout, app bar, tab pager, coordinator and refresh layout are bound as
    // fields only; this binding attaches no listeners to any of them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapseLayout = Utils.findRequiredViewAsType(source, R.id.collapseLayout, "field 'collapseLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView4.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // topBack and setting each get their own listener instance, but both still call the same
    // OnClick method.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'topBack' and method 'OnClick'");
    target.topBack = Utils.castView(view, R.id.ivTopBack, "field 'topBack'", ImageView.class);
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'setting' and method 'OnClick'");
    target.setting = Utils.castView(view, R.id.ivSetting, "field 'setting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivTopName = Utils.findRequiredViewAsType(source, R.id.ivTopName, "field 'ivTopName'", TextView.class);
    target.copyNumber = Utils.findRequiredViewAsType(source, R.id.copy_number, "field 'copyNumber'", TextView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.locationInfo = Utils.findRequiredViewAsType(source, R.id.location_info, "field 'locationInfo'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    // centerFocus and guildName are TextViews with click handlers, while tvGuildInfo, bound
    // between them, is display-only.
    view = Utils.findRequiredView(source, R.id.center_focus, "field 'centerFocus' and method 'OnClick'");
    target.centerFocus = Utils.castView(view, R.id.center_focus, "field 'centerFocus'", TextView.class);
    centerFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvGuildInfo = Utils.findRequiredViewAsType(source, R.id.tv_guild_info, "field 'tvGuildInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guild_name, "field 'guildName' and method 'OnClick'");
    target.guildName = Utils.castView(view, R.id.guild_name, "field 'guildName'", TextView.class);
    guildNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.guildImg = Utils.findRequiredViewAsType(source, R.id.iv_guild_img, "field 'guildImg'", ImageView.class);
    // clGuild, clVoice and viewTestPlay use findRequiredView with no cast, so any view type at
    // these ids is accepted and the activity sees each as a plain View.
    target.clGuild = Utils.findRequiredView(source, R.id.cl_guild, "field 'clGuild'");
    target.weekGiftView = Utils.findRequiredViewAsType(source, R.id.week_gift_view, "field 'weekGiftView'", WeekGiftView.class);
    target.userLabelView = Utils.findRequiredViewAsType(source, R.id.user_label_view, "field 'userLabelView'", UserLabelView.class);
    target.clVoice = Utils.findRequiredView(source, R.id.cl_voice, "field 'clVoice'");
    // voicePlayView must be a DynamicCountdownView from the app's tools package; the cast is
    // checked at bind time, not when the view is first used.
    target.voicePlayView = Utils.findRequiredViewAsType(source, R.id.voice_play_view, "field 'voicePlayView'", DynamicCountdownView.class);
    target.ivPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'ivPlayState'", ImageView.class);
    target.room_gif3 = Utils.findRequiredViewAsType(source, R.id.room_gif3, "field 'room_gif3'", ImageView.class);
    // ivIshome is the last of the eleven clickable views; its raw view goes to ivIshomeView for
    // removal of the listener.
    view = Utils.findRequiredView(source, R.id.iv_ishome, "field 'ivIshome' and method 'OnClick'");
    target.ivIshome = Utils.castView(view, R.id.iv_ishome, "field 'ivIshome'", ImageView.class);
    ivIshomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.iv_live_avatar = Utils.findRequiredViewAsType(source, R.id.iv_live_avatar, "field 'iv_live_avatar'", UserImageSvgaView.class);
    target.viewTestPlay = Utils.findRequiredView(source, R.id.viewTestPlay, "field 'viewTestPlay'");
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first so the instance field can be nulled before the activity's
    // fields are cleared; a second call then sees null and throws.
    PersonHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree, so activity code
    // that touches these fields after unbind gets a NullPointerException.
    target.parentCl = null;
    target.ivDefault = null;
    target.personFrame = null;
    target.tvFans = null;
    target.ivTopName2 = null;
    target.ivLiveFollow = null;
    target.editInfo = null;
    target.participateTopic = null;
    target.topicDetailImg = null;
    target.ivPretty = null;
    target.ivMedal = null;
    target.topicDetailTitle = null;
    target.topicDetailLook = null;
    target.tvOriginNickName = null;
    target.tvNoteContentLL = null;
    target.banner_tag = null;
    target.tvNoteContentImg = null;
    target.tvNoteContent = null;
    target.topicDetail = null;
    target.ivTopImg = null;
    target.toolbar = null;
    target.collapseLayout = null;
    target.appBarLayout = null;
    target.mTabPagerView = null;
    target.coordinator = null;
    target.refreshLayout = null;
    target.topBack = null;
    target.setting = null;
    target.ivTopName = null;
    target.copyNumber = null;
    target.clTop = null;
    target.cl = null;
    target.locationInfo = null;
    target.tvRegister = null;
    target.centerFocus = null;
    target.tvGuildInfo = null;
    target.guildName = null;
    target.guildImg = null;
    target.clGuild = null;
    target.weekGiftView = null;
    target.userLabelView = null;
    target.clVoice = null;
    target.voicePlayView = null;
    target.ivPlayState = null;
    target.room_gif3 = null;
    target.ivIshome = null;
    target.iv_live_avatar = null;
    target.viewTestPlay = null;
    target.beizhu = null;

    // Listeners are detached through the private raw-view fields because the activity's typed
    // fields were just nulled; without this each view would keep a listener that still holds the
    // activity.
    ivLiveFollowView.setOnClickListener(null);
    ivLiveFollowView = null;
    editInfoView.setOnClickListener(null);
    editInfoView = null;
    participateTopicView.setOnClickListener(null);
    participateTopicView = null;
    topicDetailImgView.setOnClickListener(null);
    topicDetailImgView = null;
    topicDetailLookView.setOnClickListener(null);
    topicDetailLookView = null;
    tvNoteContentLLView.setOnClickListener(null);
    tvNoteContentLLView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    centerFocusView.setOnClickListener(null);
    centerFocusView = null;
    guildNameView.setOnClickListener(null);
    guildNameView = null;
    ivIshomeView.setOnClickListener(null);
    ivIshomeView = null;
  }
}
