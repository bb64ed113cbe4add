/*
 * The minimal contract for a user type: subclasses such as UserDetail must provide getUserId and
 * setUserId, plus an author setter.
 */
package com.lordalix.cn.room.model.user;

public abstract class UserBase {

    public abstract String getUserId();

    public abstract void setAuthor(int author);

    public abstract void setUserId(String userId);
}
