/*
 * Exercises the library entry points TopicsFetcher and LooperHandler. The topics tests install a
 * package that exposes the topics service and bind an in-process ITopicsService stub to it. The
 * stub records each request in asked and answers with either two topics or a failure status. The
 * suspending TopicsFetcher.getTopics is driven from Java through runBlocking, so its results and
 * exceptions surface as ordinary returns and throws. The handler test proves that messages are
 * asynchronous by showing they get past a sync barrier that holds back ordinary messages.
 */
package com.ixritro.kids.dhoti.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.adservices.common.CallerMetadata;
import android.adservices.topics.GetTopicsParam;
import android.adservices.topics.GetTopicsResult;
import android.adservices.topics.IGetTopicsCallback;
import android.adservices.topics.ITopicsService;
import android.adservices.topics.TopicsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.handler.LooperHandler;
import app.topics.TopicItem;
import app.topics.TopicsFetcher;
import app.topics.TopicsRequest;
import app.topics.TopicsResult;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The public calls. Robolectric hands out the platform's own TopicsManager (not shadowed); it binds
 * the AdServices topics service, so the tests register a system package holding one.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    /**
     * Both the service's intent filter and the bind mapping use this action, so the manager's bind
     * request resolves to the stub.
     */
    private static final String ACTION = "android.adservices.TOPICS_SERVICE";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and holds one
     * "sdk from package" entry for each call that reached the stub.
     */
    private final List<String> asked = new ArrayList<>();

    @Test
    public void getTopicsHandsOnThePlatformTopics() throws Exception {
        bindTopicsService(0);
        TopicsResult result = getTopics(app.getSystemService(TopicsManager.class));
        // The request carries the caller's package even though the fetcher was given only the SDK
        // name.
        assertEquals(Arrays.asList("com.example.sdk from " + app.getPackageName()), asked);
        // Each topic is paired with the versions at the same index: 10 with 1 and 3, and 20 with 2
        // and 4.
        assertEquals(Arrays.asList(new TopicItem(10, 1L, 3L), new TopicItem(20, 2L, 4L)), result.getItems());
    }

    @Test
    public void getTopicsFailuresReachTheCaller() throws Exception {
        // No AdServices service on the device: the manager throws inside the suspending call.
        try {
            getTopics(app.getSystemService(TopicsManager.class));
            fail("no service");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("not available"));
        }
        // The service answers with status 4 (I/O error): the receiver's onError resumes with it.
        bindTopicsService(4);
        try {
            getTopics(new TopicsManager(app));
            fail("service failure");
        } catch (Exception expected) {
            assertTrue(String.valueOf(expected), expected instanceof IOException);
        }
        // The first attempt never reached the stub, so only the failing call was recorded.
        assertEquals(1, asked.size());
    }

    @Test
    public void createHandlerPostsAsynchronousMessagesOnTheLooper() {
        Looper main = Looper.getMainLooper();
        Handler handler = LooperHandler.createHandler(main);
        assertSame(main, handler.getLooper());
        List<String> ran = new ArrayList<>();
        // While the sync barrier stands, the queue holds back ordinary messages and lets only
        // asynchronous ones run.
        int barrier = main.getQueue().postSyncBarrier();
        Message message = Message.obtain(handler, () -> ran.add("async"));
        assertTrue(handler.sendMessage(message));
        assertTrue(message.isAsynchronous());
        new Handler(main).post(() -> ran.add("plain"));
        assertTrue(ran.isEmpty());
        shadowOf(main).idle();
        // Only the asynchronous message ran past the barrier; the plain post is still waiting.
        assertEquals(Arrays.asList("async"), ran);
        main.getQueue().removeSyncBarrier(barrier);
        // Once the barrier is removed, the plain post runs after the asynchronous one.
        shadowOf(main).idle();
        assertEquals(Arrays.asList("async", "plain"), ran);
    }

    private TopicsResult getTopics(TopicsManager manager) throws Exception {
        // An empty anonymous subclass is enough to build a fetcher around the given manager.
        TopicsFetcher fetcher = new TopicsFetcher(manager) {};
        // The lambda hands runBlocking's continuation to the suspend function; an exception thrown
        // in the suspending call is rethrown by runBlocking, which is how the failure test catches
        // it.
        return (TopicsResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> fetcher.getTopics(new TopicsRequest("com.example.sdk"), cont));
    }

    /** A system AdServices package whose topics service answers with the status (0: two topics). */
    private void bindTopicsService(int status) {
        ComponentName service = new ComponentName("com.android.adservices.api", "com.android.adservices.topics.TopicsService");
        PackageInfo info = new PackageInfo();
        info.packageName = service.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package is flagged FLAG_SYSTEM, matching the system package the manager binds to.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(ACTION));
        ITopicsService.Stub binder = new ITopicsService.Stub() {
            @Override
            public void getTopics(GetTopicsParam param, CallerMetadata meta, IGetTopicsCallback callback) throws RemoteException {
                asked.add(param.getSdkName() + " from " + param.getAppPackageName());
                // A non-zero status goes straight to onFailure and returns, so no result is built.
                if (status != 0) {
                    callback.onFailure(status);
                    return;
                }
                // Result code 0 with two topics; taxonomy and model versions are given in the same
                // order as the topics.
                callback.onResult(new GetTopicsResult.Builder().setResultCode(0).setTopics(Arrays.asList(10, 20))
                        .setTaxonomyVersions(Arrays.asList(1L, 2L)).setModelVersions(Arrays.asList(3L, 4L)).build());
            }
        };
        // When the app binds to the action intent aimed at this component, it receives the stub as
        // the binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION).setComponent(service), service, binder);
        // onServiceConnected then runs inside bindService itself, so no looper idling is needed
        // before the call reaches the stub.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    }
}
