/*
 * Maps integer gender codes to constants. getGenderByValue scans every constant and falls back to
 * GenderUnKnow for any code with no match, so 2 gives GenderFemale and 5 gives GenderUnKnow.
 */
package com.nd.im.friend.sdk.baseSupplier.enumConst;

/**
 * 性别
 */
public enum Gender {
    GenderMale(1), GenderFemale(2), GenderUnKnow(0);
    
    private int value;
    
    private Gender(int value) {
        this.value = value;
    }
    
    public int getIntValue() {
        return value;
    }
    
    public static Gender getGenderByValue(int value) {
        for (Gender temp : Gender.values()) {
            if (temp.getIntValue() == value) {
                return temp;
            }
        }
        return GenderUnKnow;
    }
    
}
