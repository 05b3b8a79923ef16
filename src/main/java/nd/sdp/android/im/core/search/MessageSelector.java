/*
 * Builds a SQL select on the stored-message table from getter calls on a proxy. Each proxy getter
 * records its column in a thread-local slot, and the next where, and, or or orderBy call takes
 * that column and clears the slot. Conditions collect in the where buffer in call order, and build
 * joins them with the table name, order and limit. Every condition therefore needs exactly one
 * getter call, made on the same thread just before it.
 */
package nd.sdp.android.im.core.search;

import com.nd.sdp.im.common.utils.db.sqlBuilder.impl.searchAdapter.annotations.MatchColumn;
import com.nd.sdp.im.common.utils.db.sqlBuilder.impl.searchAdapter.annotations.TableName;
import com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Builds a search on the stored messages by their getters: {@link #getHelper()} hands out an ISDPMessage whose
 * getters name their column ({@link MatchColumn}), so that {@code where(helper.getSender(), "<>", uri)} compares
 * the column of the getter called last.
 */
public class MessageSelector implements ISelectBuilder {
    /**
     * The slot is per thread, so helpers used on different threads do not overwrite each other's
     * pending column.
     */
    private static final ThreadLocal<String> LAST_COLUMN = new ThreadLocal<>();

    private final StringBuilder mWhere = new StringBuilder();
    private String mOrderBy;
    private boolean mDesc;
    private int mLimit;

    private MessageSelector() {
    }

    /** An ISDPMessage whose getters only note their column for the next condition. */
    public static ISDPMessage getHelper() {
        return (ISDPMessage) Proxy.newProxyInstance(ISDPMessage.class.getClassLoader(),
                new Class[]{ISDPMessage.class}, (proxy, method, args) -> {
                    MatchColumn column = method.getAnnotation(MatchColumn.class);
                    // A getter without MatchColumn stores null, which makes the next condition
                    // throw in takeColumn.
                    LAST_COLUMN.set(column == null ? null : column.value());
                    // Primitive getters need a non-null result, since a proxy that returns null
                    // for a primitive return type throws a NullPointerException.
                    return defaultValue(method);
                });
    }

    public static MessageSelector where(Object getterValue, String op, Object value) {
        return new MessageSelector().and(getterValue, op, value);
    }

    /**
     * The getter value is ignored. It is passed only so that the getter runs, and records its
     * column, before this call.
     */
    public MessageSelector and(Object getterValue, String op, Object value) {
        return append(" and ", op, value);
    }

    public MessageSelector or(Object getterValue, String op, Object value) {
        return append(" or ", op, value);
    }

    public MessageSelector orderBy(Object getterValue) {
        return orderBy(getterValue, false);
    }

    public MessageSelector orderBy(Object getterValue, boolean desc) {
        mOrderBy = takeColumn();
        mDesc = desc;
        return this;
    }

    public MessageSelector limit(int limit) {
        mLimit = limit;
        return this;
    }

    @Override
    public String build() {
        String table = ISDPMessage.class.getAnnotation(TableName.class).value();
        StringBuilder sql = new StringBuilder("select * from ").append(table).append(" where");
        // With no conditions the clause is always true, which keeps the where keyword valid.
        sql.append(mWhere.length() == 0 ? " 1 = 1" : mWhere.toString());
        if (mOrderBy != null) {
            sql.append(" order by \"").append(mOrderBy).append('"').append(mDesc ? " desc" : " asc");
        }
        // A limit of zero or below adds no limit clause.
        if (mLimit > 0) {
            sql.append(" limit ").append(mLimit);
        }
        return sql.toString();
    }

    private MessageSelector append(String joint, String op, Object value) {
        String column = takeColumn();
        // The joint goes only between conditions, so the first condition, such as one from where,
        // gets no leading and.
        if (mWhere.length() > 0) {
            mWhere.append(joint);
        }
        // Example: if a getter's column is c, where(getter, "<>", "a'b").limit(20).build() yields
        // select * from the table where "c" <> 'a''b' limit 20.
        mWhere.append(" \"").append(column).append("\" ").append(op).append(' ').append(literal(value));
        return this;
    }

    private static String takeColumn() {
        String column = LAST_COLUMN.get();
        // The slot is cleared before the null check, so a failed call leaves no column behind for
        // the next one.
        LAST_COLUMN.remove();
        if (column == null) {
            throw new IllegalArgumentException("call a getter of MessageSelector.getHelper() for each column");
        }
        return column;
    }

    private static String literal(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            // Booleans become 1 and 0; strings and other objects are quoted, with each single
            // quote doubled.
            return (Boolean) value ? "1" : "0";
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }

    private static Object defaultValue(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == char.class) {
            return (char) 0;
        }
        return null;
    }
}
