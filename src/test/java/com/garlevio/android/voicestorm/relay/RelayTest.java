package com.garlevio.android.voicestorm.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.TestApp;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.messaging.ConversationMessageListActivity;
import com.garlevio.dsapi.session.ApiCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.stub.StubBackend;

/** Live updates over the relay connection, and the heartbeat check that reopens it; the open conversation. */
@RunWith(RobolectricTestRunner.class)
public class RelayTest {
    private StubBackend backend;
    private final List<String> received = new ArrayList<>();
    /**
     * Collects only the data part of each event; it is removed in stop() because RelayClient is a
     * single shared instance that outlives the test.
     */
    private final RelayClient.RelayListener listener = (event, data) -> received.add(data);

    @Before
    public void signIn() {
        backend = TestApp.startBackend();
        backend.heartbeatMillis = 2000;
        TestApp.signIn("bob@northwind.example", "bob-pass2");
    }

    @After
    public void stop() {
        // Both steps are needed because the singleton would otherwise carry this listener and a
        // running reader into the next test.
        RelayClient.getInstance().removeListener("conversationMessage", listener);
        RelayClient.getInstance().stopReader();
        backend.stop();
    }

    /** Bob opens his conversation with alice: the app is in front, so the relay connects. */
    private ActivityController<ConversationMessageListActivity> openConversation() {
        Bundle extras = new Bundle();
        extras.putString("com.garlevio.android.voicestorm.ConversationId", "c1");
        ActivityController<ConversationMessageListActivity> screen = Robolectric.buildActivity(ConversationMessageListActivity.class,
                ActivityNavigator.createIntent(VoiceStormApp.getInstance(), ActivityNavigator.Destination.ConversationMessageList, extras, null)).setup();
        // setup() returns once the screen is resumed, but the reader starts later, so the test
        // waits for it before anything is posted.
        TestApp.waitFor(RelayClient.getInstance()::isReaderRunning);
        return screen;
    }

    @Test
    public void liveUpdateAndHeartbeat() {
        RelayClient relay = RelayClient.getInstance();
        relay.addListener("conversationMessage", listener);
        ActivityController<ConversationMessageListActivity> screen = openConversation();

        // alice writes to bob: bob's open relay stream delivers the message
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        ApiCalls.postConversationMessage("c1", "See you at the town hall", null, null);
        TestApp.waitFor(() -> !received.isEmpty());
        assertTrue(received.get(0), received.get(0).contains("See you at the town hall"));

        // each heartbeat postpones the check by 45 s; when 45 s pass without one, the check reopens the relay
        assertEquals(1, backend.count("relayAuths"));
        // idleFor moves only the main looper's clock, so 46 s pass at once and no real heartbeat
        // can land in between. 46 is just over the 45 s window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        // A second auth shows the relay was reopened, not merely left running.
        TestApp.waitFor(() -> backend.count("relayAuths") == 2 && relay.isReaderRunning());
        screen.pause().stop().destroy();
    }

    @Test
    public void relayStaysClosedInTheBackground() {
        ActivityController<ConversationMessageListActivity> screen = openConversation();
        screen.pause().stop();
        TestApp.waitFor(() -> !RelayClient.getInstance().isReaderRunning());
        // a heartbeat read just as the relay closed arms the check; its time passes in the background
        HeartbeatChecker.INSTANCE.postponeCheck();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        // A real second is left for a wrongly reopened relay to authenticate before the count is
        // read.
        long later = System.currentTimeMillis();
        TestApp.waitFor(() -> System.currentTimeMillis() > later + 1000);
        // The count is still one because the check must not reopen the relay while the app is in
        // the background.
        assertEquals(1, backend.count("relayAuths"));
        screen.destroy();
    }

    @Test
    public void openConversationShowsANewMessage() {
        ActivityController<ConversationMessageListActivity> screen = openConversation();
        RecyclerView list = screen.get().findViewById(R.id.message_list);
        TestApp.waitFor(() -> list.getChildCount() > 0);
        // The count is taken after the first load, so the +1 below can come only from the relay.
        int shown = list.getAdapter().getItemCount();

        // alice writes: the message shows without a refresh
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        ApiCalls.postConversationMessage("c1", "On my way", null, null);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == shown + 1);
        // in the background the relay stops
        screen.pause().stop();
        TestApp.waitFor(() -> !RelayClient.getInstance().isReaderRunning());
        screen.destroy();
    }
}
