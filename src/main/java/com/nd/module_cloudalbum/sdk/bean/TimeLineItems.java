package com.nd.module_cloudalbum.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A timeline as the screens show it: the photos grouped by day, the number loaded so far and the
 * server's total.
 */
public class TimeLineItems implements Serializable {

    private List<TimeLineItem> items;

    private int total;

    private int curTotal;

    public List<TimeLineItem> getItems() {
        return items;
    }

    public void setItems(List<TimeLineItem> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurTotal() {
        return curTotal;
    }

    public void setCurTotal(int curTotal) {
        this.curTotal = curTotal;
    }

    /** The photos of one day ("yyyy-MM-dd"). */
    public static class TimeLineItem implements Serializable {

        private String date;

        private ArrayList<PhotoExt> photos;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ArrayList<PhotoExt> getPhotos() {
            return photos;
        }

        public void setPhotos(ArrayList<PhotoExt> photos) {
            this.photos = photos;
        }
    }
}
