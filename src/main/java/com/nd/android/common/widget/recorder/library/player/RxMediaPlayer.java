/*
 * Wraps an ExtendMediaPlayer in RxJava observables for playback. play() first prepares the player
 * synchronously, then starts it and emits (current position, duration) pairs every 500 ms. The
 * pairs stop when the player's completion or error callback fires. The player is released when the
 * progress subscriber is unsubscribed. The callbacks communicate through listeners set on the
 * shared player instance, so each stage must be subscribed to only after the previous stage has
 * reached it.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * This class bring rxjava into display for mediaplayer.
 */
@Deprecated
class RxMediaPlayer {
	RxMediaPlayer() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The prepared listener is registered before prepare() so the callback cannot be missed. On
	 * IOException the player is reset and released before the error is delivered, so the same
	 * instance cannot be played again.
	 */
	@NonNull
	static Observable<ExtendMediaPlayer> prepareObservable(@NonNull final ExtendMediaPlayer mediaPlayer) {
		return Observable.create(new Observable.OnSubscribe<ExtendMediaPlayer>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(final Subscriber<? super ExtendMediaPlayer> subscriber) {
				try {
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onPrepared(MediaPlayer player) {
							// If the callback's player is not an ExtendMediaPlayer, the stream
							// completes without an item, and play() then emits nothing.
							if (player instanceof ExtendMediaPlayer) {
								subscriber.onNext((ExtendMediaPlayer) player);
							}

							subscriber.onCompleted();
						}
					});
					mediaPlayer.prepare();
				} catch (IOException e) {
					mediaPlayer.reset();
					mediaPlayer.release();
					subscriber.onError(e);
				}
			}
		});
	}

	/**
	 * Chains preparation into progress reporting; the flatMap ignores the emitted player and uses
	 * the captured one, which is the same object.
	 */
	@NonNull
	public static Observable<Pair<Integer, Integer>> play(@NonNull final ExtendMediaPlayer mediaPlayer) {
		return prepareObservable(mediaPlayer).flatMap(new Func1<ExtendMediaPlayer, Observable<Pair<Integer, Integer>>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Observable<Pair<Integer, Integer>> call(ExtendMediaPlayer player) {
				return RxMediaPlayer.playProgressObservable(mediaPlayer);
			}
		});
	}

	@NonNull
	static Observable<Pair<Integer, Integer>> playProgressObservable(@NonNull final ExtendMediaPlayer mediaPlayer) {
		return Observable.create(new Observable.OnSubscribe<Pair<Integer, Integer>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Pair<Integer, Integer>> subscriber) {
				// Release is tied to unsubscription, so stopping playback from outside, or the end
				// of progress, frees the player.
				subscriber.add(Subscriptions.create(new Action0() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call() {
						mediaPlayer.release();
					}
				}));
				// Playback is started before the position stream is subscribed, so the first tick
				// already reads a running player.
				mediaPlayer.start();

				// The inner subscription is added to the outer subscriber so that unsubscribing it
				// also cancels the 500 ms interval. takeUntil ends the stream once
				// completionObservable emits.
				subscriber.add(positionObservable(mediaPlayer).takeUntil(completionObservable(mediaPlayer)).subscribe(subscriber));
			}
		});
	}

	@NonNull
	static Observable<Pair<Integer, Integer>> positionObservable(@NonNull final ExtendMediaPlayer mediaPlayer) {
		// The first tick arrives after 500 ms, so a clip shorter than that may finish before any
		// pair is emitted. Positions are in milliseconds: a tick at 1000 ms on a 3000 ms clip
		// yields (1000, 3000).
		return Observable.interval(500L, TimeUnit.MILLISECONDS).map(new Func1<Long, Pair<Integer, Integer>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Pair<Integer, Integer> call(Long tick) {
				return Pair.create(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
			}
		});
	}

	@NonNull
	static Observable<ExtendMediaPlayer> completionObservable(@NonNull final ExtendMediaPlayer mediaPlayer) {
		return Observable.create(new Observable.OnSubscribe<ExtendMediaPlayer>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(final Subscriber<? super ExtendMediaPlayer> subscriber) {
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCompletion(MediaPlayer player) {
						subscriber.onNext(mediaPlayer);
						subscriber.onCompleted();
					}
				});

				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener. An error therefore ends progress normally instead of
				// reaching onError.
				mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public boolean onError(MediaPlayer player, int what, int extra) {
						subscriber.onNext(mediaPlayer);
						subscriber.onCompleted();
						return true;
					}
				});
			}
		});
	}

	/**
	 * Only stops the player; it is released when the progress subscription is unsubscribed.
	 */
	public static void stop(ExtendMediaPlayer player) {
		if (player != null) {
			player.stop();
		}
	}
}
