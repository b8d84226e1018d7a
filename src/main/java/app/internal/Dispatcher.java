/*
 * Packs many small callbacks into one class: each constructor stores a kind tag and two values,
 * and each interface method reads those values back as the types its kind stored. Among the
 * methods, only a, onResult, onFailure and the two byte getters branch on kind. The rest assume
 * their own kind, so calling one on a dispatcher built for another kind hits a cast to the wrong
 * type. The jobs covered include reading program association sections into per-program readers,
 * loading an optional extractor extension, relaying mediation ad results over remote calls,
 * requeuing tasks, sending JSON events to a view, splitting text and forwarding playback events to
 * listeners.
 */
package app.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import adapters.MediationAd;
import config.ClientRegistry;
import util.FeatureToggle;
import com.google.android.gms.dynamic.ObjectWrapper;

// Holds two values whose meaning depends on kind; each callback uses the pair its kind was built with.
public class Dispatcher implements SectionPayloadConsumer, AsyncSupplier, com.google.android.gms.ads.mediation.b_2,
        com.google.android.gms.internal.ads.pd_2, SourceSupplier, ResultCallback, com.google.android.gms.internal.ads.mo,
        com.google.android.gms.internal.ads.ck, com.google.android.gms.internal.ads.pf,
        com.google.android.gms.internal.ads.dk, OnCompleteListener, DatabaseTask {
    /**
     * The type held here is fixed by the constructor used. Three constructors (kinds 12, 19 and
     * 20) put their second argument here and their first in second, and the methods for those
     * kinds depend on that order.
     */
    public final Object first;
    public final Object second;
    /**
     * Every constructor sets this from a literal except the byte-array one, which takes it from
     * its caller.
     */
    public final int kind;

    /**
     * Kind 4: first is a 4-byte scratch BitReader reused for every entry d reads, and second is
     * the extractor whose reader table d updates.
     */
    public Dispatcher(com.google.android.gms.internal.ads.z0_2 extractor) {
        this.kind = 4;
        this.second = extractor;
        this.first = new BitReader(new byte[4], 4);
    }

    public static Dispatcher onPattern(CompiledPattern pattern) {
        return new Dispatcher(new com.google.android.gms.internal.ads.ef(pattern));
    }

    /**
     * Kind 3: the AtomicBoolean starts false and is both the lock and the record that the
     * extension class was not found.
     */
    public Dispatcher(com.google.android.gms.internal.ads.a_2 extensionLoader) {
        this.kind = 3;
        this.first = extensionLoader;
        this.second = new AtomicBoolean(false);
    }

    public Dispatcher(Map map, Map map2) {
        this.kind = 1;
        this.first = map;
        this.second = map2;
    }

    public Dispatcher(String str, MessageHandler handler) {
        this.kind = 13;
        this.first = str;
        this.second = handler;
    }

    /**
     * Kind 8: the view receives every dispatch event, and the string is sent as the action with
     * errors.
     */
    public Dispatcher(com.google.android.gms.internal.ads.ue view, String str) {
        this.kind = 8;
        this.first = view;
        this.second = str;
    }

    public Dispatcher(String str, Bundle bundle) {
        this.kind = 9;
        this.first = str;
        this.second = bundle;
    }

    /**
     * Kind 10: E_5 combines each fresh source from the supplier with these bytes.
     */
    public Dispatcher(SourceSupplier supplier, byte[] bArr) {
        this.kind = 10;
        this.first = supplier;
        this.second = bArr;
    }

    public Dispatcher(com.google.android.gms.internal.ads.g8_2 target, Runnable runnable) {
        this.kind = 11;
        this.first = target;
        this.second = runnable;
    }

    /**
     * Kind 12 keeps the callback in first and the task in second, the reverse of the argument
     * order.
     */
    public Dispatcher(PendingTask task, ResultCallback callback) {
        this.kind = 12;
        this.second = task;
        this.first = callback;
    }

    public Dispatcher(RequestContext context, com.google.android.gms.ads.internal.client.p_2 client) {
        this.kind = 0;
        this.first = context;
        this.second = client;
    }

    public Dispatcher(PreloadManager manager, com.google.android.gms.internal.ads.bc_2 request) {
        this.kind = 14;
        this.first = manager;
        this.second = request;
    }

    /**
     * Kind 15 likewise swaps: the toggle read by isEnabled sits in first.
     */
    public Dispatcher(EventHandler handler, FeatureToggle toggle) {
        this.kind = 15;
        this.second = handler;
        this.first = toggle;
    }

    public Dispatcher(OfflineStore store, String str) {
        this.kind = 16;
        this.first = store;
        this.second = str;
    }

    public Dispatcher(com.google.android.gms.internal.ads.yh ad, AdapterHolder holder) {
        this.kind = 17;
        this.first = ad;
        this.second = holder;
    }

    /**
     * Kind 7: e and onSuccess report to the callback, and onSuccess builds its proxy on the
     * adapter.
     */
    public Dispatcher(com.google.android.gms.internal.ads.ra_2 callback, com.google.android.gms.internal.ads.ba_2 adapter) {
        this.kind = 7;
        this.first = callback;
        this.second = adapter;
    }

    public Dispatcher(AdapterCallbackHolder holder, com.google.android.gms.internal.ads.q6_2 value) {
        this.kind = 18;
        this.first = holder;
        this.second = value;
    }

    /**
     * Kind 19: the queue sits in second and the task to requeue in first.
     */
    public Dispatcher(TaskQueue queue, QueuedTask task) {
        this.kind = 19;
        this.second = queue;
        this.first = task;
    }

    /**
     * Kind 20: the job sits in second and the event in first. onResult and onFailure treat every
     * unlisted kind this way.
     */
    public Dispatcher(LoadJob job, com.google.android.gms.internal.ads.ek event) {
        this.kind = 20;
        this.second = job;
        this.first = event;
    }

    /**
     * Kind 21: onComplete removes this completion source from the registry.
     */
    public Dispatcher(TaskRegistry registry, TaskCompletionSource taskCompletionSource) {
        this.kind = 21;
        this.first = registry;
        this.second = taskCompletionSource;
    }

    /**
     * Kind 22: splitting with CharTrimmer.none as the trimmer, and the strategy does the matching.
     */
    public Dispatcher(SplitStrategy strategy) {
        this.kind = 22;
        CharTrimmer trimmer = CharTrimmer.none;
        this.second = strategy;
        this.first = trimmer;
    }

    /**
     * For kind 24 each array is wrapped in a ByteSequence of its full length, and any other kind
     * stores the arrays as given. The byte getters accept raw arrays only for kind 23, so other
     * kinds must be 24.
     */
    public Dispatcher(byte[] bArr, byte[] bArr2, int i) {
        this.kind = i;
        if (i != 24) {
            this.first = bArr;
            this.second = bArr2;
            return;
        }
        int length = bArr.length;
        this.first = new ByteSequence(bArr, length);
        int length2 = bArr2.length;
        this.second = new ByteSequence(bArr2, length2);
    }

    /**
     * Both kind-2 constructors leave one slot null, so which slot is set tells an hp source from a
     * jp one.
     */
    public Dispatcher(com.google.android.gms.internal.ads.hp source) {
        this.kind = 2;
        this.first = source;
        this.second = null;
    }

    public Dispatcher(com.google.android.gms.internal.ads.jp source) {
        this.kind = 2;
        this.first = null;
        this.second = source;
    }

    public Dispatcher(EventTime eventTime, MediaData data) {
        this.kind = 26;
        this.first = eventTime;
        this.second = data;
    }

    public Dispatcher(EventTime eventTime, LoadInfo info) {
        this.kind = 27;
        this.first = eventTime;
        this.second = info;
    }

    public Dispatcher(EventTime eventTime, Exception exc) {
        this.kind = 28;
        this.first = eventTime;
        this.second = exc;
    }

    /**
     * Kind 25: keeps, in flag order, only the EventTime entries whose keys are in flagSet, and
     * requireNonNull throws if a selected key has none. For example, flags 3 and 7 copy the
     * entries at keys 3 and 7 and drop all others from the given array.
     */
    public Dispatcher(FlagSet flagSet, SparseArray sparseArray) {
        this.kind = 25;
        this.first = flagSet;
        SparseArray<EventTime> sparseArray2 = new SparseArray<>(flagSet.size());
        int i = 0;
        while (true) {
            if (i >= flagSet.size()) {
                this.second = sparseArray2;
                return;
            }
            int a = flagSet.get(i);
            EventTime eventTime = (EventTime) sparseArray.get(a);
            Objects.requireNonNull(eventTime);
            sparseArray2.append(a, eventTime);
            i++;
        }
    }

    public Dispatcher(String str, AdOptions options) {
        this.kind = 5;
        this.first = str;
        this.second = options;
    }

    @Override
    public void a(Object obj) {
        // Kind 26 passes its event time and media data to the listener's onMediaData.
        int i = this.kind;
        if (i == 26) {
            EventTime eventTime = (EventTime) this.first;
            MediaData data = (MediaData) this.second;
            ((EventListener) obj).onMediaData(eventTime, data);
        } else if (i != 27) {
            EventListener listener = (EventListener) obj;
        } else {
            EventListener listener2 = (EventListener) obj;
        }
    }

    @Override
    public void onResult(Object obj) {
        // Kind 12 finishes the task and then forwards the result. Kind 13 treats obj as the view
        // and calls U with the stored string and handler. Kind 19 requeues, and every other kind
        // forwards the event to the job owner.
        int i = this.kind;
        if (i != 12) {
            if (i != 13) {
                if (i != 19) {
                    LoadJob job = (LoadJob) this.second;
                    com.google.android.gms.internal.ads.ek event = (com.google.android.gms.internal.ads.ek) this.first;
                    job.owner.c.b0(event);
                    return;
                }
                // Under the queue's lock, this clears the running task and puts this task back at
                // the front of pending. The queue advances only when its state is 1.
                synchronized ((TaskQueue) this.second) {
                    TaskQueue queue = (TaskQueue) this.second;
                    queue.current = null;
                    queue.pending.addFirst((QueuedTask) this.first);
                    if (queue.state == 1) {
                        queue.advance();
                    }
                }
                return;
            }
            com.google.android.gms.internal.ads.ue view = (com.google.android.gms.internal.ads.ue) obj;
            view.U((String) this.first, (MessageHandler) this.second);
            return;
        }
        TaskResult result = (TaskResult) obj;
        PendingTask task = (PendingTask) this.second;
        // PendingTask.finish runs before the callback hears of the outcome, here and in onFailure.
        PendingTask.finish(task);
        ((ResultCallback) this.first).onResult(result);
    }

    // Reads a program association section and adds a section reader for each new program id.
    @Override
    public void d(ByteReader reader) {
        // The first byte must be 0 and the next byte's top bit set, or the section is ignored with
        // no change. skip(6) then moves past the rest of the header.
        if (reader.readUnsignedByte() == 0 && (reader.readUnsignedByte() & 128) != 0) {
            reader.skip(6);
            // Entries are 4 bytes each, so 12 remaining bytes give 3 entries; a trailing group of
            // fewer than 4 bytes is not read.
            int i = reader.remaining() / 4;
            for (int i2 = 0; i2 < i; i2++) {
                reader.read((BitReader) this.first, 4);
                // Each entry holds a 16-bit program number, 3 skipped bits and then 13 bits. For
                // program 0 those 13 bits are skipped and no reader is added.
                int programNumber = ((BitReader) this.first).readBits(16);
                ((BitReader) this.first).skipBits(3);
                if (programNumber == 0) {
                    ((BitReader) this.first).skipBits(13);
                } else {
                    int pid = ((BitReader) this.first).readBits(13);
                    // Only a pid with no entry yet gets a new SectionReader, so a repeated section
                    // does not replace readers; k counts the readers added.
                    if (((com.google.android.gms.internal.ads.z0_2) this.second).e.get(pid) == null) {
                        com.google.android.gms.internal.ads.z0_2 extractor = (com.google.android.gms.internal.ads.z0_2) this.second;
                        extractor.e.put(pid, new SectionReader(new com.google.android.gms.internal.ads.y0_2(extractor, pid)));
                        extractor.k++;
                    }
                }
            }
            ((com.google.android.gms.internal.ads.z0_2) this.second).e.remove(0);
        }
    }

    @Override
    public void e(com.google.android.gms.ads.AdError adError) {
        // Kind 7: the error's a() value goes to the callback, and a RemoteException is logged, not
        // rethrown.
        try {
            ((com.google.android.gms.internal.ads.ra_2) this.first).n0(adError.a());
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public void g(boolean z, Context context, ShowListener listener) throws ShowException {
        // Kind 17: b(z) runs first, then the show call is chosen by comparing ad.c.e with the
        // interstitialContextVersion flag. A value below the flag calls h() with no context;
        // otherwise B2 gets the wrapped context.
        com.google.android.gms.internal.ads.yh ad = (com.google.android.gms.internal.ads.yh) this.first;
        AdapterHolder holder = (AdapterHolder) this.second;
        Objects.requireNonNull(ad);
        try {
            ((com.google.android.gms.internal.ads.wj) holder.adapter).b(z);
            if (ad.c.e < ((Integer) ClientRegistry.instance.c.a(Flags.interstitialContextVersion)).intValue()) {
                try {
                    ((com.google.android.gms.internal.ads.wj) holder.adapter).a.h();
                } catch (Throwable t) {
                    // Any throwable from the show call is wrapped so the outer catch turns it into
                    // a ShowException carrying the original cause.
                    throw new AdapterException(t);
                }
            } else {
                try {
                    ((com.google.android.gms.internal.ads.wj) holder.adapter).a.B2(ObjectWrapper.wrap(context));
                } catch (Throwable t) {
                    throw new AdapterException(t);
                }
            }
        } catch (AdapterException e) {
            AdLog.warn("Cannot show interstitial.");
            throw new ShowException(e.getCause());
        }
    }

    public com.google.android.gms.internal.ads.c_2 createExtractor(Object... objArr) {
        // Once E() has thrown ClassNotFoundException, the flag stays true and later calls skip the
        // lookup and return null at once.
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
        Constructor<? extends com.google.android.gms.internal.ads.c_2> constructor = null;
        synchronized (atomicBoolean) {
            if (!atomicBoolean.get()) {
                try {
                    constructor = (Constructor<? extends com.google.android.gms.internal.ads.c_2>) ((com.google.android.gms.internal.ads.a_2) this.first).E();
                } catch (ClassNotFoundException unused) {
                    atomicBoolean.set(true);
                } catch (Exception e) {
                    // Any other lookup failure is rethrown and leaves the flag false, so the next
                    // call tries again.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // A null constructor, whether from a missing class or from E() itself, yields null rather
        // than an error.
        if (constructor == null) {
            return null;
        }
        // newInstance runs outside the lock and builds a new extractor on each call; any failure
        // becomes an IllegalStateException.
        try {
            return constructor.newInstance(objArr);
        } catch (Exception e2) {
            throw new IllegalStateException("Unexpected error creating extractor", e2);
        }
    }

    /**
     * For kind 23 this returns the array held in second itself, uncopied. Other kinds return a
     * copy of the first ByteSequence's bytes, so changing the result leaves the stored bytes
     * intact.
     */
    public byte[] getFirstBytes() {
        int i = this.kind;
        if (i != 23) {
            byte[] bArr = ((ByteSequence) this.first).bytes;
            return Arrays.copyOf(bArr, bArr.length);
        }
        return (byte[]) this.second;
    }

    /**
     * Mirrors getFirstBytes: kind 23 returns first uncopied, and other kinds return a copy of
     * second's bytes.
     */
    public byte[] getSecondBytes() {
        int i = this.kind;
        if (i != 23) {
            byte[] bArr = ((ByteSequence) this.second).bytes;
            return Arrays.copyOf(bArr, bArr.length);
        }
        return (byte[]) this.first;
    }

    /**
     * A key with no entry throws NullPointerException instead of returning null.
     */
    public EventTime getFormatAt(int i) {
        EventTime eventTime = (EventTime) ((SparseArray) this.second).get(i);
        Objects.requireNonNull(eventTime);
        return eventTime;
    }

    @Override
    public void i(com.google.android.gms.internal.ads.af target) throws RemoteException {
        // Kind 9: passes the fixed tag "am" with the stored string and bundle.
        target.T2("am", (String) this.first, (Bundle) this.second);
    }

    @Override
    public void onFailure(Throwable th) {
        // Mirrors onResult, except that kind 13 ignores the failure and kind 19 only clears the
        // running task without requeuing it.
        int i = this.kind;
        if (i != 12) {
            if (i != 13) {
                if (i != 19) {
                    ((LoadJob) this.second).owner.c.K((com.google.android.gms.internal.ads.ek) this.first, th);
                    return;
                }
                synchronized ((TaskQueue) this.second) {
                    ((TaskQueue) this.second).current = null;
                }
                return;
            }
            return;
        }
        PendingTask task = (PendingTask) this.second;
        PendingTask.finish(task);
        ((ResultCallback) this.first).onFailure(th);
    }

    /**
     * Null text is rejected at once, and the iterable is built on this dispatcher and the text.
     */
    public Iterable tokenize(CharSequence charSequence) {
        Objects.requireNonNull(charSequence);
        return new SplitIterable(this, charSequence);
    }

    @Override
    public void onComplete(Task task) {
        // Kind 21: the completion source is removed under the registry's lock, whatever the task's
        // outcome.
        TaskRegistry registry = (TaskRegistry) this.first;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
        synchronized (registry.lock) {
            registry.sources.remove(taskCompletionSource);
        }
    }

    @Override
    public Object onSuccess(Object obj) {
        MediationAd ad = (MediationAd) obj;
        AdCallbackProxy proxy;
        // Kind 7: a null ad reports a fixed failure message and yields a null proxy. A non-null ad
        // is wrapped and reported, and a proxy over the stored adapter is returned. A
        // RemoteException in either report is only logged and does not change the return value.
        if (ad == null) {
            AdLog.notice("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((com.google.android.gms.internal.ads.ra_2) this.first).a("Adapter returned null.");
            } catch (RemoteException e) {
                AdLog.error("", e);
            }
            proxy = null;
        } else {
            try {
                ((com.google.android.gms.internal.ads.ra_2) this.first).z3(new MediationAdWrapper(ad));
            } catch (RemoteException e) {
                AdLog.error("", e);
            }
            proxy = new AdCallbackProxy((com.google.android.gms.internal.ads.ba_2) this.second);
        }
        return proxy;
    }

    public boolean isSelected(int i) {
        return ((FlagSet) this.first).flags.get(i);
    }

    public boolean isEnabled() {
        return ((FeatureToggle) this.first).isEnabled();
    }

    /**
     * Kind 22: the strategy walks the text, given this dispatcher.
     */
    public Iterator matchIterator(CharSequence charSequence) {
        return ((SplitStrategy) this.second).iterator(this, charSequence);
    }

    public void dispatchError(String str) {
        try {
            // Kind 8: the message is paired with the stored action; with no view set the event is
            // silently dropped.
            JSONObject put = new JSONObject().put("message", str).put("action", (String) this.second);
            com.google.android.gms.internal.ads.ue view = (com.google.android.gms.internal.ads.ue) this.first;
            if (view != null) {
                view.F("onError", put);
            }
        } catch (JSONException e) {
            AdLog.error("Error occurred while dispatching error event.", e);
        }
    }

    public void dispatchScreenInfo(int i, int i2, int i3, int i4, float f, int i5) {
        try {
            // The six values go out under fixed keys. Unlike dispatchError, there is no null check
            // on the view here or in the next two methods.
            JSONObject put = new JSONObject().put("width", i).put("height", i2).put("maxSizeWidth", i3).put("maxSizeHeight", i4).put("density", f).put("rotation", i5);
            ((com.google.android.gms.internal.ads.ue) this.first).F("onScreenInfoChanged", put);
        } catch (JSONException e) {
            AdLog.error("Error occurred while obtaining screen information.", e);
        }
    }

    /**
     * As in the other dispatch methods, a JSONException is logged and the event is not sent.
     */
    public void dispatchSizeChanged(int i, int i2, int i3, int i4) {
        try {
            JSONObject put = new JSONObject().put("x", i).put("y", i2).put("width", i3).put("height", i4);
            ((com.google.android.gms.internal.ads.ue) this.first).F("onSizeChanged", put);
        } catch (JSONException e) {
            AdLog.error("Error occurred while dispatching size change.", e);
        }
    }

    public void dispatchStateChanged(String str) {
        try {
            JSONObject put = new JSONObject().put("state", str);
            ((com.google.android.gms.internal.ads.ue) this.first).F("onStateChanged", put);
        } catch (JSONException e) {
            AdLog.error("Error occurred while dispatching state change.", e);
        }
    }

    @Override
    public void b(TimeAdjuster adjuster, ExtractorOutputs output, TrackIds ids) {
    }

    @Override
    public FutureResult E_2() {
        // Kind 14: the timeout is read from the preloadTimeoutMs flag on every call, not once.
        PreloadManager manager = (PreloadManager) this.first;
        com.google.android.gms.internal.ads.bc_2 request = (com.google.android.gms.internal.ads.bc_2) this.second;
        PreloadState state = manager.state;
        Flag flag = Flags.preloadTimeoutMs;
        long longValue = (Long) ClientRegistry.instance.c.a(flag);
        FutureResult result;
        // The preload is started once; later calls wait on the same pending future.
        synchronized (state) {
            if (state.started) {
                result = com.google.android.gms.internal.ads.gr.n(state.pending, longValue, TimeUnit.MILLISECONDS, state.scheduler);
            } else {
                // Only the first call stores its request and starts the state; requests held by
                // later dispatchers are never recorded.
                state.started = true;
                state.request = request;
                state.start();
                result = com.google.android.gms.internal.ads.gr.n(state.pending, longValue, TimeUnit.MILLISECONDS, state.scheduler);
                // Only the first caller's future gets the PreloadReset listener, attached on the
                // default executor.
                result.addListener(new PreloadReset(state), AdExecutors.defaultExecutor);
            }
        }
        return result;
    }

    @Override
    public com.google.android.gms.internal.ads.nm E_5() {
        // Kind 10: builds a new source from the supplier on each call and wraps it in se with the
        // stored bytes and their length.
        SourceSupplier supplier = (SourceSupplier) this.first;
        byte[] bArr = (byte[]) this.second;
        int i = SourceDefaults.value;
        com.google.android.gms.internal.ads.nm source = supplier.E_5();
        return new com.google.android.gms.internal.ads.se(new com.google.android.gms.internal.ads.cl(bArr), bArr.length, source);
    }

    /**
     * Kind 18: hands the stored value to the holder's listener through R1.
     */
    @Override
    public void E() throws RemoteException {
        ((AdapterCallbackHolder) this.first).listener.R1((com.google.android.gms.internal.ads.q6_2) this.second);
    }

    @Override
    public Object E_3() {
        // The stored flag is read from settings.e each time.
        com.google.android.gms.internal.ads.l6_2 settings = (com.google.android.gms.internal.ads.l6_2) this.first;
        return ((Flag) this.second).read(settings.e);
    }

    @Override
    public Object a_6(Object obj) {
        // Kind 16: the database comes as the argument and is passed with the stored string to
        // OfflineStore.delete; the result is always null.
        String str = (String) this.second;
        OfflineStore.delete((SQLiteDatabase) obj, str);
        return null;
    }
}
