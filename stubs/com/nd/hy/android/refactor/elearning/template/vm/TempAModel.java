// Stand-in for the card model of the learning card templates (com.nd.hy.android.refactor.elearning.template.vm), absent
// from the sources: the images, labels, progress and container of one card, made by a template's analysis through its
// Builder (written from its callers).
package com.nd.hy.android.refactor.elearning.template.vm;

public class TempAModel extends TempViewModel {

    private String mImage01;
    private String mImage02;
    private String mImage03;
    private String mImage04;
    private CharSequence mLabel01;
    private CharSequence mLabel02;
    private CharSequence mLabel03;
    private CharSequence mLabel04;
    private CharSequence mLabel05;
    private CharSequence mLabel06;
    private CharSequence mLabel07;
    private CharSequence mLabel08;
    private Integer mProgress01;
    private String mContainer01;

    public String getImage01() {
        return mImage01;
    }

    public String getImage02() {
        return mImage02;
    }

    public String getImage03() {
        return mImage03;
    }

    public String getImage04() {
        return mImage04;
    }

    public CharSequence getLabel01() {
        return mLabel01;
    }

    public CharSequence getLabel02() {
        return mLabel02;
    }

    public CharSequence getLabel03() {
        return mLabel03;
    }

    public CharSequence getLabel04() {
        return mLabel04;
    }

    public CharSequence getLabel05() {
        return mLabel05;
    }

    public CharSequence getLabel06() {
        return mLabel06;
    }

    public CharSequence getLabel07() {
        return mLabel07;
    }

    public CharSequence getLabel08() {
        return mLabel08;
    }

    public Integer getProgress01() {
        return mProgress01;
    }

    public String getContainer01() {
        return mContainer01;
    }

    public static class Builder {

        private final TempAModel mModel = new TempAModel();

        public Builder mImage01(String value) {
            mModel.mImage01 = value;
            return this;
        }

        public Builder mImage02(String value) {
            mModel.mImage02 = value;
            return this;
        }

        public Builder mImage03(String value) {
            mModel.mImage03 = value;
            return this;
        }

        public Builder mImage04(String value) {
            mModel.mImage04 = value;
            return this;
        }

        public Builder mLabel01(CharSequence value) {
            mModel.mLabel01 = value;
            return this;
        }

        public Builder mLabel02(CharSequence value) {
            mModel.mLabel02 = value;
            return this;
        }

        public Builder mLabel03(CharSequence value) {
            mModel.mLabel03 = value;
            return this;
        }

        public Builder mLabel04(CharSequence value) {
            mModel.mLabel04 = value;
            return this;
        }

        public Builder mLabel05(CharSequence value) {
            mModel.mLabel05 = value;
            return this;
        }

        public Builder mLabel06(CharSequence value) {
            mModel.mLabel06 = value;
            return this;
        }

        public Builder mLabel07(CharSequence value) {
            mModel.mLabel07 = value;
            return this;
        }

        public Builder mLabel08(CharSequence value) {
            mModel.mLabel08 = value;
            return this;
        }

        public Builder mProgress01(Integer value) {
            mModel.mProgress01 = value;
            return this;
        }

        public Builder mContainer01(String value) {
            mModel.mContainer01 = value;
            return this;
        }

        public Builder mTemp(String value) {
            mModel.mTemp = value;
            return this;
        }

        public Builder resType(String value) {
            mModel.resType = value;
            return this;
        }

        public Builder scenesCode(String value) {
            mModel.scenesCode = value;
            return this;
        }

        public Builder mMobileUrl(String value) {
            mModel.mMobileUrl = value;
            return this;
        }

        public Builder mProjectId(String value) {
            mModel.mProjectId = value;
            return this;
        }

        public Builder mUnitId(String value) {
            mModel.mUnitId = value;
            return this;
        }

        public Builder mObject(Object value) {
            mModel.mObject = value;
            return this;
        }

        public TempAModel build() {
            return mModel;
        }
    }
}
