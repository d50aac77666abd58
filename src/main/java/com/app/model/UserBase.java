/*
 * The member fields that Search and User extend: id, nickname, gender, age, height, a main Image,
 * distance, and authentication, greeting and voice markers. It is Serializable, so a whole
 * instance can travel as an Intent extra, as the host's userBase extra does. Only image and
 * sayHello have setters, so after loading only the picture and the greeted mark can change.
 */
package com.app.model;

import java.io.Serializable;

public class UserBase implements Serializable {
    private String id;
    private String nickName;
    private int gender;
    private int age;
    private String height;
    private Image image;
    private int isAuthentication;
    private String distance;
    private boolean sayHello;
    private int isVoice;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isSayHello() {
        return sayHello;
    }

    public void setSayHello(boolean sayHello) {
        this.sayHello = sayHello;
    }

    public int getIsVoice() {
        return isVoice;
    }
}
