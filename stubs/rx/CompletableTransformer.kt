/*
 * Stands in for RxJava 1.1's nested type Completable.CompletableTransformer: the served rxlifecycle 0.6.1 (whose
 * ActivityEvent / ActivityLifecycleProvider API the IM pages use) links it, and the RxJava 1.3 of the build names
 * it Completable.Transformer. Same binary name, same shape.
 */
@file:Suppress("ClassName")

package rx

import rx.functions.Func1

interface `Completable$CompletableTransformer` : Func1<Completable, Completable>
