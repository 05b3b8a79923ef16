// Stand-in for React Native's ReactModuleInfoProvider: the module metadata a LazyReactPackage hands out. Nothing in
// this program reads the metadata, so the stand-in declares no members.
package com.facebook.react.module.model;

public interface ReactModuleInfoProvider {
}
