package com.lordalix.cn.bean.room;

/**
 * Response data of HomeApi.listHomesByPid, HomeApi.listHomesByTypeAndPid,
 * HomeApi.listRelatedHomes; no caller reads a field of it.
 */
public class RoomInfo {
}
