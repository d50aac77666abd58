/*
 * Adds profile details to UserBase's fields: income, wishes, places, charm, liked type,
 * authorization and online markers, plus lists of images and recorded videos. Only isFollow and
 * isBlackList have setters, so those two can be changed in place, while every other field keeps
 * its loaded value.
 */
package com.app.model;

import com.app.video.RecordVideoUser;

import java.util.List;

/**
 * The full profile of a member, or of the signed-in user.
 */
public class User extends UserBase {
    private int isFollow;
    private String income;
    private String wishText;
    private String maleType;
    private int matchDegree;
    private String hopeTxt;
    /**
     * Both places are null unless filled in, since nothing here assigns them; check before reading
     * their names.
     */
    private Area area;
    private Area nativePlace;
    private String charm;
    private String iLikeType;
    private int isWxAuth;
    private int isBlackList;
    private int onlineState;
    /**
     * Null rather than empty when nothing filled it, since the field has no initializer.
     */
    private List<Image> listImage;
    private List<RecordVideoUser> recordVideoUserList;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getIncome() {
        return income;
    }

    public String getWishText() {
        return wishText;
    }

    public String getMaleType() {
        return maleType;
    }

    public int getMatchDegree() {
        return matchDegree;
    }

    public String getHopeTxt() {
        return hopeTxt;
    }

    public Area getArea() {
        return area;
    }

    public Area getNativePlace() {
        return nativePlace;
    }

    public String getCharm() {
        return charm;
    }

    public String getiLikeType() {
        return iLikeType;
    }

    public int getIsWxAuth() {
        return isWxAuth;
    }

    public int getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(int isBlackList) {
        this.isBlackList = isBlackList;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public List<Image> getListImage() {
        return listImage;
    }

    public List<RecordVideoUser> getRecordVideoUserList() {
        return recordVideoUserList;
    }
}
