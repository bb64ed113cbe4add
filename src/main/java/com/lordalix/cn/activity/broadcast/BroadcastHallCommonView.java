/*
 * Shows one tab of the broadcast hall: a paged list of headline or common broadcast messages,
 * selected by the headline flag, plus the sending and moderation actions for it. The parent hall
 * view supplies the comment bar and renders each row. The constructor registers with the event bus
 * and takes the comment bar. loadData then wires the bar, the pickers, the presenter, the list,
 * the ban reasons and the new-message button, in that order. The first page load saves the
 * PagingHelper that refreshList later reuses. Long-pressing a row opens a popup whose items depend
 * on the content type and on the user's admin or noble status.
 */
package com.lordalix.cn.activity.broadcast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.upload.FileUploader;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.helper.ImagePickerHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.chat.transfer.BroadcastHallManager.ContentType;
import com.lordalix.cn.chat.transfer.BroadcastHallManager.MessageType;
import com.lordalix.cn.clipboard.ClipboardUtil;
import com.lordalix.cn.dialog.TextDialog;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.model.im.AuthorChargeInfo;
import com.lordalix.cn.nav.DialogUtils;
import com.lordalix.cn.nav.event.ActivityResult;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.assets.BuyOrExchangeDiamondActivity;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.net.msg.view.ChatMsgLongClickPopup;
import com.lordalix.cn.model.bean.ForbidOption;
import com.lordalix.cn.user.DbHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements StartListener so onStart2 can resubscribe the presenter, and ActivityResultListener
 * so gallery results reach the image picker.
 */
public class BroadcastHallCommonView extends MPagerSub1View implements PageLifecycle.StartListener, ActivityResultListener {

    /**
     * The constructor reads this field right after super(), so it must already be bound when the
     * super constructor returns.
     */
    @BindView(R.id.m_list_view)
    MListView mListView;

    /**
     * Shown when another user's message arrives while the list is not at its bottom; hidden on
     * click or once the list can no longer scroll down.
     */
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;


    /**
     * Null until loadData runs setupListView; removeMessage checks for null, and addMessage and
     * onNewMsgClick catch the resulting exception.
     */
    private LayoutAdapter<ChatMessage> adapter;
    /**
     * Saved from the first page-load callback; until then refreshList only logs and returns.
     */
    private PagingHelper pageLoader;

    /**
     * Created in loadData, so onStart2 and the comment bar's onSend both check it for null first.
     */
    private BroadcastPresenter messageLoader;

    private ImagePickerHelper pictureSelector;

    /**
     * Uploads the chosen picture, and sendPicture runs only from its completion callback.
     */
    private FileUploader uploader;
    /**
     * Target id passed to every send call; it stays null unless setHomeId is called.
     */
    private String homeId;

    /**
     * Created on the first summary tap and reused for later taps.
     */
    private TextDialog textDialog;

    /**
     * Created together with popupItems on the first long press and reused; the item list is
     * cleared and rebuilt on every press.
     */
    private ChatMsgLongClickPopup popupMenu;
    private ArrayList<ChatMsgLongClickPopup.MenuItem2> popupItems;

    private final String TAG20 = "BroadcastHallCommonView";

    /**
     * Kept parallel to reasonCodes: index i of both lists comes from the same ForbidOption, and
     * showBanDialog relies on this to map a chosen text to its code.
     */
    private ArrayList<String> reasonTexts = new ArrayList<>(); //禁言
    private ArrayList<Integer> reasonCodes = new ArrayList<>(); //禁言

    private SmartRefreshLayout refreshLayout;

    /**
     * Shared with the parent hall view, which owns it; reply, mention and input state are read
     * from it at send time.
     */
    private HallCommentBarView commentBar;
    /**
     * Chooses MessageType.HEADLINE or COMMON for every load, and is passed to the parent when rows
     * are bound.
     */
    private boolean headline;

    private BroadcastHallView hallView;


    /**
     * Registers with the event bus at construction, so the ActivityResult subscriber can fire even
     * before loadData has created the picker, which is why it null-checks.
     */
    public BroadcastHallCommonView(@NonNull Context context, String name, BroadcastHallView hallView, boolean headline) {
        super(context, name);
        this.headline = headline;
        EventBus.register(this);

        commentBar = hallView.hallCommentBar;
        this.hallView = hallView;
        refreshLayout = mListView.getSmartRefreshLayout();

        mListView.matchParentHeight();
    }

    /**
     * Any scroll state change or movement dismisses the long-press popup, so it never stays over a
     * row that has moved away.
     */
    private void bindScrollListener() {
        mListView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dismissPopup();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dismissPopup();
            }
        });
    }


    /**
     * Uses the same refresh layout as the list, so the presenter can end the refresh animation
     * when a load finishes.
     */
    private void initMessageLoader() {
        messageLoader = new BroadcastPresenter();
        messageLoader.setRefreshLayout(mListView.getSmartRefreshLayout());
    }


    /**
     * Fetches ban reasons only for super admins or users whose noble id is "8", because only they
     * get the ban menu item.
     */
    @SuppressLint("CheckResult")
    private void loadReasons() {
        if (!(isSuperAdminUser() || isMaxNoble())) return;
        // Skips the request once reasons are loaded, so the repeat call from refreshList costs
        // nothing after the first success.
        if (!reasonTexts.isEmpty()) return;

        (isSuperAdminUser()
                ? ApiFactory.getSessionApi().listForbiddenAppRadios()
                : ApiFactory.getSessionApi().listForbiddenNobleRadios())
                .compose(RequestTransformer.transformDefault())
                .subscribe(keyValues -> fillReasons(keyValues));
    }

    private boolean isSuperAdminUser() {
        return DbHelper.getMyWallet().isSuperAdmin();
    }

    private boolean isMaxNoble() {
        // True only when the wallet's noble id is exactly the string "8".
        return "8".equals(DbHelper.getMyWallet().getNobleId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_broadcast_hall;
    }

    /**
     * Before loadData the presenter is null, so a start event at that point subscribes nothing.
     */
    @Override
    public void onStart2() {
        if (messageLoader != null) messageLoader.subscribe();
    }

    /**
     * initMessageLoader runs before setupListView because the page-load callback registered there
     * calls messageLoader; setupCommentBar runs first so the bar's listener is set before anything
     * else.
     */
    @Override
    public void loadData() {

        setupCommentBar();

        initPickers();

        initMessageLoader();

        setupListView();

        loadReasons();

        setupNewMsgButton();
    }

    /**
     * Rendering is delegated to the parent with true and the headline flag; the long-press
     * listeners are set again on every bind so a recycled row always captures its current message.
     */
    private void bindHallItem(CommonViewHolder holder, ChatMessage message, int position) throws IOException {
        hallView.bindItemView(holder, message, true, headline);
        setupItemLongClick(holder.itemView, message);
    }


    /**
     * One listener is shared by the image, the summary and the whole row, so a long press on any
     * of them opens the same menu.
     */
    private void setupItemLongClick(View itemView, ChatMessage item) {
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // LOVE_520 messages consume the long press but show no menu.
                if (item.getContentType() == ContentType.LOVE_520.ordinal())
                    return true;

                if (null == popupMenu) {
                    popupItems = new ArrayList<>();
                    popupMenu = new ChatMsgLongClickPopup(getContext());
                }

                // Clearing first keeps items from an earlier press on a different message from
                // building up.
                popupItems.clear();
                TextView tvLike = itemView.findViewById(R.id.tv_like);
                TextView tvSummary = itemView.findViewById(R.id.tv_summary);
                boolean isLiked = item.isfabulous();
                int likeIconRes = isLiked ? R.mipmap.broadcast_pop_like : R.mipmap.broadcast_pop_dislike;

                popupItems.add(new ChatMsgLongClickPopup.MenuItem2(isLiked ? "取消赞" : "点赞", likeIconRes, menuView -> {
                    // The local flag is flipped before the request, so the argument is computed
                    // from the new state: now liked sends 1, now unliked sends 2.
                    item.setIsfabulous(!item.isfabulous());
                    RequestKt.request(ApiFactory.getApiService().fabulousRadio(item.getRadioId(), !item.isfabulous() ? 2 : 1), o -> {
                        showCenterToast(item.isfabulous() ? "点赞成功" : "取消赞成功");

                        // The counter changes only on success and never drops below zero: 3
                        // unliked gives 2, and 0 unliked stays 0; the like label is hidden at
                        // zero.
                        if (item.isfabulous()) {
                            item.setThumbsUpNumber(item.getThumbsUpNumber() + 1);
                        } else {
                            item.setThumbsUpNumber(Math.max(item.getThumbsUpNumber() - 1, 0));
                        }
                        tvLike.setText(String.valueOf(item.getThumbsUpNumber()));
                        ViewUtils.setVisible(tvLike, item.getThumbsUpNumber() > 0);

                        return null;
                    });

                    popupMenu.dismiss();
                }));
                // Copy is offered only for TEXT messages and copies the summary's displayed text.
                if (item.getContentType() == ContentType.TEXT.ordinal())
                    popupItems.add(new ChatMsgLongClickPopup.MenuItem2("复制", R.mipmap.broadcast_pop_copy, menuView -> {
                        ClipboardUtil.copyText(getContext(), tvSummary.getText());
                        showCenterToast("复制成功");
                        popupMenu.dismiss();
                    }));

                // Reply is offered for TEXT, PIC and EMOTION; it hands the message to the parent
                // as the reply target and hides the bar's friend list.
                if (item.getContentType() == ContentType.TEXT.ordinal() || item.getContentType() == ContentType.PIC.ordinal() || item.getContentType() == ContentType.EMOTION.ordinal())
                    popupItems.add(new ChatMsgLongClickPopup.MenuItem2("回复", R.mipmap.broadcast_pop_reply, menuView -> {
                        //进行回复的操作...
                        hallView.setReplyMsg(item);
                        commentBar.hideFriendList();
                        popupMenu.dismiss();
                    }));

                // Delete is offered only to super admins; the popup closes only after the server
                // call succeeds.
                if (DbHelper.getMyWallet().isSuperAdmin()) {
                    popupItems.add(new ChatMsgLongClickPopup.MenuItem2("删除", R.mipmap.broadcast_pop_delete, menuView -> {
                        RequestKt.request(ApiFactory.getApiService().deleteRadio(item.getRadioId()), o -> {
                            showCenterToast("删除成功");
                            popupMenu.dismiss();
                            return null;
                        });
                    }));
                }

                // The ban item uses the same gate as loadReasons, so its dialog normally has
                // reasons to show.
                if (DbHelper.getMyWallet().isSuperAdmin() || isMaxNoble())
                    popupItems.add(new ChatMsgLongClickPopup.MenuItem2("禁言", R.mipmap.broadcast_pop_ban, menuView -> {
                        showBanDialog(item);
                        popupMenu.dismiss();
                    }));
                popupMenu.setCompactStyle(true);
                popupMenu.setPopupGravity(Gravity.TOP);
                popupMenu.addMenuItems(popupItems);
                // The popup is anchored to the row's view_anchor child, above it in compact style.
                popupMenu.showPopupWindow(itemView.findViewById(R.id.view_anchor));
                return true;
            }
        };

        itemView.findViewById(com.sysavia.common_lib.R.id.iv_img).setOnLongClickListener(longClickListener);

        TextView tvSummary = itemView.findViewById(R.id.tv_summary);
        tvSummary.setOnLongClickListener(longClickListener);

        itemView.setOnLongClickListener(longClickListener);

        // A plain tap on the summary either enters a room or shows the full text, depending on the
        // message type.
        tvSummary.setOnClickListener(v -> onSummaryClick(item, tvSummary, v));
    }

    /**
     * Exceptions from dismissing are printed and swallowed, so a failed dismissal cannot break
     * scrolling.
     */
    private void dismissPopup() {
        try {
            if (popupMenu != null && popupMenu.isShowing())
                popupMenu.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the linear layout with a common margin and extra top margin, creates the adapter,
     * attaches the popup-dismiss scroll listener, and sets a Material refresh header in the app's
     * main colors.
     */
    private void setupListView() {
        LinearLayoutHelper layoutHelper = LayoutHelperFactory.createLinearFromDimen(getContext(), R.dimen.common_margin);
        layoutHelper.setMarginTop(getResources().getDimensionPixelSize(R.dimen.common_margin));
        adapter = createAdapter(layoutHelper);
        bindScrollListener();
        mListView.setAdapters(adapter);

        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeResources(
                R.color.main_color,
                R.color.main_color_dark
        );
        mListView.setRefreshHeader(header);

        // Each page request goes to loadPage with the adapter's PagingHelper.
        adapter.enablePageLoadMore(false, true, pageHelper -> loadPage(pageHelper));
    }

    public void scrollToTop() {
        mListView.smoothScrollToPosition2(0);
    }

    /**
     * Keeps the helper so refreshList can reset and reuse it, and routes results to
     * onHeadlinePage, which prepends rows.
     */
    private void loadPage(PagingHelper pageHelper) {
        pageLoader = pageHelper;
        MessageType type = headline ? MessageType.HEADLINE : MessageType.COMMON;

        messageLoader.loadFeed(getContext(), refreshLayout, type, pageHelper, info -> onHeadlinePage(info));
    }

    /**
     * Targets the last index, the newest message, since pages are prepended above it.
     */
    private void scrollToBottom() {
        mListView.scrollToItem(adapter.getData().size() - 1);
    }

    /**
     * Prepends each page with addHeaderData so older messages appear above the ones already shown;
     * any charge info is pushed to the parent as the top headline.
     */
    private void onHeadlinePage(AuthorChargeInfo page) {
        ChatMessage chargeInfo = page.getChargeInfo();
        if (chargeInfo != null)
            hallView.showTopHeadline(chargeInfo);

        List<ChatMessage> arr = page.getList();
        adapter.addHeaderData(arr, true);

        // Only while the list holds at most 20 items does it jump to the newest row, 50 ms later
        // so the new rows are laid out first; with 15 rows it scrolls, but after a further page
        // brings it to 35 the view stays where it is.
        if (adapter.getItemCount() <= 20) {
            mListView.postDelayed(() -> scrollToBottom(), 50);
        }

    }

    /**
     * Resets the saved pager and reloads through appendPage, which replaces the list, and also
     * retries loading ban reasons.
     */
    public void refreshList() {
        if (null == pageLoader) {
            Logger.logFile(TAG20, "onRefresh: ");
            return;
        }

        pageLoader.resetPage(false);

        MessageType type = headline ? MessageType.HEADLINE : MessageType.COMMON;
        messageLoader.loadFeed(getContext(), refreshLayout, type, pageLoader, info -> appendPage(info));
        loadReasons();
    }

    /**
     * Replaces all rows with setDataAndNotify rather than adding to them, then applies the same
     * 20-item, 50 ms scroll rule as onHeadlinePage.
     */
    private void appendPage(AuthorChargeInfo page) {
        ChatMessage chargeInfo = page.getChargeInfo();
        if (chargeInfo != null)
            hallView.showTopHeadline(chargeInfo);

        List<ChatMessage> arr = page.getList();
        adapter.setDataAndNotify(arr);

        if (adapter.getItemCount() <= 20) {
            mListView.postDelayed(() -> scrollToLatest(), 50);
        }
    }

    private void scrollToLatest() {
        mListView.scrollToItem(adapter.getData().size() - 1);
    }

    /**
     * Each row uses view_item_hall and is bound through bindHallItem.
     */
    private LayoutAdapter<ChatMessage> createAdapter(LinearLayoutHelper layoutHelper) {
        return LayoutAdapter.createWithLayoutHelper(getContext(), R.layout.view_item_hall,
                ChatMessage.class,
                layoutHelper,
                (holder, data, pos) -> bindHallItem(holder, data, pos)
        );
    }

    /**
     * Both lists are cleared before refilling so texts and codes stay aligned by index.
     */
    private void fillReasons(List<ForbidOption> data) {
        reasonTexts.clear();
        reasonCodes.clear();

        for (ForbidOption kv : data) {
            reasonTexts.add(kv.getValue());
            reasonCodes.add(kv.getKey());
        }
    }

    /**
     * Runs after the upload finishes and sends the media's URL as a PIC message, with the bar's
     * current reply and mention state.
     */
    private void sendPicture(LocalMedia media) {
        String url = media.getUrl();
        BroadcastPresenter.sendContent(getContext(),
                homeId, url, null,
                ContentType.PIC,
                commentBar.getSendReplyMsg(), commentBar.getReplyContentType(),
                commentBar.getMentionUserHashMap(), commentBar.getSendReplyId()
        );
    }

    /**
     * If the list can still scroll down and the sender is not the current user, only the indicator
     * is shown so the reader's position is kept; otherwise it scrolls to the size, one past the
     * last index; any exception, such as a null adapter before loadData, is printed and swallowed.
     */
    public void addMessage(ChatMessage message) {
        try {
            adapter.add(message);

            if (mListView.getRecyclerView().canScrollVertically(1) && !DbHelper.isCurrentUser(message.getUserId())) {
                ivNewMsg.setVisibility(View.VISIBLE);
            } else {
                mListView.smoothScrollToPosition2(adapter.getData().size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A linear search stops at the first message whose radioId matches; if none matches, mm stays
     * null and null is passed to removeItem.
     */
    public void removeMessage(String radioId) {
        if (null == adapter) return;

        ChatMessage mm = null;
        List<ChatMessage> arr = adapter.getData();
        for (ChatMessage item : arr) {
            if (item.getRadioId().equals(radioId)) {
                mm = item;
                break;
            }
        }

        adapter.removeItem(mm);
    }

    /**
     * Only the first selected item is used; GIFs are rejected with a toast and any wait dialogs
     * are closed, and other images get an upload path and are uploaded, then sent.
     */
    private void onPicturesSelected(List<LocalMedia> medias) {
        if (medias == null || medias.isEmpty()) return;

        LocalMedia localMedia = medias.get(0);
        if (AppUtils.isGifMedia(localMedia)) {
            showCenterToast("选择图片格式错误,请重新选择");
            DialogManager.dismissAllWaitDialogs();
            return;
        }
        if (null != localMedia)
            localMedia.setUploadTypePath("imChatImage/1012/");
        uploader.uploadMedia(() -> sendPicture(localMedia), localMedia);

    }

    /**
     * LOVE_520 messages open the room given by the message's love home id; other types show the
     * summary text in the reused text dialog.
     */
    private void onSummaryClick(ChatMessage item, TextView tvSummary, View v) {
        if (item.getContentType() == ContentType.LOVE_520.ordinal()) {
            RoomActivity.enterRoomById(item.getLoveHomeId());
        } else {
            if (null == textDialog)
                textDialog = new TextDialog();

            textDialog.setText( tvSummary.getText());
            textDialog.show(BroadcastHallCommonView.this.getFragmentManager(), "watchMoreTextDialog");
        }

    }

    /**
     * Sends a headline broadcast with the confirmed pay value; success clears the input, failure
     * code 1 shows a toast and opens the diamond purchase screen 500 ms later, and every failure
     * is logged.
     */
    @SuppressLint("CheckResult")
    private void sendMessage(String txt, String pay) {
        messageLoader.postText(getContext(), homeId,
                txt,
                pay,
                commentBar.getSendReplyId(),
                commentBar.getSendReplyMsg(), commentBar.getMentionUserHashMap(),
                new BroadcastPresenter.SendCallback() {
                    @Override
                    public void onSuccess(ChatMessage message) {
                        commentBar.clearInput();
                    }

                    @Override
                    public void onFailure(int code) {
                        if (code == 1) {
                            showCenterToast("余额不足");
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivityFromView(new Intent(getActivity(), BuyOrExchangeDiamondActivity.class));
                                }
                            }, 500);
                        }
                        Logger.logFile(TAG20, "fail() called TYPE_HEADLINE");
                    }
                });
    }

    /**
     * Fetches the user's gold info first, and the reply decides which payment dialog showPayDialog
     * builds.
     */
    @SuppressLint("CheckResult")
    private void fetchPayInfo(String message) {
        ApiFactory.getApiService().getUserGold()
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe(resp -> showPayDialog(message, resp));
    }

    private void showPayDialog(String message, JSONObject resp) {
        String pay = resp.getString("pay");
        int freeRadioNum = resp.getInteger("freeRadioNum");
        // A user counts as noble unless the noble id is "0" or empty.
        boolean isNoble = !(DbHelper.getMyWallet().getNobleId().equals("0") || DbHelper.getMyWallet().getNobleId().equals(""));
        String addDiamond = resp.getString("addDiamond");

        CharacterHelper title = new CharacterHelper();
        CharacterHelper tip = new CharacterHelper();
        int purpleStyle = getResources().getColor(R.color.purple);
        CharSequence tips = "";
        // With no free messages left and no noble rank, the title shows the pay amount and the tip
        // is a plain formatted string with addDiamond.
        if ((freeRadioNum == 0) && (!isNoble)) {
            title.appendText("头条广播支付");
            title.appendColor(pay, purpleStyle);
            title.appendText("丸子");

            tips = String.format("每次覆盖其他人的广播需要多支付%s丸子哦～", addDiamond);
        } else if ((freeRadioNum == 0) && (isNoble)) {
            title.appendText("头条广播支付");
            title.appendColor(pay, purpleStyle);
            title.appendText("丸子");

            tip.appendColor("*", purpleStyle);
            tip.appendText("您的免费条数已用尽，");
            tip.appendText("\n覆盖他人的广播需多支付");
            tip.appendColor(addDiamond, purpleStyle);
            tip.appendText("丸子哦~");

            tips = tip.getBuilder();
        } else if ((freeRadioNum != 0) && (isNoble)) {
            title.appendText("尊贵的爵位用户");
            title.appendText("\n您还可以免费发送");
            title.appendColor(String.valueOf(freeRadioNum), purpleStyle);
            title.appendText("条头条广播");
        }

        CharSequence payTitle = title.getBuilder();
        CharSequence payTips = tips;

        int width = 300;
        int height = 0;
        // Falls back to the top activity from LifeCycleHelper when this view has none; only
        // confirming calls sendMessage with the server's pay string.
        Activity activity = getActivity() == null ? LifeCycleHelper.getInstance().getTopActivity() : getActivity();
        DialogUtils.showConfirmDialog(activity, payTitle, payTips, width, height, "确认支付", () -> {
            sendMessage(message, pay);
            return null;
        });
    }

    /**
     * Limits the gallery to images; it does nothing if loadData has not created the picker yet.
     */
    private void onPicClick() {
        if (pictureSelector == null) return;

        pictureSelector.setMimeType(PictureMimeType.ofImage());
        pictureSelector.openGallery();

    }

    /**
     * Type 1 goes through the paid headline flow and type 2 sends a common broadcast directly;
     * other types are ignored, and a missing presenter only shows a toast.
     */
    private void setupCommentBar() {
        commentBar.setEnableInput(true);
        commentBar.setListener(new HallCommentBarView.CommentListener() {
            @Override
            public void onSend(int type, String message) {
                if (messageLoader == null) {
                    showCenterToast("发送消息失败");
                } else {
                    switch (type) {
                        // headline broadcast: confirm payment first
                        case 1: {
                            fetchPayInfo(message);
                            break;
                        }
                        // common broadcast
                        case 2: {
                            BroadcastPresenter.sendText(getContext(), homeId, message,
                                    commentBar.getSendReplyMsg(),
                                    commentBar.getReplyContentType(),
                                    commentBar.getMentionUserHashMap(),
                                    commentBar.getSendReplyId(),
                                    new BroadcastPresenter.SendCallback() {
                                        @Override
                                        public void onSuccess(ChatMessage message) {
                                            commentBar.clearInput();
                                        }

                                        @Override
                                        public void onFailure(int code) {
                                            Logger.logFile(TAG20, "BroadcastHallCommonView fail:TYPE_COMMON ");
                                            if (commentBar != null) {
                                                commentBar.resetSendTime();
                                            }
                                        }
                                    });
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPicClick() {
                BroadcastHallCommonView.this.onPicClick();
            }
        });
    }

    /**
     * The chosen text is mapped back to its code by its index in reasonTexts; super admins call
     * forbidWords, others forbidNobleWords, each with the sender's id, the code as a string and
     * the message content.
     */
    private void showBanDialog(ChatMessage item) {
        DialogManager.showBottomListDialogWithTag(getFragmentManager(), new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onSelect(String reason) {
                super.onSelect(reason);

                int idx = reasonTexts.indexOf(reason);
                Integer typeId = reasonCodes.get(idx);
                RequestKt.request(isSuperAdminUser()
                        ? ApiFactory.getApiService().forbidWords(item.getUserId(), String.valueOf(typeId), item.getContent())
                        : ApiFactory.getApiService().forbidNobleWords(item.getUserId(), String.valueOf(typeId), item.getContent()),
                        o -> {
                            showCenterToast("操作成功");
                            return null;
                        });
            }
        }, reasonTexts, "showBanDialog");
    }

    /**
     * Both the uploader and the picker use this view's activity, or the top activity if there is
     * none, and picker results flow into onPicturesSelected.
     */
    private void initPickers() {
        Activity activity = getActivity() == null ? LifeCycleHelper.getInstance().getTopActivity() : getActivity();
        uploader = new FileUploader(activity);
        uploader.setShowProgress(true);

        pictureSelector = new ImagePickerHelper(activity);
        pictureSelector.setResultListener(localMedia -> onPicturesSelected(localMedia));
    }

    /**
     * Adds a second scroll listener that hides the indicator once the list reaches its bottom.
     */
    private void setupNewMsgButton() {
        ivNewMsg.setOnClickListener(v -> onNewMsgClick(v));
        mListView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!mListView.getRecyclerView().canScrollVertically(1)) {
                    ivNewMsg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the indicator and scrolls to the newest message; exceptions are printed and swallowed,
     * as in addMessage.
     */
    private void onNewMsgClick(View view) {
        try {
            ivNewMsg.setVisibility(View.GONE);
            mListView.smoothScrollToPosition2(adapter.getData().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes results straight to the picker once loadData has created it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pictureSelector != null) pictureSelector.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must be called before any send, since every send reads homeId at that time.
     */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * Delivered on the main thread by EventBus; it is ignored while a room activity is on top and
     * this view belongs to MainActivity, and otherwise goes to the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResult(ActivityResult result) {
        if (LifeCycleHelper.getInstance().isRoomActivityTop() && getActivity() instanceof MainActivity) {
            return;
        }
        if (pictureSelector != null) {
            pictureSelector.onActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
        }
    }
}
