/*
 * Exercises the asset pack services under Robolectric. Two tests take the binder of
 * ExtractionService, send it transactions as a chosen calling package, and record what comes back
 * on a callback binder. The third test drives AssetModuleServiceProxy against
 * PlayAssetModuleService and checks that every call arrives in order with its arguments. The
 * shared answers list keeps the callbacks, so each assertion compares a whole answer sequence.
 */
package app.assetpacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import app.binder.BinderProxy;
import app.playcore.AssetModuleServiceProxy;
import app.playcore.AssetPackCallback;
import app.playcore.ParcelCodec;
import playstore.PlayAssetModuleService;

@RunWith(RobolectricTestRunner.class)
public class AssetPacksTest {
    /**
     * One entry for each callback transaction, written as its code, a space and the Bundle text,
     * in arrival order.
     */
    final List<String> answers = new ArrayList<>();
    // The extraction callback: keeps each answer's code and Bundle.
    final Binder callback = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The interface token comes first in the parcel and must match, otherwise
            // enforceInterface throws; the Bundle is read after it.
            data.enforceInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
            Bundle bundle = ParcelCodec.readValue(data);
            // Calling size() unparcels the Bundle, so its toString lists the entries rather than
            // describing parcelled data.
            bundle.size();
            answers.add(code + " " + bundle);
            return true;
        }
    };
    final Application app = RuntimeEnvironment.getApplication();
    IBinder service;

    @Before
    public void bind() {
        // Registers a package under the Play Store's package name, so transactions sent as that
        // package come from an installed app.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        // The binder is taken straight from onBind of a service created through Robolectric, so no
        // bindService round trip is needed.
        service = Robolectric.buildService(ExtractionService.class).create().get().onBind(new Intent());
    }

    private void send(int code, Bundle bundle, String caller) {
        // Each caller gets a uid from its name length: com.other.app has 13 characters and gets
        // 10013, and com.android.vending has 19 and gets 10019. Two names of equal length would
        // share a uid.
        int uid = 10000 + caller.length();
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, caller);
        // Makes the calling uid seen inside the service match the uid mapped to the caller package
        // on the line above.
        ShadowBinder.setCallingUid(uid);
        BinderProxy proxy = new BinderProxy(service, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionService", 0, null);
        Parcel data = proxy.obtainData();
        // The 1 comes before the Bundle, in the layout of a non-null parcelable argument, and the
        // callback binder is written after the Bundle.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        proxy.sendTransaction(code, data);
    }

    @Test
    public void onlyThePlayStoreClearsStorage() throws Exception {
        // Creates a pack directory holding one file, so that its removal can be observed.
        File pack = new File(app.getFilesDir(), "assetpacks/lessons");
        pack.mkdirs();
        new File(pack, "a.bin").createNewFile();
        // Code 3 from another package must leave the files in place, but it is still answered on
        // the callback, with code 3.
        send(3, new Bundle(), "com.other.app");
        assertTrue(pack.exists());
        send(3, new Bundle(), "com.android.vending");
        // The Play Store's call removes the whole assetpacks directory, not only the lessons
        // folder, and is answered with code 4.
        assertFalse(pack.getParentFile().exists());
        assertEquals(List.of("3 Bundle[{}]", "4 Bundle[{}]"), answers);
    }

    @Test
    public void extractionWritesThePackFiles() throws Exception {
        Bundle content = new Bundle();
        // The files Bundle maps each file name to its bytes; code 2 with pack_name writes them
        // under assetpacks and then the pack name.
        content.putByteArray("a.txt", "alif".getBytes());
        Bundle bundle = new Bundle();
        bundle.putString("pack_name", "lessons");
        bundle.putBundle("files", content);
        send(2, bundle, "com.android.vending");
        File pack = new File(app.getFilesDir(), "assetpacks/lessons");
        assertEquals("alif", new String(Files.readAllBytes(new File(pack, "a.txt").toPath())));
        // The single answer has code 4 and gives the pack directory under the key path.
        assertEquals(List.of("4 Bundle[{path=" + pack.getPath() + "}]"), answers);
    }

    /**
     * Its methods do nothing; it is only passed through the proxy and then recognised by show as
     * cb.
     */
    static class Callback extends Binder implements AssetPackCallback {
        public void onPackNames(List l) {}
        public void onSessionStates(Bundle b, Bundle b2) {}
        public void onChunkStates(Bundle b) {}
        public void onPackStatus(Bundle b, Bundle b2) {}
        public IBinder asBinder() { return this; }
    }

    /**
     * Wraps a string under the key v, so show can print it back and arguments can be compared as
     * text.
     */
    static Bundle b(String v) {
        Bundle bundle = new Bundle();
        bundle.putString("v", v);
        return bundle;
    }

    /**
     * Turns a Bundle into its v value, a List into bracketed, comma-joined items shown one by one,
     * a Callback into cb, and anything else through String.valueOf; for example,
     * List.of(b("pack")) becomes [pack].
     */
    static String show(Object o) {
        return o instanceof Bundle ? ((Bundle) o).getString("v") : o instanceof List
                ? ((List<?>) o).stream().map(AssetPacksTest::show).collect(Collectors.joining(",", "[", "]"))
                : o instanceof Callback ? "cb" : String.valueOf(o);
    }

    @Test
    public void eachAssetModuleCallReachesThePlayStore() {
        PlayAssetModuleService store = new PlayAssetModuleService();
        AssetModuleServiceProxy proxy = new AssetModuleServiceProxy(store);
        Callback cb = new Callback();
        proxy.requestPackDownload("p0", List.of(b("pack")), b("o0"), cb);
        proxy.getSessionStates("p1", b("o1"), b("x1"), cb);
        proxy.getChunkStates("p2", b("o2"), b("x2"), cb);
        proxy.requestPackRemoval("p3", b("o3"), cb);
        proxy.requestPackInfo("p4", b("o4"), b("x4"), cb);
        proxy.requestPackCancel("p5", b("o5"), cb);
        proxy.requestPackStatus("p6", b("o6"), b("x6"), cb);
        // store.calls must hold one list per call: the method name first, then the arguments in
        // the order they were passed.
        assertEquals("[[requestPackDownload,p0,[pack],o0,cb], [getSessionStates,p1,o1,x1,cb], "
                + "[getChunkStates,p2,o2,x2,cb], [requestPackRemoval,p3,o3,cb], [requestPackInfo,p4,o4,x4,cb], "
                + "[requestPackCancel,p5,o5,cb], [requestPackStatus,p6,o6,x6,cb]]",
                store.calls.stream().map(AssetPacksTest::show).collect(Collectors.toList()).toString());
    }
}
