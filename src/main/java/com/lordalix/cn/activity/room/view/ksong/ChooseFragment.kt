/*
 * One page of the song dialog, built from the arguments newInstance writes. onCreate reads the
 * page type, the room id and the mic role. onViewCreated then builds one KSongChooseListFragment
 * per tab and binds them to the tab layout and pager. On the adding page it also places a
 * KSongSearchListFragment in the search frame; a search action shows that frame and emptying the
 * box hides it. setMicType pushes a new mic role into every list fragment built so far and into
 * the search fragment.
 */
package com.lordalix.cn.activity.room.view.ksong

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ixrivex.common_data.ext_kt.bindViewpager2
import com.lordalix.cn.R
import com.lordalix.cn.nav.AppConfig

/**
 * One page of the song dialog. K_SONG_CHOOSE_TYPE_ADD: the recommend, rank and my-songs lists
 * with a search box over them; K_SONG_CHOOSE_TYPE_ALREADY: the songs chosen in the room.
 */
class ChooseFragment : Fragment() {

    private var chooseType = K_SONG_CHOOSE_TYPE_ADD
    private var homeId = 0
    private var userType = AppConfig.MicAction.DOWN_MIC
    private val listFragments = ArrayList<KSongChooseListFragment>()
    private var searchFragment: KSongSearchListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The defaults apply only to keys missing from the bundle, and only when arguments
            // exist at all. The mic role has no default, so a bundle without K_SONG_USER_TYPE
            // makes the non-null cast below throw.
            chooseType = it.getString(K_SONG_CHOOSE_TYPE, K_SONG_CHOOSE_TYPE_ADD)
            homeId = it.getInt(K_SONG_CHOOSE_HOME_ID, 0)
            userType = it.getSerializable(K_SONG_USER_TYPE) as AppConfig.MicAction
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_k_song_choose, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_k_song_choose)
        val viewPager = view.findViewById<ViewPager2>(R.id.vp_k_song_choose)
        val searchView = view.findViewById<EditText>(R.id.et_k_song_search)
        val titles = ArrayList<String>()
        // Cleared because onViewCreated runs again whenever the view is rebuilt while the fragment
        // lives, and setMicType walks this list.
        listFragments.clear()
        if (chooseType == K_SONG_CHOOSE_TYPE_ALREADY) {
            searchView.visibility = View.GONE
            tabLayout.visibility = View.GONE
            titles.add("已点")
            listFragments.add(KSongChooseListFragment.newInstance(K_SONG_LIST_TYPE_ALREADY_ADD, homeId, userType))
        } else {
            titles.add("推荐")
            titles.add("榜单")
            titles.add("我的歌单")
            listFragments.add(KSongChooseListFragment.newInstance(K_SONG_LIST_TYPE_ADD_RECOMMEND, homeId, userType))
            listFragments.add(KSongChooseListFragment.newInstance(K_SONG_LIST_TYPE_ADD_RANK, homeId, userType))
            listFragments.add(KSongChooseListFragment.newInstance(K_SONG_LIST_TYPE_ADD_MINE, homeId, userType))
            initSearch(view, searchView)
        }
        // The list is copied into an ArrayList<Fragment> for the binder. It still holds the same
        // fragment objects that setMicType updates.
        tabLayout.bindViewpager2(this, ArrayList<Fragment>(listFragments), viewPager, titles)
    }

    private fun initSearch(view: View, searchView: EditText) {
        val searchLayout = view.findViewById<FrameLayout>(R.id.fl_k_song_search)
        // Kept in searchFragment so that setMicType can pass later role changes to it.
        val fragment = KSongSearchListFragment().also { it.setHomeId(homeId, userType) }
        searchFragment = fragment
        // commitNow attaches the fragment at once, before the listeners below can call doSearch or
        // clearList on it.
        childFragmentManager.beginTransaction().replace(R.id.fl_k_song_search, fragment).commitNow()
        searchView.setOnEditorActionListener { v, actionId, _ ->
            val key = v.text.toString().trim()
            // trim makes a key of only spaces count as empty, so "  " starts no search. The
            // listener returns true for every editor action, so the default IME handling never
            // runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && key.isNotEmpty()) {
                searchLayout.visibility = View.VISIBLE
                fragment.doSearch(key)
            }
            true
        }
        // Emptying the box leaves the search and shows the lists again.
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Acts only while results are showing, so editing a non-empty box never clears
                // them.
                if (s.isNullOrEmpty() && searchLayout.visibility == View.VISIBLE) {
                    searchLayout.visibility = View.GONE
                    fragment.clearList()
                }
            }
        })
    }

    /** The user's mic changed: the lists offer choosing, and the host actions, accordingly. */
    fun setMicType(userType: AppConfig.MicAction) {
        // The stored role also reaches the fresh list fragments that a later onViewCreated builds.
        this.userType = userType
        listFragments.forEach { it.updateUserType(userType) }
        // Null until the adding page's view has been built; the already-chosen page never sets it.
        searchFragment?.setHomeId(homeId, userType)
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String, homeId: Int, userType: AppConfig.MicAction): ChooseFragment =
            ChooseFragment().apply {
                // Stored as arguments so that onCreate reads them back, also after the system
                // recreates the fragment.
                arguments = Bundle().apply {
                    putString(K_SONG_CHOOSE_TYPE, type)
                    putInt(K_SONG_CHOOSE_HOME_ID, homeId)
                    putSerializable(K_SONG_USER_TYPE, userType)
                }
            }
    }
}
