/*
 * Lists the conversation kinds, each with an integer code and a type string. The two getType
 * lookups map a code or a string back to a constant and return P2P for anything unmatched.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 实体组类型
 * (1).用户作为实体
 * (2).群作为实体
 * (3).讨论组作为实体
 */
public enum EntityGroupType {

    /**
     * p2p消息组的类型为0，群组的类型为1，讨论组的类型为2，big_conv类型为6, 聊天室为3
     */
    P2P(0, "P2P"),

    GROUP(1, "GRP"),

    /**
     * CNF shares "GRP" with GROUP, and getType(String) returns the first match in declaration
     * order, so "GRP" always yields GROUP and no string yields CNF.
     */
    CNF(2, "GRP"),

    CHATROOM(3, "CHATROOM"),

    /**
     * Codes 4 and 5 are unused, so getType(4) falls through to P2P.
     */
    BIG_CONV(6, "BIG_CONV"),
    ;

    private int value;
    private String typeString;

    EntityGroupType(int value, String typeString) {
        this.value = value;
        this.typeString = typeString;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static EntityGroupType getType(int value) {
        for (EntityGroupType type : EntityGroupType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        // An unknown code returns P2P, so callers can't tell it apart from a real code 0.
        return P2P;
    }

    public static @NonNull EntityGroupType getType(String typeStr) {
        if (typeStr != null) {
            for (EntityGroupType type : EntityGroupType.values()) {
                // The match ignores case, so "grp" or "Grp" gives GROUP; a null string skips the
                // loop and returns P2P.
                if (typeStr.equalsIgnoreCase(type.typeString)) {
                    return type;
                }
            }
        }
        return P2P;
    }

    public String getTypeString() {
        return typeString;
    }
}
