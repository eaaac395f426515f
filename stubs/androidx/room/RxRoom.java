/*
 * Stand-in for Room's RxJava 2 support (androidx.room:room-rxjava2, published on Google's repository only): the
 * one member that Room's generated DAO code calls for a Flowable query. It runs the query on subscription and again
 * each time one of the query's tables changes (through the database's InvalidationTracker), on the io scheduler;
 * a query that finds no row emits nothing.
 */
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {

    private static final Object CHANGED = new Object();

    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
                                                 final String[] tableNames, final Callable<T> callable) {
        Flowable<Object> changes = Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isCancelled()) emitter.onNext(CHANGED);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(CHANGED);
        }, BackpressureStrategy.LATEST);
        // inTransaction is ignored: unlike Room, which then uses its transaction executor, all
        // runs on io.
        return changes.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .concatMapMaybe(changed -> Maybe.fromCallable(callable));
    }
}
