// Stand-in for ActiveAndroid's TypeSerializer (com.activeandroid.serializer, the maker's fork, not on Maven Central):
// converts a field type the database cannot store into one it can.
package com.activeandroid.serializer;

public abstract class TypeSerializer {
    public abstract Class<?> getDeserializedType();
}
