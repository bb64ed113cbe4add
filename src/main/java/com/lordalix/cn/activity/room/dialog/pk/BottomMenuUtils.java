package com.lordalix.cn.activity.room.dialog.pk;

import OooOO0O.OooO0OO.OooO00o.OooO0o_2;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.net.rx.RxSchedulers;
import com.ixrivex.common_data.router.RouterUtils;
import com.ixrivex.common_data.toast.ToastHelper;
import com.ixrivex.common_data.utils.ClickUtils;
import com.ixrivex.common_data.utils.LogUtils;
import com.ixrivex.common_data.utils.ToastUtils;
import com.ixrivex.common_data.utils.params.DynamicParams;
import com.ixrivex.common_data.view.item.menu.DialogMenuModel;
import com.ixrivex.common_data.view.item.menu.OnMenuItemClickListener;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.api.ApiRepository;
import com.lordalix.cn.model.bean.ShareInfo;
import com.lordalix.cn.config.AppConfigManager;
import com.lordalix.cn.nav.share.ShareDialog;
import com.lordalix.cn.nav.share.ShareType;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Builds the items of the room's bottom menu. bind() must be called before any create method or
 * click, because nearly every item reads presenter and most clicks dismiss dialog.
 */
public class BottomMenuUtils {
    private final String tag = "BottomMenuUtils";
    RoomMidPresenter presenter;
    private DialogFragment dialog;

    public DialogMenuModel createAutoUpseatItem() {
        DialogMenuModel autoIcon = DialogMenuModel.createToggle(
                DialogMenuModel.State.of(R.mipmap.kzysm_icon, "自动上麦", new OnMenuItemClickListener() {
                    @Override
                    public void onClick(DialogMenuModel model) {
                        if (filterFastClickCommon()) return;
                        // Here the presenter is updated before switchState. The other common
                        // toggles switch the icon first. Either way, both happen only when the
                        // fast-click filter lets the click through.
                        presenter.setAutoUpseat(true);
                        model.switchState();
                    }
                }),
                DialogMenuModel.State.of(R.mipmap.gzysm_icon, "关自动上麦", new OnMenuItemClickListener() {
                    @Override
                    public void onClick(DialogMenuModel model) {
                        if (filterFastClickCommon()) return;
                        presenter.setAutoUpseat(false);
                        model.switchState();
                    }
                })
        );
        // The second state means auto-seat is on. The menu opens in the state that matches the
        // current room info.
        if (presenter.getRoomInfo().isAutoUpseat()) autoIcon.showSecondState();
        return autoIcon;
    }

    public DialogMenuModel createBanItem() {
        return DialogMenuModel.create(R.mipmap.room_icon50, "封禁管理", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showBanManage();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createBlacklistItem() {
        return DialogMenuModel.create(R.mipmap.room_icon49, "黑名单", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showBlacklist();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createIdentityItem() {
        return
                DialogMenuModel.create(R.mipmap.room_icon51, "身份管理", new OnMenuItemClickListener() {
                    @Override
                    public void onClick(DialogMenuModel model) {
                        presenter.showIdentityManage();
                        dialog.dismissAllowingStateLoss();
                    }
                });
    }


    public DialogMenuModel createFreeMicItem() {
        DialogMenuModel freeMic =
                DialogMenuModel.createToggle(
                        DialogMenuModel.State.of(R.mipmap.button_off2, "自由麦序", new OnMenuItemClickListener() {
                            @Override
                            public void onClick(DialogMenuModel model) {
                                if (filterFastClickCommon()) return;
                                model.switchState();
                                presenter.setFreeMic(true);
                            }
                        }),
                        DialogMenuModel.State.of(R.mipmap.button_on, "自由麦序", new OnMenuItemClickListener() {
                            @Override
                            public void onClick(DialogMenuModel model) {
                                if (filterFastClickCommon()) return;
                                model.switchState();
                                presenter.setFreeMic(false);
                            }
                        })
                );
        // The second state (button_on) means free mic is on.
        if (presenter.getRoomInfo().isFreeMic()) {
            freeMic.showSecondState();
        }
        return freeMic;
    }

    /**
     * Leaving the room does not dismiss this dialog.
     */
    @OooO0o_2
    public DialogMenuModel createLeaveRoomItem() {
        return DialogMenuModel.create(R.mipmap.room_black_icon100, "离开房间", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.leaveRoom();
            }
        });
    }

    public DialogMenuModel createCloseRoomItem() {
        return DialogMenuModel.create(R.mipmap.button_off2, "关闭房间", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.closeRoom();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createWarnAllItem() {
        return DialogMenuModel.create(R.mipmap.room_icon47, "全员警告", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.warnAll();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createPublicMessageItem() {
        DialogMenuModel publicMsg = DialogMenuModel.createToggle(
                DialogMenuModel.State.of(R.mipmap.room_icon40, "公屏消息", new OnMenuItemClickListener() {
                    @Override
                    public void onClick(DialogMenuModel model) {
                        if (filterFastClickCommon()) return;
                        model.switchState();
                        presenter.setPublicScreen(true);
                    }
                }),
                DialogMenuModel.State.of(R.mipmap.button_on, "公屏消息", new OnMenuItemClickListener() {
                    @Override
                    public void onClick(DialogMenuModel model) {
                        if (filterFastClickCommon()) return;
                        model.switchState();
                        presenter.setPublicScreen(false);
                    }
                })
        );

        // The second state means the public screen is on. Its first-state click turns it on, so
        // the first icon stands for "off".
        if (presenter.getRoomInfo().isPublic()) publicMsg.showSecondState();
        return publicMsg;
    }

    public DialogMenuModel createGiftStatsItem() {
        return DialogMenuModel.create(R.mipmap.room_icon53, "收礼统计", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showStatistics();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createRoomFlowItem() {
        return DialogMenuModel.create(R.mipmap.room_icon48, "房间流水", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showRoomFlow();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createInRoomPkItem() {
        return DialogMenuModel.create(R.mipmap.fnpk_icon, "房内PK", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showInRoomPk();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createCrossRoomPkItem() {
        return DialogMenuModel.create(R.mipmap.kfjpk_icon, "跨房PK", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showCrossRoomPk();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createSoulmateItem() {
        return DialogMenuModel.create(R.mipmap.xylx_icon, "心有灵犀", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showSoulmate();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createRoomSettingsItem() {
        return DialogMenuModel.create(R.mipmap.room_icon52, "房间设置", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                // Team rooms and other rooms open the settings container with different ids. Both
                // pass the current room info.
                if (presenter.isTeamRoom()) {
                    RouterUtils.startContainer("房间设置", 20, presenter.getRoomInfo());
                } else {
                    RouterUtils.startContainer("房间设置", 5, presenter.getRoomInfo());
                }

                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createMinimizeRoomItem() {
        return DialogMenuModel.create(R.mipmap.room_black_icon103, "房间最小化", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                // Minimizing leaves the dialog for the presenter to handle; it is not dismissed
                // here.
                presenter.minimizeRoom();
            }
        });
    }

    public DialogMenuModel createReportItem() {
        return DialogMenuModel.create(R.mipmap.room_black_icon102, "举报", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                // The report is filed against the current room id and user id. The menu stays
                // open.
                RouterUtils.navigate("/module/ReportActivity", Pair.create("report_type", 1),
                        Pair.create("report_upload_id", presenter.getRoomId()),
                        Pair.create("report_userId", presenter.getUserId())
                );
            }
        });
    }

    public DialogMenuModel createOfflineItem() {
        return DialogMenuModel.create(R.mipmap.button_off2, "房间下线", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.setRoomOffline();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createRoomLockItem() {
        DialogMenuModel roomLock = DialogMenuModel.createToggle(DialogMenuModel.State.of(R.mipmap.button_on, "房间上锁", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                // Unlocking follows the same rule: setIsPwd(false) and the state switch wait for
                // the server response.
                presenter.unlockRoom(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        presenter.getRoomInfo().setIsPwd(false);
                        model.switchState();
                    }
                });
            }
        }), DialogMenuModel.State.of(R.mipmap.button_off2, "房间上锁", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                // The toggle flips only in onNext, after the server accepts the change. A failed
                // lock or unlock leaves both the icon and the room info's password flag as they
                // were.
                presenter.lockRoom(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        presenter.getRoomInfo().setIsPwd(true);
                        model.switchState();
                    }
                });

            }
        }));
        // Only the owner can change the lock. For everyone else the item is shown but disabled.
        if (!presenter.isOwner()) roomLock.disable();
        return roomLock;
    }

    public DialogMenuModel createMicToggleItem() {
        // The states are the reverse of the other toggles. The first state is the "mic on" icon
        // and clicking it turns the mic off. The second state is shown when the mic is disabled.
        DialogMenuModel micToggleItem = DialogMenuModel.createToggle(DialogMenuModel.State.of(R.mipmap.ic_room_op_maikef2, "麦克风", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                if (filterFastMicClick()) return;
                model.switchState();
                presenter.setMicEnabled(false);
                ToastUtils.show("麦克风已关闭");
            }
        }), DialogMenuModel.State.of(R.mipmap.ic_room_op_mkf, "麦克风", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                if (filterFastMicClick()) return;
                model.switchState();
                presenter.setMicEnabled(true);
                ToastUtils.show("麦克风已打开");
            }
        }));
        // The starting state comes from the live voice state, not from the room info.
        if (!presenter.getVoiceState().isMicEnable()) {
            micToggleItem.showSecondState();
        }
        return micToggleItem;
    }

    public DialogMenuModel createClearPublicScreenItem() {
        return DialogMenuModel.create(R.mipmap.ic_room_bottom_qlgp, "清理公屏", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                // The toast appears only when the clear completes. The menu is dismissed right
                // away without waiting for it.
                presenter.getPublicScreen().clear(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtils.show("公屏内容已清除");
                    }
                });
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    public DialogMenuModel createShareItem() {
        return DialogMenuModel.create(R.mipmap.room_icon46, "分享", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                if (null != presenter) {
                    try {
                        // If either share URL is empty, the click does nothing and shows no
                        // message. Both must be configured even though each share uses only one of
                        // them.
                        if (TextUtils.isEmpty(AppConfigManager.getInstance().getShareRoomUrl())
                                || TextUtils.isEmpty(AppConfigManager.getInstance().getShareAppUrl())) {

                        } else {
                            String url;
                            // Rooms whose home info pid is 16 share the plain app URL. Every other
                            // room gets a room link.
                            if (presenter.getHomeRoom().getHomeInfoBean().getPid() == 16) {
                                url = AppConfigManager.getInstance().getShareAppUrl();
                            } else {
                                StringBuilder urlBuilder = new StringBuilder();
                                // With id 123 and templateId 4 this gives
                                // "<shareRoomUrl>?ULinkID=&id=123&templateId=4". ULinkID is always
                                // sent empty.
                                urlBuilder.append(AppConfigManager.getInstance().getShareRoomUrl())
                                        .append("?ULinkID=&id=")
                                        .append(presenter.getHomeRoom().getHomeInfoBean().getId())
                                        .append("&templateId=").append(presenter.getRoomInfo().getTemplateId());
                                url = urlBuilder.toString();
                            }

                            String image;
                            if (TextUtils.isEmpty(presenter.getRoomInfo().getHomeHead())) {
                                image = AppConfigManager.getInstance().getShareDefaultImg();
                            } else {
                                // A non-empty room head image gets the image-processing suffix
                                // appended. An empty one falls back to the configured default
                                // image.
                                image = presenter.getRoomInfo().getHomeHead() + "?x-oss-process=image/format,png";
                            }
                            ShareInfo shareInfo = new ShareInfo(
                                    ShareType.ROOM_SHARE,
                                    presenter.getRoomInfo().getHomeTypeName(),
                                    image,
                                    presenter.getRoomInfo().getHomeName(),
                                    url
                            );
                            shareInfo.setRoomId(presenter.getHomeRoom().getHomeInfoBean().getId());
                            new ShareDialog(shareInfo).show(presenter.getFragmentManager(), "room_share");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    public DialogMenuModel createMatchHallItem() {
        return DialogMenuModel.create(R.mipmap.jydt_tanchu_icon, "交友大厅", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showMatchHall();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createFishTestItem() {
        return DialogMenuModel.create(R.mipmap.lxy_icon, "捞鱼测试", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showFishTest();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createSongRequestItem() {
        return DialogMenuModel.create(R.mipmap.diange_icon, "点歌", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showSongRequest();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createMeteorShowerItem() {
        return DialogMenuModel.create(R.mipmap.lxy_icon, "流星雨", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showMeteorShower();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createKaraokeItem() {
        DialogMenuModel model = DialogMenuModel.createToggle(
                DialogMenuModel.State.of(R.mipmap.kaiqikge_icon, "开启K歌", new OnMenuItemClickListener() {
                    @Override
                    public void onClick(DialogMenuModel model) {
                        // 游戏进行中不允许开启K歌
                        if (presenter.getHomeRoom().getHomeGameId() > 0) {
                            ToastHelper.showToast("游戏中无法开启K歌");
                        } else {
                            model.switchState();
                            presenter.setKSongState(true);
                            dialog.dismissAllowingStateLoss();
                        }

                    }
                }),
                DialogMenuModel.State.of(R.mipmap.gbkge_icon, "关闭K歌", new OnMenuItemClickListener() {
                    @Override
                    public void onClick(DialogMenuModel model) {
                        model.switchState();
                        presenter.setKSongState(false);
                        dialog.dismissAllowingStateLoss();
                    }
                })
        );

        if (presenter.getRoomInfo().isKsongState()) model.showSecondState();
        return model;
    }

    public DialogMenuModel createClearMicValueItem() {
        return DialogMenuModel.create(R.mipmap.room_icon45, "清零麦位值", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                // Clearing mic values goes through the shared 800 ms filter and keeps the menu
                // open.
                if (filterFastClickCommon()) return;
                presenter.clearMicValue();
            }
        });
    }

    public DialogMenuModel createGiftEffectItem() {
        DialogMenuModel giftEffect =
                DialogMenuModel.createToggle(DialogMenuModel.State.of(R.mipmap.button_on, "礼物特效", new OnMenuItemClickListener() {
                    @Override
                    public void onClick(DialogMenuModel model) {
                        if (filterFastClickCommon()) return;
                        model.switchState();
                        presenter.setGiftPlay(false);
                    }
                }), DialogMenuModel.State.of(R.mipmap.button_off2, "礼物特效", new OnMenuItemClickListener() {
                    @Override
                    public void onClick(DialogMenuModel model) {
                        if (filterFastClickCommon()) return;
                        model.switchState();
                        presenter.setGiftPlay(true);
                    }
                }));
        if (!presenter.getHomeRoom().isGiftPlay()) {
            giftEffect.showSecondState();
        }
        return giftEffect;
    }

    public DialogMenuModel createWelcomeItem() {
        return DialogMenuModel.create(R.mipmap.hyy_icon, "欢迎语", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showWelcome();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createMicStatsItem() {
        return DialogMenuModel.create(R.mipmap.room_icon53, "麦位统计", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                // This uses the same presenter call as the gift statistics item.
                presenter.showStatistics();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createPkItem() {
        // The badge is read once, when the item is created. An invite that arrives while the menu
        // is open does not update it.
        return DialogMenuModel.createWithBadge(R.mipmap.ic_room_bottom_menu_pk, "PK", presenter.getHomeRoom().hasOutsidePkInvite(), new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                presenter.showPk();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public DialogMenuModel createPostDynamicItem() {
        return DialogMenuModel.create(R.mipmap.ffjdt_icon, "发房间动态", new OnMenuItemClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(DialogMenuModel model) {
                if (null != presenter) {
                    try {
                        // 已有动态时打开动态内容，否则进入编辑
                        ApiRepository.getInstance().getRoomDynamic(presenter.getRoomId())
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe((dynamicBean) -> {

                                    if (dynamicBean.isHasDynamic()) {
                                        RouterUtils.startContainer("动态广告内容",
                                                72,
                                                DynamicParams.ofDetail(presenter.getRoomId(), dynamicBean));
                                    } else {
                                        RouterUtils.startContainer("编辑动态广告内容",
                                                1,
                                                DynamicParams.ofEdit(3, false, presenter.getRoomId()));
                                    }

                                });
                        // The menu closes at once, before the dynamic request returns. The next
                        // screen then opens from the callback.
                        dialog.dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    // 防止频繁点击
    private boolean filterFastClickCommon() {
        // All toggles that use this helper share the "bottom_common_status" key. A click on one
        // item within 800 ms of a click on another item is also dropped, not just repeats on the
        // same item.
        if (ClickUtils.isFastClick("bottom_common_status", 800, TimeUnit.MILLISECONDS)) {
            LogUtils.log("BottomMenuUtils", "filterFastClickCommon: 点击太快");
            return true;
        }
        return false;
    }

    // 防止频繁开关麦克风
    private boolean filterFastMicClick() {
        // The microphone uses its own key and a shorter 500 ms window, so it is not blocked by
        // recent clicks on other toggles. Unlike the common filter, it tells the user with a
        // toast.
        if (ClickUtils.isFastClick("mic_status", 500, TimeUnit.MILLISECONDS)) {
            ToastHelper.showToast("请不要频繁开关麦克风~");
            return true;
        }
        return false;

    }

    /**
     * Sets the presenter and dialog used by every item built afterwards. Items created before this
     * call hit a null presenter.
     */
    public void bind(RoomMidPresenter presenter, DialogFragment dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    public DialogMenuModel createSoundItem() {


        // The first state means sound is on, and its click mutes the speaker. The second state is
        // shown when the speaker is disabled.
        DialogMenuModel sound = DialogMenuModel.createToggle(DialogMenuModel.State.of(R.mipmap.button_on, "声音", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                if (filterFastClickCommon()) return;
                model.switchState();
                presenter.setSpeakerMuted(true);

                ToastUtils.show("声音已关闭");
            }
        }), DialogMenuModel.State.of(R.mipmap.button_off2, "声音", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
                if (filterFastClickCommon()) return;
                model.switchState();
                presenter.setSpeakerMuted(false);
                ToastUtils.show("声音已打开");
            }
        }));
        // If the voice state cannot be read, the error is logged and the item stays in the "sound
        // on" state instead of failing the whole menu.
        try {
            if (!presenter.getVoiceState().isSpeakerEnable()) {
                sound.showSecondState();
            }
        } catch (Exception e) {
            LogUtils.logError(tag, "getSoundItem: ", e);
        }
        return sound;
    }

    /**
     * Owners get a placeholder. Everyone else gets null, so callers must skip a null item rather
     * than add it.
     */
    public DialogMenuModel createOptionalItem() {
        if (presenter.isOwner()) {
            return DialogMenuModel.createPlaceholder();
        }
        return null;
    }

    public DialogMenuModel createMicItem() {
        // The click listener is empty, so tapping this item has no effect.
        DialogMenuModel micItem = DialogMenuModel.create(R.mipmap.maikef_no_click_icon, "麦克风", new OnMenuItemClickListener() {
            @Override
            public void onClick(DialogMenuModel model) {
            }
        });
        return micItem;
    }
}
