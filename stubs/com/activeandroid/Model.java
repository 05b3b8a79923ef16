// Stand-in for ActiveAndroid's Model (com.activeandroid, the maker's fork of ActiveAndroid, not on Maven Central):
// the base class of the persisted model classes.
package com.activeandroid;

public abstract class Model {
}
