package com.lordalix.cn.bean.room;

/**
 * Response data of HomeApi.listForbiddenAppOptions, HomeApi.listForbiddenRoomOptions,
 * HomeApi.listForbiddenWordOptions; no caller reads a field of it.
 */
public class ForbidOption {
}
