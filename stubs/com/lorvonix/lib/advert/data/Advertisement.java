// Stand-in for the ad service's ad: the position it belongs to, its element type (4 = an H5 page),
// the target url, the picture (and its size), the text and its show rules. Made by the run that
// serves it (setters; see AdvertNetModel.serve).
package com.lorvonix.lib.advert.data;

import com.lorvonix.lib.advert.data.activate.ActivateRule;

import java.util.ArrayList;
import java.util.List;

public class Advertisement {
    private int positionCode;
    private int advertElementType;
    private String url;
    private String pictureUrl;
    private String text;
    private int width;
    private int height;
    private final List<ActivateRule> advertActivateRules = new ArrayList<>();

    public int getPositionCode() {
        return positionCode;
    }

    public Advertisement setPositionCode(int positionCode) {
        this.positionCode = positionCode;
        return this;
    }

    public int getAdvertElementType() {
        return advertElementType;
    }

    public Advertisement setAdvertElementType(int advertElementType) {
        this.advertElementType = advertElementType;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Advertisement setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Advertisement setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    public String getText() {
        return text;
    }

    public Advertisement setText(String text) {
        this.text = text;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Advertisement setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public List<ActivateRule> getAdvertActivateRules() {
        return advertActivateRules;
    }

    public Advertisement addActivateRule(ActivateRule rule) {
        advertActivateRules.add(rule);
        return this;
    }

    @Override
    public String toString() {
        return "Advertisement{" + positionCode + ", " + url + "}";
    }
}
