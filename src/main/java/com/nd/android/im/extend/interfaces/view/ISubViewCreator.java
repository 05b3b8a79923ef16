package com.nd.android.im.extend.interfaces.view;

public interface ISubViewCreator {

    String getContentType();
}
