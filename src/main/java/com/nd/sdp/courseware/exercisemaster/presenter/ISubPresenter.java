package com.nd.sdp.courseware.exercisemaster.presenter;

/**
 * A native helper of the exercise player (camera, audio, video, album, image viewer): created on its parent,
 * paused with it, destroyed when done.
 */
public interface ISubPresenter {

    ISubPresenter create(IParentPresenter parent);

    void pause();

    void destroy();
}
