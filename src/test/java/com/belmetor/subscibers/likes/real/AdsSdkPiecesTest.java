/*
 * Robolectric tests that pin the observable results of several ads SDK classes by feeding them
 * fixed inputs and comparing exact outputs. Each test builds its own objects, so no test depends
 * on another's state. Two local message classes, Msg and Extendable, extend the SDK's message
 * bases so that the text-printing and extension checks have concrete instances. The adapter test
 * uses a dynamic proxy that routes calls by method name.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.dynamic.ObjectWrapper;

import d.d.b.c.k.a.bs1;
import d.d.b.c.k.a.cv3;
import d.d.b.c.k.a.es3;
import d.d.b.c.k.a.fs2;
import d.d.b.c.k.a.fv3;
import d.d.b.c.k.a.hs3;
import d.d.b.c.k.a.tr3;
import d.d.b.c.k.a.tt3;
import d.d.b.c.k.a.vq3;
import d.d.b.c.k.a.vr;
import d.d.b.c.k.a.vr1;
import d.d.b.c.k.a.vr3;
import d.d.b.c.k.a.vs;
import d.d.b.c.k.a.vs0;
import d.d.b.c.k.a.vs2;
import d.d.b.c.k.a.vs3;
import d.d.b.c.k.a.vt3;
import d.d.b.c.k.a.xs0;
import d.d.b.c.k.a.ya0;
import d.d.b.c.k.a.yr3;
import d.d.b.c.k.a.ys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsSdkPiecesTest {

    @Test
    public void wordsSplitAndHashAsTheAdsSdkDoes() {
        // Expected pieces, traced: 'ab' and 'c' stay as runs, while the CJK character 中 between
        // them comes out alone, so 'ab中c' yields three entries.
        assertArrayEquals(new String[]{"ab", "中", "c"}, vr.b("ab中c", false));
        // With the flag false, the apostrophe and the double space both separate pieces, giving
        // 'don', 't', 'stop' with no empty entry for the second space; with true (next line), the
        // apostrophe stays inside 'don't'.
        assertArrayEquals(new String[]{"don", "t", "stop"}, vr.b("don't  stop", false));
        assertArrayEquals(new String[]{"don't", "stop"}, vr.b("don't  stop", true));
        // The two chars form one surrogate pair (U+1D49C, a letter outside the Basic Multilingual
        // Plane); the expectation keeps it inside the word instead of cutting between the chars.
        assertArrayEquals(new String[]{"a\uD835\uDC9Cb"}, vr.b("a\uD835\uDC9Cb", false));
        // U+20000, a CJK ideograph written as a surrogate pair, is expected as a piece of its own,
        // like 中 above.
        assertArrayEquals(new String[]{"x", "\uD840\uDC00", "y"}, vr.b("x\uD840\uDC00y", false));
        // Input made only of separators yields an empty array, while null input yields null rather
        // than an empty array.
        assertArrayEquals(new String[0], vr.b(" ,, ", false));
        assertNull(vr.b(null, false));
        // The expected int is fixed, so any change to the result for 'hello' fails here.
        assertEquals(0x248bfa47, vr.a("hello"));
    }

    /**
     * Returns n copies of the byte of c; only ASCII letters are passed, so the cast keeps each
     * character intact.
     */
    private static byte[] bytes(char c, int n) {
        byte[] data = new byte[n];
        Arrays.fill(data, (byte) c);
        return data;
    }

    @Test
    public void byteStringOutputJoinsItsBuffersAndResets() {
        // Each 100-byte write is larger than the 16 given at construction, so the content check
        // below shows that data beyond it is kept in order.
        vq3 out = new vq3(16);
        out.write(bytes('a', 100), 0, 100);
        out.write(bytes('b', 100), 0, 100);
        out.write('c');
        // 201 = 100 'a' bytes + 100 'b' bytes + the single 'c'.
        assertEquals(201, out.c());
        assertEquals(new String(bytes('a', 100)) + new String(bytes('b', 100)) + "c", cv3.a(out.d()));
        // The expected text holds the identity hash in hex and the current size.
        assertTrue(out.toString().matches("<ByteString.Output@[0-9a-f]+ size=201>"));

        // After e(), the test expects size 0 and that later writes come without the earlier 201
        // bytes in front of them.
        out.e();
        assertEquals(0, out.c());
        out.write("xyz".getBytes(StandardCharsets.UTF_8), 0, 3);
        assertEquals("xyz", cv3.a(out.d()));
    }

    @Test
    public void byteBufferInputReadsEachBufferInTurn() throws IOException {
        // slice() makes a buffer whose position 0 is the 'a' in the backing array, so its
        // remaining bytes are 'abc' while the array still starts with '_'; this covers a nonzero
        // array offset.
        ByteBuffer sliced = ((ByteBuffer) ByteBuffer.wrap("__abc".getBytes(StandardCharsets.UTF_8)).position(2)).slice();
        // A buffer that is not sliced, with position 2, so only 'de' remains; reading must start
        // from position, not from index zero.
        ByteBuffer positioned = (ByteBuffer) ByteBuffer.wrap("xxde".getBytes(StandardCharsets.UTF_8)).position(2);
        // put leaves position at 3; flip() below sets limit 3 and position 0 so that 'fgh' is
        // readable from a direct buffer.
        ByteBuffer direct = ByteBuffer.allocateDirect(3).put("fgh".getBytes(StandardCharsets.UTF_8));
        direct.flip();
        List<ByteBuffer> buffers = Arrays.asList(sliced, positioned, direct);

        vs3 in = new vs3(buffers);
        byte[] chunk = new byte[10];
        // The bulk read of up to 10 bytes returns 3: it stops at the end of the first buffer
        // instead of going on into the second.
        assertEquals(3, in.read(chunk, 0, 10));
        assertEquals("abc", new String(chunk, 0, 3, StandardCharsets.UTF_8));
        StringBuilder rest = new StringBuilder();
        // Single-byte reads move across buffer boundaries until -1 marks the end of the last
        // buffer.
        for (int b = in.read(); b != -1; b = in.read()) {
            rest.append((char) b);
        }
        assertEquals("defgh", rest.toString());
        // direct's position is still 0 after being read through, so the caller's buffers are not
        // moved; the next reader relies on that to see 'fgh' again.
        assertEquals(0, direct.position());

        vs3 directOnly = new vs3(Collections.singletonList(direct));
        assertEquals(3, directOnly.read(chunk, 0, 10));
        assertEquals("fgh", new String(chunk, 0, 3, StandardCharsets.UTF_8));

        // An empty list ends at once: both read forms return -1.
        vs3 empty = new vs3(Collections.emptyList());
        assertEquals(-1, empty.read());
        assertEquals(-1, empty.read(chunk, 0, 10));
    }

    /** A message as the ads SDK generates them: getters, setters, a default instance. */
    public static final class Msg extends hs3 {
        static final Msg DEFAULT = new Msg();
        private String displayName = "";
        private int count;
        private boolean flag;
        private List<String> tags = new ArrayList<>();
        private Map<String, Integer> attrs = new LinkedHashMap<>();
        /**
         * While DEFAULT itself is being built, DEFAULT is still null, so DEFAULT.child is null;
         * every later Msg starts with child set to DEFAULT.
         */
        private Msg child = DEFAULT;

        public String getDisplayName() { return displayName; }
        public void setDisplayName(String value) { displayName = value; }
        public int getCount() { return count; }
        public void setCount(int value) { count = value; }
        public boolean getFlag() { return flag; }
        public void setFlag(boolean value) { flag = value; }
        /**
         * The getters return the live collections, which the test fills directly through the tags
         * and attrs fields.
         */
        public List getTagsList() { return tags; }
        public Map getAttrsMap() { return attrs; }
        public Msg getChild() { return child; }
        public void setChild(Msg value) { child = value; }

        /**
         * Returns the shared DEFAULT; new Msg(), whose child is DEFAULT, is expected to print only
         * its title.
         */
        @Override
        public tt3 d() { return DEFAULT; }

        @Override
        public hs3 y() { return this; }
    }

    /** A message that carries extensions. */
    public static final class Extendable extends es3 {
        /**
         * Unlike Msg, this class returns itself rather than a shared default instance.
         */
        @Override
        public tt3 d() { return this; }

        @Override
        public hs3 y() { return this; }
    }

    @Test
    public void debugStringPrintsSetFieldsInOrder() {
        Msg child = new Msg();
        child.setCount(2);
        Msg msg = new Msg();
        msg.setDisplayName("n\"1");
        msg.setCount(5);
        // Filled directly because Msg has no adders; flag is left false.
        msg.tags.addAll(Arrays.asList("x", "y"));
        msg.attrs.put("k", 1);
        msg.setChild(child);
        // zzc gets a map from field number to text holding entry 99.
        msg.zzc = new fv3(Collections.singletonMap(99, "u"));

        // Expected order: a '# ' title line, then the set fields sorted by their snake_case names
        // (attrs, child, count, display_name, tags), then the numbered entry 99; flag, still
        // false, is absent, the map entry prints as a nested key/value block, the child nests with
        // a two-space indent, and the quote in the name is escaped.
        assertEquals("# title"
                + "\nattrs {\n  key: \"k\"\n  value: 1\n}"
                + "\nchild {\n  count: 2\n}"
                + "\ncount: 5"
                + "\ndisplay_name: \"n\\\"1\""
                + "\ntags: \"x\"\ntags: \"y\""
                + "\n99: \"u\"", vt3.a(msg, "title"));
        // Nothing is set, so only the title line is expected.
        assertEquals("# empty", vt3.a(new Msg(), "empty"));

        Extendable extendable = new Extendable();
        // Entries from zzb are expected with the number in brackets, [7], before the plain 99 from
        // zzc.
        extendable.zzb = new yr3(Collections.singletonMap(7, "e"));
        extendable.zzc = new fv3(Collections.singletonMap(99, "u"));
        assertEquals("# ext\n[7]: \"e\"\n99: \"u\"", vt3.a(extendable, "ext"));
    }

    @Test
    public void extensionSchemaHandlesOnlyExtendableMessages() {
        vr3 schema = new vr3();
        // Expected true only for the es3 subclass, false for the plain hs3 one.
        assertTrue(schema.h(new Extendable()));
        assertFalse(schema.h(new Msg()));
        Object extension = new Object();
        // The registry key is the message class's name, '#', and field number 7; the lookup of 7
        // on a Msg must return that very object (assertSame).
        tr3 registry = new tr3(Collections.singletonMap(Msg.class.getName() + "#7", extension));
        assertSame(extension, schema.c(registry, new Msg(), 7));
    }

    @Test
    public void adapterCallsAreForwardedAndTheirFailuresWrapped() throws Exception {
        View view = new View(ApplicationProvider.getApplicationContext());
        Object[] received = new Object[1];
        IllegalStateException down = new IllegalStateException("adapter down");
        // The proxy implements ya0: k returns the wrapped view, h4 stores its unwrapped argument,
        // K returns true, and any other method throws down. IllegalStateException is unchecked, so
        // Proxy throws it unchanged rather than wrapping it in UndeclaredThrowableException.
        ya0 adapter = (ya0) Proxy.newProxyInstance(ya0.class.getClassLoader(), new Class<?>[]{ya0.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "k": return ObjectWrapper.wrap(view);
                case "h4": received[0] = ObjectWrapper.unwrap((ObjectWrapper) args[0]); return null;
                case "K": return true;
                default: throw down;
            }
        });
        vs2 wrapper = new vs2(adapter);
        // The view is expected back unwrapped from its ObjectWrapper, as the same instance.
        assertSame(view, wrapper.d());
        // The context reaches h4 wrapped; the proxy unwraps it into received.
        wrapper.A(ApplicationProvider.getApplicationContext());
        assertSame(ApplicationProvider.getApplicationContext(), received[0]);
        assertTrue(wrapper.C());
        // B and x(true) both fall through to the proxy's default branch; the test expects fs2
        // whose cause is that same exception.
        assertSame(down, assertThrows(fs2.class, wrapper::B).getCause());
        assertSame(down, assertThrows(fs2.class, () -> wrapper.x(true)).getCause());
    }

    @Test
    public void smallPiecesForwardToTheirTargets() {
        ys target = new ys();
        new vs(target).I(true);
        assertTrue(target.enabled);
        new vs(target).I(false);
        assertFalse(target.enabled);

        bs1 handler = new bs1();
        // obtain(downTime 0, eventTime now, ACTION_DOWN, x 1, y 1, metaState 0); a null view is
        // passed because only the event is checked.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        // Expected to return false, leaving the event unconsumed, after handing it to handler.
        assertFalse(new vr1(handler).onTouch(null, event));
        assertSame(event, handler.lastEvent);

        xs0 owner = new xs0();
        List<String> names = Collections.singletonList("p");
        Map<String, String> params = Collections.singletonMap("p", "1");
        // The Uri given here is the one expected at the end of the failure log text.
        vs0 callback = new vs0(owner, names, "/click", Uri.parse("gmsg://click"));
        // params, the names list and '/click' are expected to reach owner by reference.
        callback.b(params);
        assertSame(params, owner.params);
        assertSame(names, owner.paramNames);
        assertEquals("/click", owner.gmsgName);
        callback.a(new RuntimeException("bad"));
        // get(0) reads the first log under tag Ads, so no earlier Ads log may occur in this test.
        assertEquals("Failed to parse gmsg params for: gmsg://click", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }
}
