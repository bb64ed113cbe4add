/*
 * Builds the ItemModel entries of a room's bottom menu dialog, one factory method per entry. Each
 * entry wires a tap to a call on the bound RoomMidPresenter, to a router navigation, or to a share
 * dialog. bind must run first, because the factories and the listeners read the presenter and
 * dialog fields it sets. Two-state toggles are built with ItemModel.createFromStates and take
 * their starting state from presenter data at creation time; their listeners advance the state and
 * push the new setting to the presenter. Most toggle taps pass through one of two throttles, and
 * most one-shot actions close the host dialog after acting.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.DialogFragment;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.item.model.ItemModel;
import com.ixrivex.common_data.view.item.model.ModelSelectListener;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.bean.ShareInfo;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.nav.share.ShareDialog;
import com.lordalix.cn.nav.share.ShareType;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * The only state is the bound presenter and dialog. Every anonymous listener reads these fields
 * when tapped, not when built, so rebinding changes what items already created will call.
 */
public class BottomMenuUtils {
    /**
     * Log tag used only by createSoundItem's error log; filterFastClickCommon passes its own
     * literal instead.
     */
    private final String tag = "BottomMenuUtils";
    /**
     * Null until bind runs. Factories that read presenter data while building, such as
     * createAutoUpseatItem, would throw a NullPointerException if called earlier.
     */
    RoomMidPresenter presenter;
    /**
     * Host dialog that action items close with dismissAllowingStateLoss, which does not throw when
     * the host's state has already been saved.
     */
    private DialogFragment dialog;

    /**
     * Two-state toggle: the first state's listener sends true to setVisible and the second state's
     * listener sends false.
     */
    public ItemModel createAutoUpseatItem() {
        ItemModel autoIcon = ItemModel.createFromStates(
                ItemModel.ItemState.create(R.mipmap.kzysm_icon, "自动上麦", new ModelSelectListener() {
                    @Override
                    public void onSelect(ItemModel model) {
                        if (filterFastClickCommon()) return;
                        // Here the presenter is updated before moveToNextState. The other common
                        // toggles switch the icon first. Either way, both happen only when the
                        // fast-click filter lets the click through.
                        presenter.setVisible(true);
                        model.moveToNextState();
                    }
                }),
                ItemModel.ItemState.create(R.mipmap.gzysm_icon, "关自动上麦", new ModelSelectListener() {
                    @Override
                    public void onSelect(ItemModel model) {
                        if (filterFastClickCommon()) return;
                        presenter.setVisible(false);
                        model.moveToNextState();
                    }
                })
        );
        // Read once at build time: if auto-upseat is already on, restoreLastState moves the item
        // off its default first state. Later changes to home info do not update an item that
        // already exists.
        if (presenter.getHomeInfo().isAutoUpseat()) autoIcon.restoreLastState();
        return autoIcon;
    }

    public ItemModel createBanItem() {
        return ItemModel.create(R.mipmap.room_icon50, "封禁管理", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.showBannedListDialog();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createBlacklistItem() {
        return ItemModel.create(R.mipmap.room_icon49, "黑名单", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.showBlackListDialog();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createIdentityItem() {
        return
                ItemModel.create(R.mipmap.room_icon51, "身份管理", new ModelSelectListener() {
                    @Override
                    public void onSelect(ItemModel model) {
                        presenter.showAuthorListDialog();
                        dialog.dismissAllowingStateLoss();
                    }
                });
    }


    /**
     * Unlike the auto-upseat toggle, this switches the icon before calling setCollapsed. The first
     * state sends true, the second sends false, and isFreeMic picks the starting state.
     */
    public ItemModel createFreeMicItem() {
        ItemModel freeMic =
                ItemModel.createFromStates(
                        ItemModel.ItemState.create(R.mipmap.button_off2, "自由麦序", new ModelSelectListener() {
                            @Override
                            public void onSelect(ItemModel model) {
                                if (filterFastClickCommon()) return;
                                model.moveToNextState();
                                presenter.setCollapsed(true);
                            }
                        }),
                        ItemModel.ItemState.create(R.mipmap.button_on, "自由麦序", new ModelSelectListener() {
                            @Override
                            public void onSelect(ItemModel model) {
                                if (filterFastClickCommon()) return;
                                model.moveToNextState();
                                presenter.setCollapsed(false);
                            }
                        })
                );
        if (presenter.getHomeInfo().isFreeMic()) {
            freeMic.restoreLastState();
        }
        return freeMic;
    }

    /**
     * Calls joinRoom without dismissing the host dialog, unlike most action items here.
     */
    @NonNull
    public ItemModel createLeaveRoomItem() {
        return ItemModel.create(R.mipmap.room_black_icon100, "离开房间", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.joinRoom();
            }
        });
    }

    /**
     * Calls startGame on the presenter, then dismisses the host dialog.
     */
    public ItemModel createCloseRoomItem() {
        return ItemModel.create(R.mipmap.button_off2, "关闭房间", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.startGame();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createWarnAllItem() {
        return ItemModel.create(R.mipmap.room_icon47, "全员警告", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.showGlobalWarnDefault();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The first state sends true to setGiftVisible and the second sends false. isPublic on home
     * info chooses the starting state once, at build time.
     */
    public ItemModel createPublicMessageItem() {
        ItemModel publicMsg = ItemModel.createFromStates(
                ItemModel.ItemState.create(R.mipmap.room_icon40, "公屏消息", new ModelSelectListener() {
                    @Override
                    public void onSelect(ItemModel model) {
                        if (filterFastClickCommon()) return;
                        model.moveToNextState();
                        presenter.setGiftVisible(true);
                    }
                }),
                ItemModel.ItemState.create(R.mipmap.button_on, "公屏消息", new ModelSelectListener() {
                    @Override
                    public void onSelect(ItemModel model) {
                        if (filterFastClickCommon()) return;
                        model.moveToNextState();
                        presenter.setGiftVisible(false);
                    }
                })
        );

        if (presenter.getHomeInfo().isPublic()) publicMsg.restoreLastState();
        return publicMsg;
    }

    /**
     * Shares its presenter call, clearSeatUsers, and its icon with createMicStatsItem; only the
     * label differs.
     */
    public ItemModel createGiftStatsItem() {
        return ItemModel.create(R.mipmap.room_icon53, "收礼统计", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.clearSeatUsers();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createRoomFlowItem() {
        return ItemModel.create(R.mipmap.room_icon48, "房间流水", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.toggleSwitch();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createInRoomPkItem() {
        return ItemModel.create(R.mipmap.fnpk_icon, "房内PK", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.showInsidePkDialog();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createCrossRoomPkItem() {
        return ItemModel.create(R.mipmap.kfjpk_icon, "跨房PK", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.showOutsidePkDialog();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createSoulmateItem() {
        return ItemModel.create(R.mipmap.xylx_icon, "心有灵犀", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.onPause();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Routes to the same path with the home info as payload. The integer passed is 20 while
     * presenter.isLoading() is true and 5 otherwise, and the dialog is dismissed in both cases.
     */
    public ItemModel createRoomSettingsItem() {
        return ItemModel.create(R.mipmap.room_icon52, "房间设置", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                if (presenter.isLoading()) {
                    RouterBaseManager.navigateByPathWithObject("房间设置", 20, presenter.getHomeInfo());
                } else {
                    RouterBaseManager.navigateByPathWithObject("房间设置", 5, presenter.getHomeInfo());
                }

                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Only calls setTopVisible(false); the host dialog is left open.
     */
    public ItemModel createMinimizeRoomItem() {
        return ItemModel.create(R.mipmap.room_black_icon103, "房间最小化", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.setTopVisible(false);
            }
        });
    }

    public ItemModel createReportItem() {
        return ItemModel.create(R.mipmap.room_black_icon102, "举报", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                // Maps presenter data onto report extras: report_type is fixed at 1,
                // report_upload_id gets getRoomName() and report_userId gets getRoomId(). The host
                // dialog stays open.
                RouterBaseManager.navigateByPathWithPairs("/module/ReportActivity", Pair.create("report_type", 1),
                        Pair.create("report_upload_id", presenter.getRoomName()),
                        Pair.create("report_userId", presenter.getRoomId())
                );
            }
        });
    }

    /**
     * Calls confirmLeaveRoom and then dismisses the host dialog. createLeaveRoomItem instead calls
     * joinRoom and leaves the dialog open.
     */
    public ItemModel createOfflineItem() {
        return ItemModel.create(R.mipmap.button_off2, "房间下线", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.confirmLeaveRoom();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Unlike the other toggles, neither listener advances the state itself. Each hands an observer
     * to the presenter and flips isPwd and the item only inside onNext, so if no value is emitted,
     * the item and home info stay as they were. No click throttle is applied.
     */
    public ItemModel createRoomLockItem() {
        ItemModel roomLock = ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.button_on, "房间上锁", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.requestRoomLock(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        // On success, home info is marked as having no password before the item
                        // advances.
                        presenter.getHomeInfo().setIsPwd(false);
                        model.moveToNextState();
                    }
                });
            }
        }), ItemModel.ItemState.create(R.mipmap.button_off2, "房间上锁", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                // The second state goes through showRoomLock instead; its success marks a password
                // as set and moves the item back to the first state.
                presenter.showRoomLock(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        presenter.getHomeInfo().setIsPwd(true);
                        model.moveToNextState();
                    }
                });

            }
        }));
        // The second state (button_off2) means the room has no password.
        if (!presenter.getHomeInfo().isPwd()) roomLock.restoreLastState();
        // When the user is not seated, the item is given its current icon and hint with an empty
        // listener, so taps do nothing. This runs after the password check, so the shown icon
        // still reflects it.
        if (!presenter.isSeated()) roomLock.applyUnselectedState(roomLock.getIconRes(), roomLock.getHint(), model -> { });
        return roomLock;
    }

    /**
     * Uses the 500 ms mic throttle rather than the common one. The first state sends false to
     * setHomeVisible and shows a closed toast; the second sends true and shows an open toast.
     */
    public ItemModel createMicToggleItem() {
        ItemModel micToggleItem = ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.ic_room_op_maikef2, "麦克风", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                if (filterFastMicClick()) return;
                model.moveToNextState();
                presenter.setHomeVisible(false);
                ToastUtil.show("麦克风已关闭");
            }
        }), ItemModel.ItemState.create(R.mipmap.ic_room_op_mkf, "麦克风", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                if (filterFastMicClick()) return;
                model.moveToNextState();
                presenter.setHomeVisible(true);
                ToastUtil.show("麦克风已打开");
            }
        }));
        // The starting state comes from room settings, not home info: a disabled mic moves the
        // item to its second state. Unlike in createSoundItem, this read is not wrapped in a try
        // block.
        if (!presenter.getRoomSettings().isMicEnable()) {
            micToggleItem.restoreLastState();
        }
        return micToggleItem;
    }

    public ItemModel createClearPublicScreenItem() {
        return ItemModel.create(R.mipmap.ic_room_bottom_qlgp, "清理公屏", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                // The toast fires only when loadRoomOverview invokes the consumer. The dismissal
                // below runs as soon as the call returns and does not wait for it.
                presenter.getPkProgress().loadRoomOverview(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtil.show("公屏内容已清除");
                    }
                });
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    public ItemModel createShareItem() {
        return ItemModel.create(R.mipmap.room_icon46, "分享", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                // Builds a share payload only when both share URLs from DbHelper's config instance
                // are non-empty. If either is empty, the tap does nothing and shows no message.
                if (null != presenter) {
                    try {
                        if (TextUtils.isEmpty(DbHelper.getOssConfigInstance().getShareRoomUrl())
                                || TextUtils.isEmpty(DbHelper.getOssConfigInstance().getShareAppUrl())) {

                        } else {
                            String url;
                            // A pid of 16 shares the plain app URL; any other pid builds a room
                            // link from the room URL. For example, id 123 and template id 4 give
                            // <roomUrl>?ULinkID=&id=123&templateId=4, with ULinkID left empty.
                            if (presenter.getRoomData().getHomeInfoBean().getPid() == 16) {
                                url = DbHelper.getOssConfigInstance().getShareAppUrl();
                            } else {
                                StringBuilder urlBuilder = new StringBuilder();
                                urlBuilder.append(DbHelper.getOssConfigInstance().getShareRoomUrl())
                                        .append("?ULinkID=&id=")
                                        .append(presenter.getRoomData().getHomeInfoBean().getId())
                                        .append("&templateId=").append(presenter.getHomeInfo().getTemplateId());
                                url = urlBuilder.toString();
                            }

                            String image;
                            // An empty home head falls back to the config's default share image.
                            // Otherwise, the head URL gets a query that asks for PNG format.
                            if (TextUtils.isEmpty(presenter.getHomeInfo().getHomeHead())) {
                                image = DbHelper.getOssConfigInstance().getShareDefaultImg();
                            } else {
                                image = presenter.getHomeInfo().getHomeHead() + "?x-oss-process=image/format,png";
                            }
                            ShareInfo shareInfo = new ShareInfo(
                                    ShareType.ROOM_SHARE,
                                    presenter.getHomeInfo().getHomeTypeName(),
                                    image,
                                    presenter.getHomeInfo().getHomeName(),
                                    url
                            );
                            // The room id is set after construction from the room data's home info
                            // bean, the same id placed in the room link.
                            shareInfo.setRoomId(presenter.getRoomData().getHomeInfoBean().getId());
                            new ShareDialog(shareInfo).show(presenter.getFragmentManager(), "room_share");
                        }
                    } catch (Exception e) {
                        // The share item never dismisses the host dialog. Any exception thrown
                        // while building or showing the share dialog is printed and otherwise
                        // ignored.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    public ItemModel createMatchHallItem() {
        return ItemModel.create(R.mipmap.jydt_tanchu_icon, "交友大厅", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.onStart();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createFishTestItem() {
        return ItemModel.create(R.mipmap.lxy_icon, "捞鱼测试", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.showSkyFallBoxDialog();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Calls stopRecording on the presenter, then dismisses the host dialog.
     */
    public ItemModel createSongRequestItem() {
        return ItemModel.create(R.mipmap.diange_icon, "点歌", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.stopRecording();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Shares its icon with createFishTestItem but calls showSkyFallBox rather than
     * showSkyFallBoxDialog.
     */
    public ItemModel createMeteorShowerItem() {
        return ItemModel.create(R.mipmap.lxy_icon, "流星雨", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.showSkyFallBox();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createKaraokeItem() {
        ItemModel model = ItemModel.createFromStates(
                ItemModel.ItemState.create(R.mipmap.kaiqikge_icon, "开启K歌", new ModelSelectListener() {
                    // Only turning karaoke on is guarded. While getHomeGameId() is above zero, a
                    // toast is shown and neither the state nor the dialog changes. Turning it off
                    // always advances, calls setAdminEnabled(false) and dismisses. Neither state
                    // uses a click throttle.
                    @Override
                    public void onSelect(ItemModel model) {
                        // 游戏进行中不允许开启K歌
                        if (presenter.getRoomData().getHomeGameId() > 0) {
                            ToastUtil.showToast("游戏中无法开启K歌");
                        } else {
                            model.moveToNextState();
                            presenter.setAdminEnabled(true);
                            dialog.dismissAllowingStateLoss();
                        }

                    }
                }),
                ItemModel.ItemState.create(R.mipmap.gbkge_icon, "关闭K歌", new ModelSelectListener() {
                    @Override
                    public void onSelect(ItemModel model) {
                        model.moveToNextState();
                        presenter.setAdminEnabled(false);
                        dialog.dismissAllowingStateLoss();
                    }
                })
        );

        // isKsongState is read at build time and selects the second state when karaoke is already
        // on.
        if (presenter.getHomeInfo().isKsongState()) model.restoreLastState();
        return model;
    }

    public ItemModel createClearMicValueItem() {
        return ItemModel.create(R.mipmap.room_icon45, "清零麦位值", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                // Goes through the common throttle even though this is a one-shot action, so
                // resetAction runs at most once per window. The host dialog stays open.
                if (filterFastClickCommon()) return;
                presenter.resetAction();
            }
        });
    }

    /**
     * The starting state comes from room data's isGiftPlay, not home info: when it is false, the
     * item starts in its second state. The first state sends false to setPermission and the second
     * sends true.
     */
    public ItemModel createGiftEffectItem() {
        ItemModel giftEffect =
                ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.button_on, "礼物特效", new ModelSelectListener() {
                    @Override
                    public void onSelect(ItemModel model) {
                        if (filterFastClickCommon()) return;
                        model.moveToNextState();
                        presenter.setPermission(false);
                    }
                }), ItemModel.ItemState.create(R.mipmap.button_off2, "礼物特效", new ModelSelectListener() {
                    @Override
                    public void onSelect(ItemModel model) {
                        if (filterFastClickCommon()) return;
                        model.moveToNextState();
                        presenter.setPermission(true);
                    }
                }));
        if (!presenter.getRoomData().isGiftPlay()) {
            giftEffect.restoreLastState();
        }
        return giftEffect;
    }

    public ItemModel createWelcomeItem() {
        return ItemModel.create(R.mipmap.hyy_icon, "欢迎语", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.detachView();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createMicStatsItem() {
        return ItemModel.create(R.mipmap.room_icon53, "麦位统计", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.clearSeatUsers();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createPkItem() {
        // The selected flag is passed as a boolean read once from hasOutsidePkInvite when built.
        // An invite arriving later does not change an item already shown.
        return ItemModel.createSelectable(R.mipmap.ic_room_bottom_menu_pk, "PK", presenter.getRoomData().hasOutsidePkInvite(), new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                presenter.clearMessages();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public ItemModel createPostDynamicItem() {
        return ItemModel.create(R.mipmap.ffjdt_icon, "发房间动态", new ModelSelectListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onSelect(ItemModel model) {
                if (null != presenter) {
                    try {
                        // 已有动态时打开动态内容，否则进入编辑
                        ApiFactory.getAccountApi().getHomeDynamics(presenter.getRoomName())
                                .compose(RequestTransformer.defaultSingleTransformer())
                                .subscribe((dynamicBean) -> {

                                    if (dynamicBean.isHasDynamic()) {
                                        RouterBaseManager.navigateByPathWithObject("动态广告内容",
                                                72,
                                                Payload.ofTagData(presenter.getRoomName(), dynamicBean));
                                    } else {
                                        RouterBaseManager.navigateByPathWithObject("编辑动态广告内容",
                                                1,
                                                Payload.ofCodeFlagTag(3, false, presenter.getRoomName()));
                                    }

                                });
                        // Dismissal happens right after subscribing, before the response arrives,
                        // so the navigation later runs with the dialog already closed. The catch
                        // covers only exceptions thrown while building the request and
                        // subscribing.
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
        // Returns true to drop the tap when throttleIntercept reports a hit within 800 ms; the
        // drop is only logged, with no toast. Every common toggle and the clear-mic-value action
        // pass this same key. If the throttle is kept per key, a tap on one of them blocks a tap
        // on another within the window.
        if (AppUtils.throttleIntercept("bottom_common_status", 800, TimeUnit.MILLISECONDS)) {
            Logger.log("BottomMenuUtils", "filterFastClickCommon: 点击太快");
            return true;
        }
        return false;
    }

    // 防止频繁开关麦克风
    private boolean filterFastMicClick() {
        // A separate key and a shorter 500 ms window, used only by the mic toggle, so mic taps are
        // not held back by the common throttle. Unlike the common filter, a blocked tap shows a
        // toast.
        if (AppUtils.throttleIntercept("mic_status", 500, TimeUnit.MILLISECONDS)) {
            ToastUtil.showToast("请不要频繁开关麦克风~");
            return true;
        }
        return false;

    }

    /**
     * Must run before any create method: several factories read the presenter while building, and
     * every listener reads both fields when tapped. Calling it again redirects items already
     * built, because listeners read these fields at tap time.
     */
    public void bind(RoomMidPresenter presenter, DialogFragment dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    /**
     * The first state sends true to setKSongEnabled and toasts that sound is off; the second sends
     * false and toasts that it is on.
     */
    public ItemModel createSoundItem() {


        ItemModel sound = ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.button_on, "声音", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                if (filterFastClickCommon()) return;
                model.moveToNextState();
                presenter.setKSongEnabled(true);

                ToastUtil.show("声音已关闭");
            }
        }), ItemModel.ItemState.create(R.mipmap.button_off2, "声音", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
                if (filterFastClickCommon()) return;
                model.moveToNextState();
                presenter.setKSongEnabled(false);
                ToastUtil.show("声音已打开");
            }
        }));
        // Reading room settings may throw. In that case the error is logged and the item keeps its
        // default first state. A disabled speaker starts the item in its second state.
        try {
            if (!presenter.getRoomSettings().isSpeakerEnable()) {
                sound.restoreLastState();
            }
        } catch (Exception e) {
            Logger.logError(tag, "getSoundItem: ", e);
        }
        return sound;
    }

    public ItemModel createOptionalItem() {
        // Returns a blank item (icon 0, empty hint, empty listener) only when the user is seated,
        // and null otherwise, so callers must handle null.
        if (presenter.isSeated()) {
            return ItemModel.create(0, "", model -> { });
        }
        return null;
    }

    public ItemModel createMicItem() {
        // Fixed mic item with an empty listener: taps do nothing, and it has no state to switch.
        ItemModel micItem = ItemModel.create(R.mipmap.maikef_no_click_icon, "麦克风", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel model) {
            }
        });
        return micItem;
    }
}
