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

/** Job 32: live updates over the relay connection, and the heartbeat check that reopens it; the open conversation. */
@RunWith(RobolectricTestRunner.class)
public class RelayTest {
    private StubBackend backend;
    private final List<String> received = new ArrayList<>();
    private final RelayClient.RelayListener listener = (event, data) -> received.add(data);

    @Before
    public void signIn() {
        backend = TestApp.startBackend();
        backend.heartbeatMillis = 2000;
        TestApp.signIn("bob@northwind.example", "bob-pass2");
    }

    @After
    public void stop() {
        RelayClient.getInstance().removeListener("conversationMessage", listener);
        RelayClient.getInstance().stopReader();
        backend.stop();
    }

    @Test
    public void liveUpdateAndHeartbeat() {
        RelayClient relay = RelayClient.getInstance();
        relay.addListener("conversationMessage", listener);
        relay.reconnect("test");
        TestApp.waitFor(relay::isReaderRunning);

        // alice writes to bob: bob's open relay stream delivers the message
        TestApp.signIn("alice@northwind.example", "alice-pass1");
        ApiCalls.postConversationMessage("c1", "See you at the town hall", null, null);
        TestApp.waitFor(() -> !received.isEmpty());
        assertTrue(received.get(0), received.get(0).contains("See you at the town hall"));

        // each heartbeat postpones the check by 45 s; when 45 s pass without one, the check reopens the relay
        assertEquals(1, backend.count("relayAuths"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        TestApp.waitFor(() -> backend.count("relayAuths") == 2 && relay.isReaderRunning());
    }

    @Test
    public void openConversationShowsANewMessage() {
        // bob opens his conversation with alice: the app is in front, so the relay connects
        Bundle extras = new Bundle();
        extras.putString("com.garlevio.android.voicestorm.ConversationId", "c1");
        ActivityController<ConversationMessageListActivity> screen = Robolectric.buildActivity(ConversationMessageListActivity.class,
                ActivityNavigator.createIntent(VoiceStormApp.getInstance(), ActivityNavigator.Destination.ConversationMessageList, extras, null)).setup();
        RecyclerView list = screen.get().findViewById(R.id.message_list);
        TestApp.waitFor(() -> RelayClient.getInstance().isReaderRunning() && list.getChildCount() > 0);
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
