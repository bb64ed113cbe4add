/*
 * Keeps a room's seat state in several indexes built from SeatUser beans: every seat by seat
 * number, occupied seats by seat and by uid, a display order, and a separate set of contest seats.
 * initData, called from the constructor, clears and rebuilds all of these indexes. Later updates
 * from updatePlaceList, updateSeatList, addPlaceUser and removeSeat go through updateModel, which
 * copies the incoming values into the seat bean already stored, so beans bound to views keep their
 * identity. Volume and effect calls such as rippleByCounts and playGifForUid look beans up in
 * these indexes and act on their bound place views.
 */
package com.lordalix.cn.activity.room.helper;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.util.Collections;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.room.model.JoinRoomInfoModel.HomeInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel.SeatUser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 房间坑位list
 */
public class RoomPlaceListHelper {

    private static final String TAG = "RoomPlaceListHelper";
    /**
     * Room data whose template id and game flag decide the display order in initCommonPlaceList2;
     * only initData assigns it.
     */
    private HomeInfo homeInfo;
    private int homeTypeId;

    /**
     * Every seat bean from the bound list, keyed by getMic_seat; these are the beans that
     * updateModel copies incoming data into.
     */
    private SparseArray<SeatUser> micSeatBeans;
    /**
     * Same beans as micSeatBeans, in arrival order; as a CopyOnWriteArrayList its iterator walks a
     * snapshot, so updatePlaceList can remove from it while looping.
     */
    private List<SeatUser> micPlaceList;
    /**
     * Display order rebuilt by initCommonPlaceList2; holds only non-null beans because every
     * insertion path skips null.
     */
    private List<SeatUser> commonPlaceList;
    /**
     * Occupied seats by seat number; initData and addPlaceUser key by getMic_seat, while
     * addMicUpUser keys by getSeatNum.
     */
    private SparseArray<SeatUser> userSeatMap;
    /**
     * Occupied and contest seats by uid string; addMicUpUser keys by getUserId, the other paths by
     * getUid.
     */
    private HashMap<String, SeatUser> uidBeanMap;
    /**
     * Contest seats by getMic_seat, kept apart from micSeatBeans; created on the first
     * addContestBean, so it is null until then.
     */
    private SparseArray<SeatUser> contestPlaceMap;
    /**
     * Occupied seats; sorted by getMic_seat only when getUserPlaceList sees userListDirty set.
     */
    private List<SeatUser> userPlaceList;


    /**
     * Seat number to display name: fixed names for 88, 1, -1, 30 and 31, and the number as text
     * for any other seat in the bound list.
     */
    private SparseArray<String> seatNames;
    //上麦USER是否需要排序了
    private boolean userListDirty = false;

    public RoomPlaceListHelper(HomeInfo homeInfoBean, List<SeatUser> micLists) {
        initData(homeInfoBean, micLists);
    }

    /**
     * Registers an occupied bean under its getMic_seat and getUid, replacing any bean already
     * stored under either key; null is ignored.
     */
    private void putIntoSeatAndUidMaps(SeatUser placeBean) {
        if (placeBean == null) {
            return;
        }
        userSeatMap.put(placeBean.getMic_seat(), placeBean);
        uidBeanMap.put(placeBean.getUid(), placeBean);
    }

    /**
     * Template 1 puts seat 1 first and seat -1 second, template 2 puts seat 1 first, templates 3
     * and 6 put seat 88 first; other templates keep the order.
     */
    private void addGameSeats() {
        switch (homeInfo.getTemplateId()) {
            case 1:
                putAtHead(0, getWaiterBean());
                putAtHead(1, getMicSeatBean(-1));
                break;
            case 2:
                putAtHead(0, getWaiterBean());
                break;
            case 3:
                putAtHead(0, getOwnerBean());
                break;
            case 6:
                putAtHead(0, getOwnerBean());
                break;
        }
    }

    /**
     * Removing first keeps the bean from appearing twice, and the index is clamped to the size:
     * seat -1 aimed at index 1 in a list that is empty after removal goes to index 0. A missing
     * seat (null) is skipped.
     */
    private void putAtHead(int index, SeatUser bean) {
        if (bean == null) {
            return;
        }
        commonPlaceList.remove(bean);
        commonPlaceList.add(Math.min(index, commonPlaceList.size()), bean);
    }

    /**
     * Fixed names are set before the loop, so a bound seat 1 or 88 keeps its fixed name and only
     * other numbers get their digits, e.g. seat 5 becomes "5". A null list leaves just the five
     * fixed names.
     */
    private void buildSeatNames(List<SeatUser> bindMicLists) {
        seatNames = new SparseArray<>();
        seatNames.put(88, "房主");
        seatNames.put(1, "主持");
        seatNames.put(-1, "嘉宾");
        seatNames.put(30, "交友");
        seatNames.put(31, "特邀");
        if (bindMicLists != null) {
            for (SeatUser item : bindMicLists) {
                if (item == null)
                    continue;
                int seatNum = item.getSeatNum();
                if (seatNames.indexOfKey(seatNum) < 0)
                    seatNames.put(seatNum, String.valueOf(seatNum));
            }
        }
    }

    private boolean containsInt(int seat, int... exceptSeats) {
        for (int i : exceptSeats) {
            if (seat == i)
                return true;
        }
        return false;
    }

    /**
     * Existing containers are cleared rather than replaced, so references handed out by the
     * getters still see the current content; contestPlaceMap and seatNames are not touched here.
     */
    private void clearAllLists() {
        Logger.logFile(TAG, "resetList: ");
        if (micSeatBeans == null) {
            micSeatBeans = new SparseArray<>();
        } else
            micSeatBeans.clear();
        if (micPlaceList == null) {
            micPlaceList = new CopyOnWriteArrayList<>();
        } else
            micPlaceList.clear();
        if (userPlaceList == null) {
            userPlaceList = new CopyOnWriteArrayList<>();
        } else {
            userPlaceList.clear();
        }
        if (userSeatMap == null) {
            userSeatMap = new SparseArray<>();
        } else
            userSeatMap.clear();
        if (uidBeanMap == null) {
            uidBeanMap = new HashMap<>();
        } else
            uidBeanMap.clear();

        if (commonPlaceList == null) {
            commonPlaceList = new CopyOnWriteArrayList<>();
        } else
            commonPlaceList.clear();
    }

    /**
     * Tries the uid entry first; when nothing is stored under the uid, it falls back to the bean
     * on the same seat and removes that bean from uidBeanMap by value. The seat key is removed
     * either way.
     */
    private void removeFromMaps(SeatUser placeBean) {
        if (placeBean == null) {
            return;
        }

        int seat = placeBean.getMic_seat();
        SeatUser bean = uidBeanMap.remove(placeBean.getUid());
        if (bean == null) {
            bean = userSeatMap.get(seat);
            if (bean != null) {
                uidBeanMap.values().remove(bean);
            }
        }

        userSeatMap.remove(seat);
    }

    /**
     * Copies the listed attributes onto oldModel so the existing bean, possibly bound to a view,
     * keeps its identity; anything not set here, such as the view binding, contest flag or game
     * status, keeps its old value. The same instance, or a null on either side, is logged and
     * ignored.
     */
    public static void updateModel(SeatUser newModel, SeatUser oldModel) {
        if (newModel == oldModel) {
            Logger.logFile(TAG, "updateModel: newModel == oldModel ");
            return;
        }
        if (oldModel == null || newModel == null) {
            Logger.logFile(TAG, "oldModel:为null ");
            return;
        }
        oldModel.setLock(newModel.isLock());
        oldModel.setNumber(newModel.getNumber());
        oldModel.setSeatNum(newModel.getSeatNum());
        oldModel.setCharmNum(newModel.getCharmNum());
        oldModel.setAuthor(newModel.getAuthor());
        oldModel.setSex(newModel.getSex());
        oldModel.setHomeTypeId(newModel.getHomeTypeId());
        oldModel.setNickname(newModel.getNickname());
        oldModel.setAvator(newModel.getAvator());
        oldModel.setBoss(newModel.isBoss());
        oldModel.setId(newModel.getId());
        oldModel.setUserId(newModel.getUserId());
        oldModel.setHomeId(newModel.getHomeId());
        oldModel.setAvatar(newModel.getAvatar());
        oldModel.setNameplate(newModel.getNameplate());
        oldModel.setBusinessCard(newModel.getBusinessCard());
        oldModel.setBubble(newModel.getBubble());
        oldModel.setSpecialEffect(newModel.getSpecialEffect());
        oldModel.setOptical(newModel.getOptical());
        oldModel.setCar(newModel.getCar());
        oldModel.setUid(newModel.getUid());
        oldModel.setCharmImg(newModel.getCharmImg());
        oldModel.setOpenMic(newModel.isOpenMic());
        oldModel.setDouble11MastGiftNum(newModel.getDouble11MastGiftNum());
        oldModel.setDouble11RemoveGiftNum(newModel.getDouble11RemoveGiftNum());
        oldModel.setShowGravestone(newModel.isShowGravestone());
        oldModel.setLightState(newModel.getLightState());
        oldModel.setHeartbeatFlag(newModel.isHeartbeatFlag());
        oldModel.setMask(newModel.isMask());
        oldModel.setHeartbeatState(newModel.isHeartbeatState());
    }

    /**
     * No null check is needed because commonPlaceList only ever receives non-null beans.
     */
    public void resetGameStatus() {
        for (int i = 0; i < commonPlaceList.size(); i++) {
            commonPlaceList.get(i).setUserGameStatus(0);
        }
    }

    public void addContestList(List<SeatUser> micLists) {
        if (micLists != null && micLists.size() > 0) {
            for (SeatUser placeBean : micLists) {
                addContestBean(placeBean);
            }
        }
    }

    /**
     * Unlike putIntoSeatAndUidMaps this keys by getSeatNum and getUserId, and it does not set
     * userListDirty, so the bean stays where it was appended until another change sets the flag.
     */
    public void addMicUpUser(SeatUser userBean) {
        if (userBean == null) {
            Logger.logFile(TAG, "addMicUpUserItem: userBean == null");
            return;
        }
        userPlaceList.add(userBean);
        userSeatMap.put(userBean.getSeatNum(), userBean);
        uidBeanMap.put(userBean.getUserId(), userBean);
    }

    /**
     * placeBean must not be null. The seat entry is replaced even when the list already holds the
     * bean; the name is looked up by getSeatNum and is null for numbers missing from seatNames.
     */
    public void addPlaceItem(SeatUser placeBean) {
        micSeatBeans.put(placeBean.getMic_seat(), placeBean);
        if (!micPlaceList.contains(placeBean))
            micPlaceList.add(placeBean);
        else
            Logger.logFile(TAG, "addPlaceItem: micPlaceList contains");
        placeBean.setHomeInfoBean(homeInfo);
        placeBean.setMicSeatName(seatNames.get(placeBean.getSeatNum()));
    }

    /**
     * The maps and userPlaceList receive the existing seat bean after the new values are copied
     * into it. The dirty flag makes the next getUserPlaceList call
     * sort by seat.
     */
    public void addPlaceUser(SeatUser newPlaceBean) {
        SeatUser oldPlaceBean = updateSeatBean(newPlaceBean);
        // Only seats already in micSeatBeans can be filled; an unknown seat is logged and not
        // created.
        if (oldPlaceBean == null) {
            Logger.logFile(TAG, "addPlaceUser: 更新坑位不存在");
            return;
        }
        putIntoSeatAndUidMaps(oldPlaceBean);
        if (!userPlaceList.contains(oldPlaceBean)) {
            //上麦后最新坑位数据
            userPlaceList.add(oldPlaceBean);
            userListDirty = true;
        }
    }

    /**
     * Known seats are merged in place and unknown ones are added. Seats are dropped only when the
     * incoming list is shorter: 9 known seats and 8 incoming drops the missing number, while 9
     * incoming with a different set of numbers removes nothing. The display order is rebuilt in
     * both branches.
     */
    public void updatePlaceList(List<SeatUser> bindMicLists) {
        if (bindMicLists == null || bindMicLists.isEmpty())
            return;
        SeatUser placeBean;
        //删除新列表中没有的坑位数据
        if (micSeatBeans.size() > bindMicLists.size()) {
            Iterator<SeatUser> iterator = bindMicLists.iterator();
            List<Integer> seatList = new ArrayList<>();
            while (iterator.hasNext()) {
                placeBean = iterator.next();
                if (mergeSeatBean(placeBean) == null) {
                    if (placeBean.isHasUser()) {
                        addMicUpUser(placeBean);
                    }
                    addPlaceItem(placeBean);
                }
                // Every incoming seat number is recorded, whether merged or newly added, so the
                // pass below keeps both kinds.
                seatList.add(placeBean.getSeatNum());
            }
            //判断数据存在
            for (SeatUser oldPlaceBean : micPlaceList) {
                int seat = oldPlaceBean.getSeatNum();
                // seatList holds Integer values and contains boxes seat, so matching is by value.
                // An occupied dropped seat is also taken out of userPlaceList, userSeatMap and
                // uidBeanMap (the last by getUserId).
                if (!seatList.contains(seat)) {
                    micPlaceList.remove(oldPlaceBean);
                    micSeatBeans.remove(seat);
                    if (oldPlaceBean.isHasUser()) {
                        userPlaceList.remove(oldPlaceBean);
                        userSeatMap.remove(seat);
                        uidBeanMap.remove(oldPlaceBean.getUserId());
                    }
                }
            }
        } else {
            //逐个更新数据
            for (SeatUser item : bindMicLists) {
                if (mergeSeatBean(item) == null) {
                    if (item.isHasUser()) {
                        addMicUpUser(item);
                    }
                    addPlaceItem(item);
                }
            }
        }
        initCommonPlaceList2();
    }

    /**
     * A repeated seat gets the new values copied into the stored bean, so bound views keep their
     * reference; a new seat stores the incoming bean itself. Only occupied contest seats are
     * entered in uidBeanMap.
     */
    public void addContestBean(SeatUser micListsBean) {
        if (micListsBean == null) {
            Logger.logFile(TAG, "addContestBean: micListsBean != null");
            return;
        }
        if (contestPlaceMap == null) {
            contestPlaceMap = new SparseArray<>();
        }
        int mic_seat = micListsBean.getMic_seat();
        SeatUser bindBean;
        if (contestPlaceMap.indexOfKey(mic_seat) >= 0) {
            bindBean = contestPlaceMap.get(mic_seat);
            updateModel(micListsBean, bindBean);
        } else {
            bindBean = micListsBean;
        }
        if (bindBean != null) {
            bindBean.setContestPlace(true);
            if (bindBean.isHasUser()) {
                uidBeanMap.put(bindBean.getUid(), bindBean);
            }
            contestPlaceMap.put(bindBean.getMic_seat(), bindBean);
            bindBean.setHomeInfoBean(homeInfo);
        }
    }

    /**
     * Removing by each contest uid also drops a regular seat stored in uidBeanMap under the same
     * uid.
     */
    public void clearContestPlaces() {
        if (contestPlaceMap != null) {
            for (int i = 0; i < contestPlaceMap.size(); i++) {
                SeatUser bindBean = contestPlaceMap.valueAt(i);
                uidBeanMap.remove(bindBean.getUid());
                if (bindBean != null && bindBean.isBindPlaceView()) {
                    bindBean.setPlaceView(null);
                }
            }
            contestPlaceMap.clear();
        }
    }

    /**
     * Keys are numeric uids and values are volumes; a seat ripples when its volume is above zero,
     * so {1001=35} ripples the seat with uid "1001" and {1001=0} does nothing. A non-numeric uid
     * makes Integer.valueOf throw NumberFormatException, which reaches the caller.
     */
    public void rippleByCounts(HashMap<Integer, Integer> realAudioVolumeMap) {
        if (realAudioVolumeMap == null) {
            return;
        }
        if (contestPlaceMap != null) {
            for (int j = 0; j < contestPlaceMap.size(); j++) {
                // Contest seats ripple without an isBindPlaceView check, unlike the user seats
                // below.
                SeatUser bindBean = contestPlaceMap.valueAt(j);
                if (bindBean == null) {
                    continue;
                }
                String uid = bindBean.getUid();
                if (TextUtils.isEmpty(uid)) {
                    continue;
                }
                int uidInt = Integer.valueOf(uid);
                if (realAudioVolumeMap.containsKey(uidInt)) {
                    Integer volumeNum = realAudioVolumeMap.get(uidInt);
                    if (volumeNum != null && volumeNum > 0) {
                        bindBean.startRipple();
                    }
                }
            }
        }

        for (int i = 0; i < userSeatMap.size(); i++) {
            SeatUser bindBean = userSeatMap.valueAt(i);
            if (bindBean == null || !bindBean.isBindPlaceView())
                continue;
            String uid = bindBean.getUid();
            // A seat with an empty uid is skipped, and the scan goes on with the next seat.
            if (TextUtils.isEmpty(uid)) {
                continue;
            }
            int uidInt = Integer.valueOf(uid);
            boolean containsVolume = realAudioVolumeMap.containsKey(uidInt);
            Integer volumeNum = realAudioVolumeMap.get(uidInt);
            if (containsVolume && volumeNum != null && volumeNum > 0) {
                bindBean.startRipple();
            }
        }
    }

    public List<SeatUser> getCommonPlaceList() {
        return commonPlaceList;
    }

    public SparseArray<SeatUser> getMicSeatBeans() {
        return micSeatBeans;
    }

    /**
     * SparseArray keeps keys in ascending order, so this returns the contest seat with the lowest
     * mic_seat.
     */
    @Nullable
    public SeatUser getFirstContestBean() {
        if (contestPlaceMap != null && contestPlaceMap.size() > 0) {
            return contestPlaceMap.valueAt(0);
        }
        return null;
    }

    public SeatUser getMicSeatBean(int seatNum) {
        return micSeatBeans.get(seatNum);
    }

    @Nullable
    public SeatUser getBeanByUid(String uid) {
        return uidBeanMap.get(uid);
    }

    /**
     * The flag is not cleared after sorting, so every later call sorts again. Ordering is
     * ascending by getMic_seat, e.g. seats 3, 1, 88 become 1, 3, 88.
     */
    public List<SeatUser> getUserPlaceList() {
        if (userListDirty) {
            Collections.sort(userPlaceList, new Comparator<SeatUser>() {
                @Override
                public int compare(SeatUser o1, SeatUser o2) {
                    return o1.getMic_seat() - o2.getMic_seat();
                }
            });
        }
        return userPlaceList;
    }

    public SeatUser getUserBySeat(int seatNum) {
        return userSeatMap.get(seatNum);
    }

    /**
     * Seat 88 carries the owner name in seatNames; a missing seat or any exception gives null, and
     * the exception is logged.
     */
    @Nullable
    public SeatUser getOwnerBean() {
        try {
            return micSeatBeans.get(88);
        } catch (Exception e) {
            Logger.logWarn(TAG, "getOwnerBean: ", e);
        }
        return null;
    }

    /**
     * Seat 1, named as host in seatNames; also used by addGameSeats, initCommonPlaceList2 and
     * refreshWaiterView.
     */
    @Nullable
    public SeatUser getWaiterBean() {
        try {
            return micSeatBeans.get(1);
        } catch (Exception e) {
            Logger.logWarn(TAG, "getWaiterBean: ", e);
        }
        return null;
    }

    public int getMicPlaceCount() {
        return micPlaceList.size();
    }

    /**
     * 判断坑位上是否有人
     *
     * @param emptySeat 坑位号
     * @return true代表所有坑位都有人
     */
    public boolean areSeatsOccupied(int... emptySeat) {
        boolean isAllEmpty = false;
        if (emptySeat != null && emptySeat.length != 0) {
            byte emptyNum = 0;
            for (int seat : emptySeat) {
                SeatUser bean = micSeatBeans.get(seat);
                if (bean != null && bean.isHasUser())
                    ++emptyNum;
            }
            // True only when every listed seat exists and is occupied: seats 1 and 2 with only
            // seat 1 occupied give a count of 1 against a length of 2, so false. A null or empty
            // argument also gives false.
            if (emptySeat.length == emptyNum)
                isAllEmpty = true;
        }
        return isAllEmpty;
    }

    /**
     * Only keys 1 to micSeatBeans.size() are visited, so seats -1, 1, 2, 3, 88 (size 5) yield 1, 2
     * and 3; -1, 88 and numbers above the count enter only through the template cases below.
     */
    public void initCommonPlaceList2() {
        Logger.logFile(TAG, "initCommonPlaceList() called");
        commonPlaceList.clear();
        for (int i = 1; i <= micSeatBeans.size(); i++) {
            SeatUser bean = micSeatBeans.get(i);
            if (bean != null) {
                commonPlaceList.add(bean);
            }
        }

        //放在首位
        if (homeInfo.getTemplateId() == 5) {
            SeatUser bean = micSeatBeans.get(1);
            if (bean != null) {
                commonPlaceList.remove(bean);
                commonPlaceList.add(0, bean);
            }
        } else if (homeInfo.getTemplateId() == 8) {
            SeatUser bean = micSeatBeans.get(30);
            if (bean != null) {
                commonPlaceList.add(bean);
            }
        }
        if (homeInfo.isGameStart()) {
            addGameSeats();
        }
    }

    /**
     * Only the seat beans receive the new HomeInfo; the helper's homeInfo field keeps the value
     * set by initData. Bound views are asked to redraw.
     */
    public void updateHomeInfo(final HomeInfo homeInfoBean) {
        for (SeatUser bean : micPlaceList) {
            bean.setHomeInfoBean(homeInfoBean);
            if (bean.isBindPlaceView()) {
                bean.getRoomPlaceBaseView().onPlaceShown();
            }
        }
    }

    /**
     * bindMicLists must be non-null for the loop below, although buildSeatNames accepts null.
     * Names here are looked up by getMic_seat.
     */
    public void initData(HomeInfo mHomeInfoBean, List<SeatUser> bindMicLists) {
        homeTypeId = mHomeInfoBean.getHomeTypeId();
        homeInfo = mHomeInfoBean;
        clearAllLists();
        buildSeatNames(bindMicLists);
        for (SeatUser item : bindMicLists) {
            if (item == null)
                continue;
            item.setMicSeatName(seatNames.get(item.getMic_seat()));
            micSeatBeans.put(item.getMic_seat(), item);
            micPlaceList.add(item);
        }

        for (SeatUser bean : micPlaceList) {
            if (bean.isHasUser()) {
                // Occupants whose author value is 1 or 8 get the notAllowDownMic flag set.
                if (bean.getAuthor() == 1 || bean.getAuthor() == 8) {
                    bean.setNotAllowDownMic(true);
                }
                userPlaceList.add(bean);
                putIntoSeatAndUidMaps(bean);
            }
            bean.setHomeInfoBean(mHomeInfoBean);
        }
        initCommonPlaceList2();
    }

    public boolean isContestUser(String userId) {
        if (contestPlaceMap != null) {
            for (int i = 0; i < contestPlaceMap.size(); i++) {
                SeatUser bindBean = contestPlaceMap.valueAt(i);
                if (bindBean == null || !bindBean.isHasUser())
                    continue;
                // Every occupied contest seat is compared until one matches.
                if (TextUtils.equals(bindBean.getUserId(), userId))
                    return true;
            }
        }
        return false;
    }

    /**
     * Uses uidBeanMap, so an occupied contest seat counts as well as a regular seat.
     */
    public boolean hasUserByUid(String uid) {
        SeatUser seat = getBeanByUid(uid);
        return seat != null && seat.isHasUser();
    }

    /**
     * Checks userSeatMap, which holds only occupied seats, so an empty seat gives false.
     */
    public boolean hasSeatBean(int seatNum) {
        return getUserBySeat(seatNum) != null;
    }

    /**
     * On a flipped view the GIF plays only when isGestureUnfold is true; otherwise the stored bean
     * must carry the same uid. An empty seat stops its GIF instead, and any exception is printed
     * and swallowed.
     */
    public void playGifForUid(String uid, String url, boolean isFlipped, boolean isGestureUnfold) {
        try {
            SeatUser placeBean = uidBeanMap.get(uid);
            if (placeBean == null) {
                return;
            }
            if (!placeBean.isBindPlaceView()) {
                return;
            }
            if (placeBean.isHasUser()) {
                if (isFlipped) {
                    if (isGestureUnfold) {
                        placeBean.playGif(url);
                    }
                } else {
                    if (uid.equals(placeBean.getUid())) {
                        placeBean.playGif(url);
                    }
                }
            } else {
                placeBean.stopPlayGif();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown seat and leaves placeBean unchanged; callers use that null to
     * add the bean as a new seat.
     */
    public SeatUser mergeSeatBean(SeatUser placeBean) {
        SeatUser oldPlaceBean = micSeatBeans.get(placeBean.getMic_seat());
        notifySeatChange(placeBean, oldPlaceBean);
        updateModel(placeBean, oldPlaceBean);
        return oldPlaceBean;
    }

    /**
     * Calls removeSeat for each displayed seat, so besides stopping effects it removes every
     * occupant from the user indexes and userPlaceList.
     */
    public void stopAllSeatEffects() {
        for (SeatUser bean : commonPlaceList) {
            if (bean != null) {
                removeSeat(bean.getMic_seat());
            }
        }
    }

    /**
     * The seat bean stays in micSeatBeans and the display list; only the occupancy indexes lose
     * it. updateSeatBean then copies the departing bean's values onto the seat bean, which does
     * nothing when both are the same instance.
     */
    public void removeSeat(int seat){
        try {
            SeatUser userBean = userSeatMap.get(seat);
            if (userBean == null) {
                return;
            }
            if (userBean.isBindPlaceView()) {
                userBean.stopRipple();
                userBean.stopPlayGif();
                userBean.resetTime();
            }
            //清除相关数据,并更新坑位
            removeFromMaps(userBean);
            SeatUser placeBean = micSeatBeans.get(userBean.getMic_seat());
            userPlaceList.remove(placeBean);
            userListDirty = true;
            updateSeatBean(userBean);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resetAllUsers() {
        for (SeatUser bean : uidBeanMap.values()) {
            notifyUserState(bean, 0, true);
        }
    }

    public void updateUserStatus(String uid, int state) {
        SeatUser bean = uidBeanMap.get(uid);
        notifyUserState(bean, state, false);
    }

    public void updateUserOrSeat(String uid, int seat, String nickname, boolean animation) {
        SeatUser bean = uidBeanMap.get(uid);
        // The uid lookup wins; the seat is used only when nothing is stored under the uid.
        notifyUserState(bean == null ? userSeatMap.get(seat) : bean, 0, animation);
    }

    public void updateUserOrSeatDefault(String uid, int seat, String nickname) {
        updateUserOrSeat(uid, seat, nickname, true);
    }

    /**
     * The seat must exist in micSeatBeans; an unknown seat throws NullPointerException.
     */
    public void setSeatSelected(int seat, boolean selected) {
        SeatUser placeBean = micSeatBeans.get(seat);
        if (placeBean.isBindPlaceView())
            placeBean.getRoomPlaceBaseView().onHasUserChanged(selected);
    }

    /**
     * Returns null for an unknown seat without changing anything; otherwise the stored seat bean
     * after copying.
     */
    public SeatUser updateSeatBean(SeatUser bean){
        int seat = bean.getMic_seat();
        SeatUser placeBean = micSeatBeans.get(seat);
        updateModel(bean, placeBean);
        return placeBean;
    }

    /**
     * Unknown seats are skipped rather than added, unlike updatePlaceList.
     */
    public void updateSeatList(List<SeatUser> placeBeans) {
        for (SeatUser bean : placeBeans) {
            SeatUser placeBean = mergeSeatBean(bean);
            if (placeBean == null) {
                continue;
            }
            if (placeBean.isBindPlaceView()) {
                placeBean.getRoomPlaceBaseView().onPlaceShown();
            }
        }
    }

    public void refreshWaiterView() {
        SeatUser placeBean = getWaiterBean();
        if (placeBean == null) {
            return;
        }
        if (placeBean.isBindPlaceView()) {
            placeBean.getRoomPlaceBaseView().onPlaceShown();
        }
    }

    private void notifySeatChange(SeatUser n,
                                  SeatUser old) {

    }

    private void notifyUserState(SeatUser user,
                                 int state, boolean animation) {

    }
}
