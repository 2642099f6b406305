/*
 * Unit tests for several library helpers: a chunked byte stream and a string-builder writer, a
 * receiver registration tied to its listener list, a component registry that wraps named factories
 * in tracing, and a retry handler that completes a ServiceHolder once. Further tests cover request
 * ids, a shared clock's token expiry, value equality of session tokens, and ArrayUtil helpers that
 * throw on zero. Each test drives the real class and then checks its outputs and shared state.
 */
package app.session;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

import app.billing.ArrayUtil;
import app.buffer.BuilderWriter;
import app.buffer.ChunkedByteArrayStream;
import app.components.ComponentRegistry;
import app.receiver.ReceiverListener;
import app.receiver.ReceiverRegistration;
import app.registry.RegisteredComponent;
import app.tracing.TracingFactory;
import responses.ResponseData;
import services.ServiceHolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void chunkedStreamKeepsBytesAcrossChunks() throws Exception {
        ChunkedByteArrayStream stream = new ChunkedByteArrayStream();
        // A stream with nothing written gives an empty array, not null.
        assertEquals(0, stream.toByteArray().length);
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // Writes of 1000 bytes, then 4000 bytes, then 2000 single bytes total 7000 and must come
        // back in write order.
        stream.write(data, 0, 1000);
        stream.write(data, 1000, 4000);
        for (int i = 0; i < 2000; i++) {
            // write(int) keeps only the low 8 bits, so i = 1999 is stored as (byte) 1999, which is
            // -49.
            stream.write(i);
        }
        byte[] out = stream.toByteArray();
        assertEquals(7000, out.length);
        assertArrayEquals(data, Arrays.copyOf(out, 5000));
        assertEquals((byte) 1999, out[6999]);
        // An offset plus a length that overflows int must throw rather than wrap, since 10 +
        // Integer.MAX_VALUE is negative.
        assertThrows(IndexOutOfBoundsException.class, () -> stream.write(data, 10, Integer.MAX_VALUE));
        assertThrows(IndexOutOfBoundsException.class, () -> stream.write(data, -1, 1));

        BuilderWriter writer = new BuilderWriter();
        // Writing a null String adds nothing, while append(null) adds the text null, so the result
        // starts with ab; write(chars, 1, 2) then adds y and z.
        writer.write((String) null);
        writer.write("ab");
        writer.append(null).write(new char[]{'x', 'y', 'z'}, 1, 2);
        assertEquals("abnullyz", writer.toString());
    }

    @Test
    public void registrationFollowsItsListeners() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        // dispatch is overridden to collect each Intent that is delivered.
        ReceiverRegistration registration = new ReceiverRegistration(null, new IntentFilter("ping"), context) {
            @Override
            public void dispatch(Context context, Intent intent) {
                received.add(intent);
            }
        };
        int[] changes = {0};
        ReceiverListener listener = () -> changes[0]++;
        registration.listeners.add(listener);
        registration.updateRegistration();
        // A second updateRegistration with the same listener must not register twice, so one
        // broadcast arrives once.
        registration.updateRegistration();
        context.sendBroadcast(new Intent("ping"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // Each listener is called once, as the counter shows.
        registration.notifyListeners(null);
        assertEquals(1, changes[0]);

        registration.listeners.clear();
        // With no listeners left, updateRegistration unregisters: the next broadcast is not
        // delivered and receiver becomes null.
        registration.updateRegistration();
        context.sendBroadcast(new Intent("ping"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(null, registration.receiver);
        // forceRegistered makes updateRegistration register even when there are no listeners.
        registration.forceRegistered = true;
        registration.updateRegistration();
        assertTrue(registration.receiver != null);
    }

    @Test
    public void registryTracesNamedComponentsOnly() {
        List<String> sections = new ArrayList<>();
        // This factory records the trace sections open while it runs and returns text built from
        // its container argument.
        RegisteredComponent<Object> named = new RegisteredComponent<>("clock", Collections.emptySet(),
                Collections.emptySet(), 1, 0, container -> {
                    sections.addAll(ShadowTrace.getCurrentSections());
                    return "made by " + container;
                }, Collections.emptySet());
        RegisteredComponent<Object> unnamed = new RegisteredComponent<>(null, Collections.emptySet(),
                Collections.emptySet(), 0, 0, container -> null, Collections.emptySet());
        ComponentRegistrar registrar = () -> Arrays.asList(named, unnamed);

        // process keeps the input order; the unnamed component comes back as the same object, and
        // the named one is rebuilt with a TracingFactory, the same instantiation value and the
        // same providedInterfaces set.
        List<RegisteredComponent<?>> processed = new ComponentRegistry().process(registrar);
        assertEquals(2, processed.size());
        assertSame(unnamed, processed.get(1));
        RegisteredComponent<?> rebuilt = processed.get(0);
        assertTrue(rebuilt.factory instanceof TracingFactory);
        assertEquals(1, rebuilt.instantiation);
        assertSame(named.providedInterfaces, rebuilt.providedInterfaces);
        assertEquals("made by app", rebuilt.factory.create("app"));
        // Exactly one section, clock, was open during create, and none remains open afterwards.
        assertEquals(Collections.singletonList("clock"), sections);
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    @Test
    public void retryHandlerCompletesOnceWithTheId() {
        ServiceHolder holder = new ServiceHolder();
        int[] calls = {0};
        // The listener counts completions, to show the holder finishes only once.
        holder.state.addOnCompleteListener(task -> calls[0]++);
        ErrorRetryHandler handler = new ErrorRetryHandler(holder);
        assertFalse(handler.shouldRetry(new Exception()));
        // Status 1 does not complete, and status 3 completes with id-1. Status 4 also returns
        // true, but the result stays id-1 and the listener still ran only once.
        assertFalse(handler.handleResponse(new ResponseData(1, "pending", null, 0, 0)));
        assertTrue(handler.handleResponse(new ResponseData(3, "id-1", "t", 0, 0)));
        assertTrue(handler.handleResponse(new ResponseData(4, "id-2", null, 0, 0)));
        assertEquals("id-1", holder.state.getResult());
        assertEquals(1, calls[0]);
    }

    @Test
    public void idsClockAndTokens() {
        String id = new RequestIdGenerator().generateId();
        // An id has 22 characters: a first one from c to f, then 21 from the URL-safe base64
        // alphabet; two generators give different ids.
        assertTrue(id, id.matches("[c-f][A-Za-z0-9_-]{21}"));
        assertNotEquals(id, new RequestIdGenerator().generateId());

        SystemClock clock = SystemClock.getInstance();
        assertSame(clock, SystemClock.getInstance());
        // getInstance always returns the same clock, and that clock wraps
        // core.ClockHolder.sharedInstance.
        assertSame(core.ClockHolder.sharedInstance, clock.clock);
        long now = clock.nowSeconds();
        // An empty token counts as expired even with 7200 seconds of lifetime. With a token, a
        // 3000-second lifetime from now is expired but 7200 is not, so the cutoff lies between the
        // two.
        assertTrue(clock.isExpired(new ResponseData(3, "a", "", now, 7200)));
        assertTrue(clock.isExpired(new ResponseData(3, "a", "t", now, 3000)));
        assertFalse(clock.isExpired(new ResponseData(3, "a", "t", now, 7200)));

        // Generated AutoValue classes compare by all their fields, so changing only the third
        // value makes two tokens unequal.
        assertEquals(new AutoValue_SessionToken("k", 1, 2), new AutoValue_SessionToken("k", 1, 2));
        assertNotEquals(new AutoValue_SessionToken("k", 1, 2), new AutoValue_SessionToken("k", 1, 3));
    }

    @Test
    public void arrayUtilRejectsZero() {
        // copyOfPrefix(3) gives 1, 2, 3, while copyOfPrefix(6) throws
        // ArrayIndexOutOfBoundsException.
        assertArrayEquals(new int[]{1, 2, 3}, ArrayUtil.copyOfPrefix(3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ArrayUtil.copyOfPrefix(6));
        assertTrue(ArrayUtil.isEqualNonNull(2, 2));
        assertEquals(4, ArrayUtil.decrementNonNull(5));
        // Zero makes both helpers throw NullPointerException, while nonzero values give normal
        // results, such as 5 decremented to 4.
        assertThrows(NullPointerException.class, () -> ArrayUtil.isEqualNonNull(0, 0));
        assertThrows(NullPointerException.class, () -> ArrayUtil.decrementNonNull(0));
    }
}
