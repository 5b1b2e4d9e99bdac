/*
 * Exercises DeferredPushManager against Firestore. Notifications are stored in the notifications
 * collection under the user id and the user state they wait for, and the users document records
 * the current state. user waits until the manager's instance id can be read. storeEarlier seeds a
 * notification titled earlier that a send may replace. stored returns sorted titles, so the order
 * in which writes land does not matter. The tests cover the service path, a send on a freshly made
 * instance, and the Completable API with and without replacement.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications

import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import proxy.browser.unblock.sites.proxybrowser.unblocksites.waitUntil

@RunWith(RobolectricTestRunner::class)
class DeferredPushTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()
    private val manager = DeferredPushManager.getInstance(app)

    private fun user(): String {
        // runCatching turns a throwing read into a failure, so this waits until mInstanceId can be
        // read without an exception.
        waitUntil { runCatching { manager.mInstanceId }.isSuccess }
        return manager.mInstanceId
    }

    private fun message(title: String, state: String) =
        PushMessage(title, "subtitle", "body", 1000L, state, data = "data")

    /** Titles of the user's stored notifications that wait for [state]. */
    private fun stored(state: String) = firestore.collection("notifications")
        .whereEqualTo("user_id", user()).whereEqualTo("need_user_state", state)
        .get().result.map { it.get("title") as String }.sorted()

    private fun storeEarlier(state: String) {
        firestore.collection("notifications").add(mapOf("user_id" to user(), "need_user_state" to state, "title" to "earlier"))
    }

    @Test
    fun serviceSendsListOfTwoReplacingTheEarlierOne() {
        storeEarlier("state_a")
        // Called with the flag true, as in the other replacing case; the earlier state_a
        // notification is expected to be gone afterwards.
        manager.sendDeferredPushMessagesInService(
            mutableListOf(message("first", "state_a"), message("second", "state_b")), "current", true, app
        )
        // The manager only asks for the service to be started; the test takes that intent and
        // creates and starts the service itself.
        val started = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1).get()
        // The service stopping itself marks the end of its work, so the Firestore checks below see
        // the final state.
        waitUntil { shadowOf(service).isStoppedBySelf }

        // state_a now holds only first, so earlier was replaced; second is stored under its own
        // state, and the users document takes current.
        assertEquals(listOf("first"), stored("state_a"))
        assertEquals(listOf("second"), stored("state_b"))
        assertEquals("current", firestore.collection("users").document(user()).get().result.get("user_state"))
    }

    @Test
    fun sendRightAfterCreationWaitsForTheUserAndReportsOnce() {
        // The constructor is called through reflection to get a new instance, not the shared one
        // from getInstance, so the send starts before that instance knows its user.
        val created = DeferredPushManager::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(app)
        storeEarlier("state_e")
        val results = mutableListOf<Boolean>()
        created.sendDeferredPushMessage(message("early", "state_e"), "current", { results += it })
        waitUntil { stored("state_e") == listOf("early") }
        // Idling the main looper runs any callback posted there before the reported results are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        // The replaced notification's deletion reports nothing; the add reports once.
        assertEquals(listOf(true), results)
    }

    private fun await(work: Completable): Throwable? {
        // test subscribes at once and records the terminal event; the first recorded error is
        // returned, or null on completion.
        val observer = work.test()
        waitUntil { observer.isTerminated }
        return observer.errors().firstOrNull()
    }

    @Test
    fun onlyTheFirstMessageReplacesAndEmptyListFails() {
        // An empty list fails, and the reason is carried as the cause of the reported error.
        assertEquals("list size must be > 0", await(manager.sendDeferredPushMessages(mutableListOf(), "current"))?.cause?.message)

        // With removal, the rest are stored after the first replaced, so it cannot remove them
        storeEarlier("state_c")
        val messages = mutableListOf(message("one", "state_c"), message("two", "state_c"), message("three", "state_c"))
        assertEquals(null, await(manager.sendDeferredPushMessages(messages, "current", true)))
        // Sorted titles: one, three and two are all stored and earlier is gone, so only the first
        // message's replacement removed anything.
        assertEquals(listOf("one", "three", "two"), stored("state_c"))

        // Without removal nothing stored is replaced
        storeEarlier("state_d")
        assertEquals(null, await(manager.sendDeferredPushMessages(mutableListOf(message("four", "state_d")), "current")))
        // Without the flag, earlier stays next to the new message.
        assertEquals(listOf("earlier", "four"), stored("state_d"))
    }
}
