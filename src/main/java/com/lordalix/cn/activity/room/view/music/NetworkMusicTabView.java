/*
 * Shows music search results from the server as a list and hands a tapped item to a MusicPlayView
 * for playback. The constructor builds the list and its adapter first, then attaches the
 * pull-to-refresh listener, which needs that adapter. search and the refresh listener both call
 * listHomeMusic and pass each loaded list to the adapter and to the RoomVoiceHelper singleton, so
 * that helper holds whichever list was loaded last. The player arrives later through
 * setMusicPlayView and is read only when a row is tapped and in onStart2.
 */
package com.lordalix.cn.activity.room.view.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.NetStatusHelper;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.divider.DividerFactory;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.room.model.MusicItem;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;

/**
 * 音乐查找列表视图
 * 功能：该视图类是音乐查找界面的列表视图，负责展示与用户的音乐查找结果。它继承自BaseView类，并实现了PageLifecycle.StartListener接口。
 * 重要方法：
 * 1. `bindMusicItem`：它用于绑定音乐项的UI和数据，以及处理音乐项的点击事件。
 * 2. `initList`：它用于初始化音乐列表视图，并设置刷新功能和适配器。
 * 3. `search`：它用于根据用户输入的搜索词从服务器获取音乐数据并更新列表视图。
 * 4. `setupRefresh`：它用于设置下拉刷新功能，以便用户刷新列表视图并获取最新的音乐数据。
 * 5. `setMusicPlayView`：它用于设置音乐播放视图，以便在用户选择音乐时进行播放。
 */
public class NetworkMusicTabView extends BaseView implements PageLifecycle.StartListener {

    @BindView(R.id.m_list_view)
    MListView mListView;
    @BindView(R.id.page_state_view)
    PageStateView pageStateView;//分页视图显示
    /**
     * Created in initList and used by both loading paths; setupRefresh attaches its listener to
     * it, so initList has to run first.
     */
    private LayoutAdapter<MusicItem> adapter;
    /**
     * Null until setMusicPlayView is called; row clicks and onStart2 dereference it without a
     * check, so the owner must set it before either can happen.
     */
    private MusicPlayView musicPlayView;   // 音乐播放视图

    public NetworkMusicTabView(Context context) {
        this(context, null);
    }

    public NetworkMusicTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Order matters here: initList creates the adapter that setupRefresh uses, and swapping
        // these two calls would reach a null adapter.
        initList();
        setupRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_network_music;
    }

    /**
     * 绑定音乐项的UI、数据和点击事件
     * 该方法用于绑定音乐项的UI和数据，以及处理音乐项的点击事件。
     *
     * @param holder    视图持有者，用于获取列表项的视图
     * @param musicItem 音乐项数据，包含音乐的信息
     * @param position  音乐项在列表中的位置
     * @throws IOException 如果操作过程中出现IO异常，则抛出该异常
     */
    private void bindMusicItem(CommonViewHolder holder, MusicItem musicItem, int position) throws IOException {
        TextView title = holder.findViewTyped(R.id.tv_title);
        TextView size = holder.findViewTyped(R.id.tv_size);
        ImageView action = holder.findViewTyped(R.id.iv_action);

        String name = musicItem.getName();
        String musicSize = musicItem.getSize();
        String star = musicItem.getAuthor();
        String url = musicItem.getUrl();
        String muiMd5 = musicItem.getFileMd5();
        String musicId = musicItem.getId();
        // For example, name "Song" and author "Singer" give the title "Song-Singer", and a size of
        // "3.5" is shown as 大小:3.5M.
        title.setText(formatString("%s-%s", name, star));//设置标题：名字-作者
        size.setText(formatString("大小:%sM", musicSize));//设置大小
        action.setImageResource(R.mipmap.music_begin);
        // Visibility is forced back on at every bind, so a holder whose icon was hidden before
        // always shows it again.
        if (action.getVisibility() != View.VISIBLE){
            action.setVisibility(View.VISIBLE);
        }
        //添加点击事件
        holder.itemView.setOnClickListener(view -> {
            // A tap plays only when the network check passes; otherwise nothing happens. The
            // listener is replaced on every bind and captures that bind's values, so it always
            // plays the item last bound to this holder.
            if (NetStatusHelper.checkNetwork())
                musicPlayView.playMusic(true,musicId, name, star, url, muiMd5);
        });
    }

    /**
     * 初始化音乐列表视图
     * 该方法用于初始化音乐列表视图，并设置适配器。
     */
    private void initList() {
        mListView.setCusRefreshHeader(R.color.white);// 设置刷新头部的背景色为白色
        mListView.matchParentHeight();// 将列表高度设置为父布局高度
        mListView.setStatusPageContent(R.color.white, 0, "对不起,没有搜索到哦~\n请换个词再试试");// 设置空状态页内容：背景色为白色，文字内容为："对不起,没有搜索到哦~\n请换个词再试试"
        // bindMusicItem is the per-row callback and receives each row's holder, its MusicItem and
        // its position.
        adapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_local_music, MusicItem.class, this::bindMusicItem);//创建适配器对象
        mListView.setAdaptersWithDecoration(DividerFactory.createThinDivider(getContext()), adapter);// 设置适配器并添加分割线
    }

    @Override
    public void onStart2() {
        // The shared player is torn down in this start callback, which relies on setMusicPlayView
        // having been called already.
        musicPlayView.destroy();
    }

    /**
     * 根据用户输入的搜索词从服务器获取音乐数据并更新列表视图的方法。
     *
     * @param keyword 搜索词
     */
    @SuppressLint("CheckResult")
    public void search(String keyword) {
        // Only a success consumer is subscribed, and the returned Disposable is not kept, which is
        // why the CheckResult lint warning is suppressed.
        ApiFactory.getSessionApi().listHomeMusic(keyword).compose(RequestTransformer.singleWithContext(getContext())) .subscribe(new Consumer<List<MusicItem>>() {
            @Override
            public void accept(List<MusicItem> musicItems) throws Exception {
                // Replaces the adapter's rows with these results, whereas the refresh path goes
                // through setDataByMode with the paging state.
                adapter.setDataAndNotify(musicItems);//设置适配器数据
                // Because both search and refresh write here, RoomVoiceHelper ends up holding
                // whichever list arrived most recently.
                RoomVoiceHelper.getInstance().setMusicList(musicItems);
            }
        });
    }

    /**
     * 设置下拉刷新功能的方法，以便用户刷新列表视图并获取最新的音乐数据。
     */
    public void setupRefresh() {
        // The listener receives a PagingHelper, and pagingList(paging) ties this request to that
        // paging state.
        adapter.setRefreshListener(new PagingHelper.OnRefreshListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onRefresh(PagingHelper paging) {
                // Refresh always requests with an empty keyword, so it reloads the unfiltered list
                // rather than the last search. Like search, it passes the results to
                // RoomVoiceHelper.
                ApiFactory.getSessionApi().listHomeMusic("").compose(RequestTransformer.pagingList(paging)).subscribe(new Consumer<List<MusicItem>>() {
                    @Override
                    public void accept(List<MusicItem> musicItems) throws Exception {
                        adapter.setDataByMode(musicItems);//设置适配器数据
                        RoomVoiceHelper.getInstance().setMusicList(musicItems);
                    }
                });
            }
        });
    }

    /**
     * 设置音乐播放视图的方法，以便在用户选择音乐时进行播放。
     *
     * @param musicPlayView 音乐播放视图
     */
    public void setMusicPlayView(MusicPlayView musicPlayView) {
        // Stored as given, with no null check; SelectMusicView calls this from its constructor,
        // right after its search setup.
        this.musicPlayView = musicPlayView;
    }
}
