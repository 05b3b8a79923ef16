/*
 * Builds RxJava Transformers that run each emitted page or list through
 * LearningCard.getDataCardConversion with a scene code, so callers can add the conversion with
 * compose(). Two variants work on PagerResultUserStudyUnitVo pages: they replace the page's items
 * in place and re-emit the same object. The other two work on List<Object> streams and emit the
 * converted list. Each pair has one overload that takes the scene code and one that picks Scenes01
 * or Scenes02 from a boolean. The conversion runs on whichever thread delivers items to flatMap,
 * so the upstream scheduler decides where it happens.
 */
package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Rx类似工具
 */
public class TransformerUtil {
    public TransformerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Converts the items of every emitted page for the given scene code. scenescode is final so
     * the nested anonymous classes can read it.
     */
    public static Observable.Transformer<PagerResultUserStudyUnitVo, PagerResultUserStudyUnitVo> applyDataCardConversion(final String scenescode) {
        return new Observable.Transformer<PagerResultUserStudyUnitVo, PagerResultUserStudyUnitVo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<PagerResultUserStudyUnitVo> call(Observable<PagerResultUserStudyUnitVo> listObservable) {
                // Each inner call returns Observable.just of one page, so this flatMap emits
                // exactly one page per input page, in the same order.
                return listObservable.flatMap(new Func1<PagerResultUserStudyUnitVo, Observable<PagerResultUserStudyUnitVo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<PagerResultUserStudyUnitVo> call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        // A null page skips the conversion and is passed on unchanged as a null
                        // emission.
                        if (pagerResultUserStudyUnitVo != null) {
                            List<Object> list = (List<Object>) LearningCard.getDataCardConversion(pagerResultUserStudyUnitVo.getItems(), scenescode);
                            System.out.println("11111111:" + Thread.currentThread().getName());
                            // The page is changed in place rather than copied, so any other
                            // reference to this object also sees the converted items.
                            pagerResultUserStudyUnitVo.setItems(list);
                        }
                        return Observable.just(pagerResultUserStudyUnitVo);
                    }
                });
            }
        };
    }

    /**
     * Chooses the scene code from the flag: isNew true gives Scenes01 and false gives Scenes02.
     * The rest is the same per-page conversion as the String overload.
     */
    public static Observable.Transformer<PagerResultUserStudyUnitVo, PagerResultUserStudyUnitVo> applyDataCardConversion(boolean isNew) {
        String scenescode = "Scenes01";
        if(!isNew){
            scenescode = "Scenes02";
        }
        // scenescode is reassigned above, so it is copied into a final local that the anonymous
        // classes below are allowed to capture.
        final String finalScenescode = scenescode;
        return new Observable.Transformer<PagerResultUserStudyUnitVo, PagerResultUserStudyUnitVo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<PagerResultUserStudyUnitVo> call(Observable<PagerResultUserStudyUnitVo> listObservable) {
                return listObservable.flatMap(new Func1<PagerResultUserStudyUnitVo, Observable<PagerResultUserStudyUnitVo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<PagerResultUserStudyUnitVo> call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        if (pagerResultUserStudyUnitVo != null) {
                            List<Object> list = (List<Object>) LearningCard.getDataCardConversion(pagerResultUserStudyUnitVo.getItems(), finalScenescode);
                            System.out.println("11111111:" + Thread.currentThread().getName());
                            pagerResultUserStudyUnitVo.setItems(list);
                        }
                        return Observable.just(pagerResultUserStudyUnitVo);
                    }
                });
            }
        };
    }

    /**
     * For plain list streams: each emitted list is replaced downstream by the list that
     * getDataCardConversion returns, cast to List<Object>. No null check is done here, so the list
     * reaches the conversion as emitted.
     */
    public static Observable.Transformer<List<Object>, List<Object>> applyListCardConversion(final String scenescode) {
        return new Observable.Transformer<List<Object>, List<Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<Object>> call(Observable<List<Object>> listObservable) {
                return listObservable.flatMap(new Func1<List<Object>, Observable<List<Object>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<List<Object>> call(List<Object> objects) {
                        System.out.println("11111111:" + Thread.currentThread().getName());
                        List<Object> list = (List<Object>) LearningCard.getDataCardConversion(objects, scenescode);
                        return Observable.just(list);
                    }
                });
            }
        };
    }

    /**
     * Uses the same flag mapping as the page overload: true selects Scenes01 and false selects
     * Scenes02.
     */
    public static Observable.Transformer<List<Object>, List<Object>> applyListCardConversion(boolean isNew) {
        String scenescode = "Scenes01";
        if (!isNew) {
            scenescode = "Scenes02";
        }
        final String finalScenescode = scenescode;
        return new Observable.Transformer<List<Object>, List<Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<Object>> call(Observable<List<Object>> listObservable) {
                return listObservable.flatMap(new Func1<List<Object>, Observable<List<Object>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<List<Object>> call(List<Object> objects) {
                        System.out.println("11111111:" + Thread.currentThread().getName());
                        List<Object> list = (List<Object>) LearningCard.getDataCardConversion(objects, finalScenescode);
                        return Observable.just(list);
                    }
                });
            }
        };
    }
}
