// Stand-in (compile-only) for obfuscated Google Mobile Ads SDK internals used only by the decompiled app/internal files.
package app.internal;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.j_2;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

abstract class SourceBase {}
interface ObjectFactory {}
interface MessageBuilder {}
class BuilderTag {}
class RequestSpec {}
class Track {}
class CompiledPattern {}
class MessageHandler {}
class RequestContext {}
class EventHandler {}
class QueuedTask {}
class AdOptions {}
class TaskResult {}
class EventTime {}
class MediaData {}
class LoadInfo {}
class TimeAdjuster {}

class ParcelChecks { static void verifyConsumed(android.os.Parcel p) {} }

class SourceException extends IOException {
    SourceException(int code) {}
    SourceException(IOException cause, int code) {}
    SourceException(String msg, int code) {}
    SourceException(String msg, IOException cause, int code) {}
}

class CleartextException extends LoadException {
    CleartextException(IOException cause, RequestSpec spec) { super(cause, spec, 2007, 1); }
}

interface ValueProvider { Object F(); }
class ResultSource { Object result; }

class SearchUtil {
    static int binarySearchFloor(long[] a, long v, boolean inclusive, boolean stayInBounds) { return 0; }
    static int binarySearchCeil(long[] a, long v, boolean inclusive, boolean stayInBounds) { return 0; }
}

class ByteReader {
    int remaining() { return 0; }
    int readInt() { return 0; }
    int readUnsignedByte() { return 0; }
    void skip(int n) {}
    void read(BitReader r, int n) {}
}

class BitReader {
    BitReader(byte[] b, int n) {}
    int readBits(int n) { return 0; }
    void skipBits(int n) {}
}

class CaptionReader { static void consume(long timeUs, ByteReader r, j_2[] outputs) {} }
class ExtractorOutputs { j_2 track(int id, int type) { return null; } }

class TrackIds {
    void nextId() {}
    int trackId() { return 0; }
    String formatId() { return null; }
}

class FormatBuilder {
    String id, mimeType, language;
    int selectionFlags, channel;
    List initializationData;
}

class MediaFormat {
    String mimeType, language;
    int selectionFlags, channel;
    List initializationData;
    MediaFormat(FormatBuilder b) {}
}

interface SectionPayloadConsumer {
    void d(ByteReader r);
    void b(TimeAdjuster a, ExtractorOutputs o, TrackIds ids);
}
interface AsyncSupplier { FutureResult E_2(); }
interface SourceSupplier { com.google.android.gms.internal.ads.nm E_5(); }
interface ResultCallback {
    void onResult(Object r);
    void onFailure(Throwable t);
}
interface DatabaseTask { Object a_6(Object db); }
interface EventListener { void onMediaData(EventTime t, MediaData d); }
interface FutureResult { void addListener(Runnable r, Executor e); }

class ByteSequence {
    byte[] bytes;
    ByteSequence(byte[] b, int n) {}
}

class CharTrimmer { static CharTrimmer none; }
class Flag { Object read(Object settings) { return null; } }
class Flags { static Flag interstitialContextVersion, preloadTimeoutMs; }

class FlagSet {
    android.util.SparseBooleanArray flags;
    int size() { return 0; }
    int get(int i) { return 0; }
}

class LoadJob {
    LoadJob owner, c;
    void b0(Object event) {}
    void K(Object event, Throwable t) {}
}

class MediationAdWrapper { MediationAdWrapper(adapters.MediationAd ad) {} }
class OfflineStore { static void delete(android.database.sqlite.SQLiteDatabase db, String key) {} }
class PendingTask { static void finish(PendingTask t) {} }
class PreloadManager { PreloadState state; }

class PreloadState {
    boolean started;
    Object pending, scheduler;
    com.google.android.gms.internal.ads.bc_2 request;
    void start() {}
}

class PreloadReset implements Runnable {
    PreloadReset(PreloadState s) {}
    public void run() {}
}

class AdExecutors { static Executor defaultExecutor; }
class SectionReader { SectionReader(com.google.android.gms.internal.ads.y0_2 r) {} }
class SourceDefaults { static int value; }

class SplitIterable implements Iterable {
    SplitIterable(Dispatcher d, CharSequence s) {}
    public java.util.Iterator iterator() { return null; }
}

class TaskQueue {
    QueuedTask current;
    java.util.Deque pending;
    int state;
    void advance() {}
}

class TaskRegistry {
    Object lock;
    java.util.Set sources;
}

class AdapterHolder { Object adapter; }

class AdapterCallbackHolder {
    AdapterCallbackHolder listener;
    void R1(Object value) throws RemoteException {}
}

class AdapterException extends Exception { AdapterException(Throwable t) { super(t); } }
class ShowException extends Exception { ShowException(Throwable t) { super(t); } }
class AdCallbackProxy { AdCallbackProxy(com.google.android.gms.internal.ads.ba_2 adapter) {} }

class AdLog {
    static void error(String msg, Throwable t) {}
    static void warn(String msg) {}
    static void notice(String msg) {}
}
