/*
 * Starts the stub servers, seeds a group in which Carol has role 1 and Bob role 3, and queues
 * Carol's text for Bob before his app is launched. The test then drives the sign-in page and polls
 * each condition through UcTestSupport.await, in this order: the sign-in page finishing, the main
 * container started, the list row showing the text with an unread count, and Bob's inbox on the IM
 * stub emptied.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.component.MainContainerActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

/**
 * A group text that waits for a user while he is signed out reaches him at sign-in, before his groups are loaded:
 * the list's row of the group with the text unread, and the server's inbox acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitingTextsTest {

    @After
    public void tearDown() throws Exception {
        // Runs after each test, pass or fail, and ends the app that the test launched.
        UcTestSupport.destroyApp();
    }

    @Test
    public void aGroupTextWaitingAtSignInShowsInTheList() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        String carol = String.valueOf(UcStub.addAccount("carol", "Secret123", "Carol").userId);
        final String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        ImappsStub.addGroup(6004, "Team", false);
        ImappsStub.group(6004).addMember(carol, 1);
        ImappsStub.group(6004).addMember(bob, 3);
        // The text is sent before Bob's app starts, so it can reach him only from what the server
        // holds at sign-in. The body is a header, a blank line (CRLF CRLF), then the text.
        ImStub.send(carol, "group-6004", "Content-Type:text/plain\r\n\r\nmeet at 12");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "bob", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertNotNull(UcTestSupport.nextStarted(MainContainerActivity.class));
        // The row must show the group's name, its last text and an unread badge of "1" for the one
        // waiting text.
        IMComponentTest.awaitListRow("Team", "meet at 12", "1");
        UcTestSupport.await("the text acknowledged", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty inbox on the stub means the client acknowledged the text after
                // receiving it.
                return ImStub.inbox(bob).isEmpty();
            }
        });
    }
}
