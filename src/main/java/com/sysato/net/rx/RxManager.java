package com.sysato.net.rx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Per-screen access to the app-wide event bus: events posted under a name reach every screen that
 * listens to that name, on the main thread. A screen calls clear() when it goes away.
 */
public class RxManager {
    /** The bus: event name to the subjects of its listeners. */
    private static final Map<Object, List<Subject<Object>>> BUS = new ConcurrentHashMap<>();

    private final Map<Subject<Object>, Object> mSubjects = new ConcurrentHashMap<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** Listens to an event; the action gets each payload posted under eventName. */
    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Consumer<T> action) {
        Subject<Object> subject = PublishSubject.create().toSerialized();
        BUS.computeIfAbsent(eventName, k -> new CopyOnWriteArrayList<>()).add(subject);
        mSubjects.put(subject, eventName);
        mDisposables.add(subject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    try {
                        action.accept((T) o);
                    } catch (Exception e) {
                        // A failing or mistyped listener keeps listening.
                        e.printStackTrace();
                    }
                }));
    }

    /** Sends payload to every listener of event, in every screen. */
    public void post(Object event, Object payload) {
        List<Subject<Object>> subjects = BUS.get(event);
        if (subjects != null) {
            for (Subject<Object> subject : subjects) {
                subject.onNext(payload);
            }
        }
    }

    /** Stops this screen's listeners. */
    public void clear() {
        mDisposables.clear();
        for (Map.Entry<Subject<Object>, Object> entry : new ArrayList<>(mSubjects.entrySet())) {
            List<Subject<Object>> subjects = BUS.get(entry.getValue());
            if (subjects != null) {
                subjects.remove(entry.getKey());
            }
        }
        mSubjects.clear();
    }
}
