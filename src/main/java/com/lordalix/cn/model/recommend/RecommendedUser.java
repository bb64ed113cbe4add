package com.lordalix.cn.model.recommend;

/**
 * Response data of UserApi.getStarRecommendations; no caller reads a field of it.
 */
public class RecommendedUser {
}
