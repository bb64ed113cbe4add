package com.lordalix.cn.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrera.idol.common.BaseCommonActivity;
import com.ixrivex.common_data.utils.Logger;

import java.lang.reflect.Constructor;

/**
 * Host of the app's pages: opened at /module/CommonActivity with the page code ("id"), a title and
 * the page's data ("attr_object"/"attr_frag_object"), it shows the page view that serves the code.
 * A page is a BaseView built from this activity as its Context; one that takes a second argument
 * gets the code (int), the title (String) or false (boolean).
 */
@Route(path = "/module/CommonActivity")
public class CommonActivity extends BaseCommonActivity {

    private static final String TAG = "CommonActivity";

    private static final class Page {
        final String className;
        /** The page draws its own header under the status bar, so the top bar stays hidden. */
        final boolean fullScreen;
        /** The page is dark and writes its top bar in white, so the bar takes the dark theme. */
        final boolean dark;
        /** The page puts its own back icon on the top bar, so the host adds none. */
        final boolean ownBack;

        Page(String className, boolean fullScreen, boolean dark, boolean ownBack) {
            this.className = className;
            this.fullScreen = fullScreen;
            this.dark = dark;
            this.ownBack = ownBack;
        }
    }

    /** Pages by code. Looked up by name: a page that is not built leaves only its own code unserved. */
    private static final SparseArray<Page> PAGES = new SparseArray<>();

    private static void page(int id, String className) {
        PAGES.put(id, new Page("com.lordalix.cn.activity." + className, false, false, false));
    }

    private static void fullScreenPage(int id, String className) {
        PAGES.put(id, new Page("com.lordalix.cn.activity." + className, true, false, false));
    }

    private static void darkPage(int id, String className) {
        PAGES.put(id, new Page("com.lordalix.cn.activity." + className, false, true, false));
    }

    private static void ownBackPage(int id, String className) {
        PAGES.put(id, new Page("com.lordalix.cn.activity." + className, false, false, true));
    }

    static {
        ownBackPage(1, "common.dynamic.PublishDynamicView");      // 发动态 / 编辑动态广告内容
        page(2, "common.room.CreateRoomView");                    // 创建房间
        page(5, "common.room.CreateRoomView");                    // 房间设置
        page(20, "common.room.CreateRoomView");                   // 房间设置 (team room)
        page(71, "common.room.CreateRoomView");                   // 房间设置, then enter the room
        darkPage(8, "room.view.music.SelectMusicView");           // 选择音乐
        page(19, "room.view.RoomUserBlackListView");              // 房间黑名单
        page(21, "room.view.RoomCollectView");                    // 我的收藏
        page(25, "web.OfficialNotifyDetailView");                 // 官方通知
        fullScreenPage(32, "broadcast.BroadcastHallView");        // 交友大厅
        fullScreenPage(34, "common.search.SearchChatUserView");   // 好友列表
        darkPage(35, "common.guild.GuildHomeView");               // 公会广场
        page(36, "common.guild.CreateGuildView");                 // 创建公会 / 公会资料修改
        page(38, "common.guild.PublishGuildNoticeView");          // 公会公告
        page(40, "common.guild.GuildManagementDetailView");       // 公会管理
        page(41, "common.guild.MineJoinGuildView");               // 我的公会
        page(48, "common.guild.MineGuildInfoView");               // 公会资料
        page(49, "common.guild.GuildRoomView");                   // 公会房间
        page(50, "common.guild.GuildMembersView");                // 公会成员 / 成员管理
        page(51, "common.guild.GuildManagementStatisticalView");  // 开播统计
        page(52, "common.guild.GuildMembersGifPremiereView");     // 开播统计 / 礼物流水
        page(53, "common.guild.GuildMembersWithdrawalView");      // 提现记录 (member)
        page(54, "common.guild.GuildCdrIncomeView");              // 公会收入
        page(55, "common.guild.GuildCdrWithdrawalRecordView");    // 提现记录 (president)
        page(56, "common.guild.GuildCdrWaterView");               // 公会流水
        page(57, "common.guild.GuildCdrWaterDetailView");         // 房间流水 / 成员流水
        page(64, "common.user.MyLevelView");                      // 我的等级
        fullScreenPage(65, "common.search.SearchGuildView");      // 搜索公会
        page(262, "common.set.AccountProtectView");               // 账号与安全
        page(263, "common.set.DeleteAccountView");                // 注销账号 / 创建公会 notice
        page(264, "common.set.SetSafeCheckView");                 // 密码 / 注销 verification
        page(274, "common.user.MyBanklView");                     // 我的账户
        page(328, "common.set.AppPermissionManageView");          // 应用权限
        page(512, "common.NewUserSettingView");                   // 新用户资料
        page(513, "AppSettingView");                              // 设置
        page(515, "common.mine.VisitorsRecordView");              // 访客
        page(516, "common.mine.AnchorVerifyView");                // 主播认证
    }

    @Override
    protected void initPage2(int commonId) {
        super.initPage2(commonId);
        Page page = PAGES.get(commonId);
        View view = page == null ? null : createPage(page.className, commonId);
        if (view == null) {
            Logger.logFile(TAG, "initPage2: no page for id " + commonId);
            finish();
            return;
        }
        if (page.fullScreen) {
            setViewFullScreen(view);
            hideTopBar();
        } else if (page.dark) {
            setViewDefaultLimit(view);
            setThemeBackground();
        } else if (page.ownBack) {
            setView(view);
        } else {
            setViewDefault(view);
        }
    }

    private View createPage(String className, int commonId) {
        try {
            Class<?> pageClass = Class.forName(className);
            for (Constructor<?> constructor : pageClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length != 2 || types[0] != Context.class) {
                    continue;
                }
                if (types[1] == int.class) {
                    return (View) constructor.newInstance(this, commonId);
                } else if (types[1] == String.class) {
                    return (View) constructor.newInstance(this, getIntent().getStringExtra("title"));
                } else if (types[1] == boolean.class) {
                    return (View) constructor.newInstance(this, false);
                }
            }
            return (View) pageClass.getConstructor(Context.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            Logger.logWithException(TAG, "createPage: " + className, e);
            return null;
        }
    }
}
