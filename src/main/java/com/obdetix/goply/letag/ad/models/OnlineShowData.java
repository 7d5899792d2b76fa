package com.obdetix.goply.letag.ad.models;

import java.util.ArrayList;

/**
 * The channels the configuration lists for one ad type, in the order they are tried.
 */
public class OnlineShowData {
    public enum PushType {
        Null(-1), AD(0), Video(1), Banner(2);

        public final int value;

        PushType(int value) {
            this.value = value;
        }
    }

    private ArrayList<OnlineAdInfo> adInfos = new ArrayList<>();

    public ArrayList<OnlineAdInfo> getAdInfos() {
        return adInfos;
    }
}
