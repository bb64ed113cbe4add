package com.lordalix.cn.activity.main.page.msgsub;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.ext_kt.RecyclerViewExtKt;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.lifecycle.EventBusObserver;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.model.im.NewsNoticeCount;
import com.lordalix.cn.model.im.NewsArticle;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.event.BoolBox;
import com.lordalix.cn.nav.event.EmptyNote;
import com.lordalix.cn.nav.event.IntWrapper;
import com.lordalix.cn.nav.host.HostPage;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.main.page.msgsub.adapter.MessageListAdapter;
import com.lordalix.cn.activity.main.page.msgsub.adapter.NewNoticeAdapter;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.net.msg.service.AwjMsgService;
import com.lordalix.cn.net.msg.view.BaseMsgFragment;
import com.lordalix.cn.service.IMsgService;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalMsgFragment extends BaseMsgFragment {
    private MessageListAdapter msgAdapter;
    private AwjMsgService msgService;
    private NewNoticeAdapter officialAdapter;
    private RecyclerView officialNoticeRecycler;
    private TextView statusText;
    private AwjMsgService.RecentContactObserver msgServiceListener;
    private final List<NewsArticle> officialList = new ArrayList<>();
    private final List<LocalChatMessage> sessionList = new ArrayList<>();
    private boolean isFirstLoad = true;
    private View openPanelView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private final static String TAG = "PersonalMsgFragment";

    @SuppressLint("CheckResult")
    private void initDataObserver() {
        AwjMsgService idolMsgService = (AwjMsgService) ARouter.getInstance().navigation(IMsgService.class);
        if (idolMsgService == null) {
            Logger.logVerbose(TAG, "initDataObserver: idolMsgService == null");
            return;
        }
        if (msgServiceListener == null) {
            msgServiceListener = () -> {
                refreshSessionList();
            };
            idolMsgService.addRecentContactListener2(msgServiceListener);
        }

        idolMsgService.loadMoreHistory();
    }

    private void initOfficialNotice() {
        if (isHostPage()) {
            return;
        }
        View officialNoticeHeaderView = ViewUtils.inflate(this, R.layout.include_msg_official_notice_view);
        officialNoticeRecycler = officialNoticeHeaderView.findViewById(R.id.recycler_view);
        loadOfficialNotice();
        officialNoticeHeaderView.findViewById(R.id.tv_all).setOnClickListener(this::openOfficialNotice);
        msgAdapter.addHeaderView(officialNoticeHeaderView);
    }

    private void initOpenPanel() {
        if (msgAdapter == null) {
            return;
        }
        if (!AppUtils.isNotificationEnabled(requireContext()) && !AppUtils.getInstance().isMsgListInteractNotice() && openPanelView == null) {
            openPanelView = ViewUtils.inflate(this, R.layout.view_person_msg_open);
            openPanelView.findViewById(R.id.iv_close).setOnClickListener(this::onClickCloseOpenPanel);
            openPanelView.setOnClickListener(this::openInteractSet);
            msgAdapter.addHeaderView(openPanelView);
        }
    }

    private boolean isHostPage() {
        return requireActivity() instanceof HostPage;
    }

    private void saveMsgToRealm(ImMessage msg, UserInfo2 userInfo, boolean notUnRead) {
        DbHelper.getRealm().executeTransaction((realm) -> {
            String otherId = userInfo.getUserId();
            msg.setAvator(userInfo.getAvator());
            msg.setNickName(userInfo.getNickname());
            LocalChatMessage old = DbHelper.getRealm().where(LocalChatMessage.class).equalTo("otherId", otherId).findFirst();
            if (old != null) {
                old.deleteFromRealm();
            }
            long time = System.currentTimeMillis();
            LocalChatMessage chat = DbHelper.getRealm().createObject(LocalChatMessage.class, otherId);
            chat.setAvator(userInfo.getAvator());
            chat.setAge(userInfo.getAge());
            chat.setGradeIcon(userInfo.getGradeIcon());
            chat.setNobleId(userInfo.getNobleId());
            chat.setGradeId(userInfo.getGradeId());
            chat.setOwnerId(DbHelper.getUserId2());
            chat.setStranger(false);
            chat.setSmallNotes(false);
            chat.setSex(userInfo.getSex());//设置其他性别
            chat.setContent("点击联系客服");//设置最近一条消息
            chat.setMsgType(0);
            chat.setNickName(userInfo.getNickname());//昵称
            chat.setTimeStamp(time);//设置时间戳
            chat.setMessageId(System.currentTimeMillis());//消息Id
            chat.setSessionId(System.currentTimeMillis() + "");
            chat.setRevoke(msg.getMsgType() == 100);
            if (!notUnRead) {
                chat.setUnread(ImHelper.getInstance().isCurrentAccount(otherId) || chat.isRevoke() ? 0 : 1);
            }
            realm.insertOrUpdate(msg);
            realm.insertOrUpdate(chat);
        });
        initMsgService();
    }

    private void onClickCloseOpenPanel(View view) {
        AppUtils.getInstance().setMsgInteractNotice(true);
        msgAdapter.removeHeaderView(openPanelView);
        openPanelView = null;
    }

    private void openInteractSet(View view) {
        startActivity(new Intent(requireContext(), InteractSetActivity.class));
    }

    private void openOfficialNotice(View view) {
        Intent intent = new Intent(requireContext(), FrameContentActivity.class);
        intent.putExtra("frame_content_type", "frame_content_official");
        this.startActivity(intent);
    }

    private Unit setupOfficialAdapter(RecyclerView view) {
        officialAdapter = new NewNoticeAdapter(officialList);
        view.setAdapter(officialAdapter);
        return null;
    }

    private Unit onOfficialListLoaded(List<NewsArticle> officialNoticeList) {
        officialList.clear();
        officialList.addAll(officialNoticeList);
        RecyclerViewExtKt.initLinear(officialNoticeRecycler, false, this::setupOfficialAdapter);
        return null;
    }

    private Unit setupMsgAdapter(RecyclerView view) {
        view.setAdapter(msgAdapter);
        return null;
    }

    private void refreshSessionList() {
        sessionList.clear();
        RealmResults<LocalChatMessage> allContact = DbHelper.findNormalContacts();
        List<LocalChatMessage> contactList = DbHelper.getRealm().copyFromRealm(allContact);
        sessionList.addAll(contactList);
        RealmResults<LocalChatMessage> strangers = DbHelper.findStrangers();
        if (!strangers.isEmpty()) {//陌生人的会话合为一行"陌生人消息",排在其最新一条的时间
            LocalChatMessage strangerRow = new LocalChatMessage();
            strangerRow.setLocalType(LocalChatMessage.LOCAL_TYPE_STRANGER);
            for (LocalChatMessage stranger : strangers) {
                strangerRow.setTimeStamp(Math.max(strangerRow.getTimeStamp(), stranger.getTimeStamp()));
            }
            sessionList.add(strangerRow);
        }
        AppConfig.channelCode = AppUtils.getInstance().getStringByKey(AppConfig.CHANNEL_CODE_KEY);
        LocalChatMessage kefuMsg = DbHelper.findContactByOtherId(AppConfig.channelCode);
        sortByTime(sessionList);
        if (getActivity() instanceof MainActivity) {//过滤客服消息,并将过滤到的消息置顶放到聊天内容列表
            LocalChatMessage interactRow = new LocalChatMessage();//"互动消息"排在客服之后
            interactRow.setLocalType(LocalChatMessage.LOCAL_TYPE_INTERACT);
            sessionList.add(0, interactRow);
            if (kefuMsg == null) {            //判断如果存储到数据库的数据为空
                //加一条"联系客服"消息到聊天界面
                LocalChatMessage addSQ = new LocalChatMessage();
                addSQ.setLocalType(LocalChatMessage.LOCAL_TYPE_KEFU);
                sessionList.add(0, addSQ);
            } else {
                for (int i = 0; i < sessionList.size(); i++) {
                    if (AppConfig.channelCode.equals(sessionList.get(i).getOtherId())) {
                        LocalChatMessage m = sessionList.get(i);
                        sessionList.remove(i);
                        sessionList.add(0, m);
                    }
                }
            }
        }
        updateUnreadCount();
        notifyAdapter();
        refreshLayout.finishRefresh(true);
    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initDataObserver();
        refreshLayout.finishRefresh(1500);
    }

    private void notifyAdapter() {
        msgAdapter.notifyDataSetChanged();
    }

    private void refreshOpenPanel() {
        if (msgAdapter == null) return;
        if (openPanelView == null) return;
        if (AppUtils.getInstance().isMsgListInteractNotice() || AppUtils.isNotificationEnabled(requireContext())) {
            msgAdapter.removeHeaderView(openPanelView);
            openPanelView = null;
        }
    }

    private Unit onNoticeCountLoaded(NewsNoticeCount noticeCount) {
        //匹配通知的未读数量,显示到官方通知的未读标签
        int noticeNum = Math.min(noticeCount.getNoticeNum(), 2);
        int newsNum = noticeCount.getNewsNum();

        //获取聊天列表
        for (LocalChatMessage msg : sessionList) {
            if (msg.isOfficialType()) { //是官方类型的消息
                msg.setUnread(noticeNum + newsNum); //设置未读数量
                msgAdapter.setPendingUnread(noticeNum); //设置待显示未读
                msgAdapter.notifyDataSetChanged(); //列表更新
                break;
            }
        }
        return null;
    }

    //更新未读消息数量
    private void updateUnreadCount() {
        try {
            for (LocalChatMessage msg : sessionList) {
                if (msg.isStrangerType()) {
                    msg.setUnread(ImHelper.getInstance().getUnreadCountByStatus());
                    msgAdapter.notifyDataSetChanged();
                } else if (msg.isPaperType()) {
                    msg.setUnread(ImHelper.getInstance().getUnreadCount());
                    msgAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        msgAdapter = new MessageListAdapter(sessionList, dataCallback);
        msgAdapter.setFragment(this);

        // 初始化空白页
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.view_status2, null);
        TextView statusTxt = parent.findViewById(R.id.status_txt);
        ImageView emojiView = parent.findViewById(R.id.status_img);
        emojiView.setImageResource(R.mipmap.default_no_data);
        msgAdapter.setEmptyView(parent);

        RecyclerViewExtKt.initLinear(recyclerView, false, this::setupMsgAdapter);
        initOpenPanel();
        initDataObserver();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.include_refresh_recyclerview;
    }

    public TextView getStatusText() {
        return statusText;
    }

    public void loadOfficialNotice() {
        if (isHostPage()) {
            return;
        }
        Function1<List<NewsArticle>, Unit> block = this::onOfficialListLoaded;
        RequestKt.request(
                ApiFactory.getAccountApi().getNewNotices(AppUtils.getInstance().getSystemNoticeTime()),
                block);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearMsgOfficialRedEvent(BoolBox event) {
        if (event.isFlag() && officialAdapter != null) {
            for (NewsArticle item : officialList) {
                item.setUnread(false);
            }
            officialAdapter.notifyDataSetChanged();
        } else if (!event.isFlag() && isHostPage()) {
            if (!sessionList.isEmpty() && sessionList.get(0).isOfficialType()) {
                sessionList.get(0).setUnread(0);
            }
            msgAdapter.notifyDataSetChanged();
        }
        ImHelper.notifyUnreadChanged();
    }

    public void clearUnread() {
        RealmResults<LocalChatMessage> contacts = DbHelper.findAllContacts();
        DbHelper.executeSafely(realm -> {
            for (LocalChatMessage contact : contacts) {
                contact.setUnread(0);
            }
        });
        msgServiceListener.onRecentContactChanged();
        ImHelper.onAllUnreadCleared();
        if (officialAdapter != null) {
            for (NewsArticle item : officialList) {
                item.setUnread(false);
            }
            officialAdapter.notifyDataSetChanged();
        }
    }

    public void setStatusText(TextView statusText) {
        this.statusText = statusText;
    }

    // 初始化消息service
    public void initMsgService() {
        if (msgService == null) {
            msgService = (AwjMsgService) ARouter.getInstance().navigation(IMsgService.class);
        }
        msgService.clearMessages();
    }

    public void loadPersonalMsg() {
        if (getActivity() instanceof MainActivity) {
            return;
        }
        String noticeTime = AppUtils.getInstance().getSystemNoticeTime();
        String newsTime = AppUtils.getInstance().getSystemNewsTime();

        Function1<NewsNoticeCount, Unit> block = this::onNoticeCountLoaded;

        RequestKt.request(ApiFactory.getApiService().getOfflineMsg(noticeTime, newsTime), block);
    }

    private Function1<LocalChatMessage, Unit> dataCallback;

    public void setDataCallback(Function1<LocalChatMessage, Unit> dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new EventBusObserver(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgServiceListener != null) {
            AwjMsgService idolMsgService = (AwjMsgService) ARouter.getInstance().navigation(IMsgService.class);
            if (idolMsgService != null) {
                idolMsgService.removeRecentContactListener2(msgServiceListener);
            }
        }
        this.msgService = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteChange(IntWrapper event) {
        if (event.getValue() == 1) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOpenPanel();
        updateUnreadCount();
        initMsgService();
        new Handler().postDelayed(this::loadPersonalMsg, 100);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 排序
     */
    public void sortByTime(List<LocalChatMessage> list) {
        try {
            LocalChatMessage temp;
            for (int i = 1; i < list.size(); i++) {
                for (int j = i; j > 0; j--) {
                    long t = list.get(j).getTimeStamp();
                    long r = list.get(j - 1).getTimeStamp();
                    if (t > r) {
                        temp = list.get(j - 1);
                        list.set(j - 1, list.get(j));
                        list.set(j, temp);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "sort: ", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsgList(EmptyNote event) {
        initDataObserver();
    }
}
