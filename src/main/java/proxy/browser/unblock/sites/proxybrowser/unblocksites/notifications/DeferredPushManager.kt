/*
 * Stores deferred push notifications in Firestore for this app instance and keeps a per-instance
 * user record with its state and FCM token. A single shared manager initializes Firebase, fetches
 * the analytics instance id in the background, and writes the FCM token into the users document
 * named by that id once the token arrives. Each PushMessage becomes a Notification document in the
 * notifications collection, tagged with the instance id. It is either added beside existing ones
 * or replaces those waiting for the same user state, and the user state and token are refreshed
 * first without waiting. The callback API is wrapped into a Single per message and a Completable
 * per list; the service variant stores that Completable in work and starts NotificationService.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.SetOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class DeferredPushManager private constructor(context: Context) {
    companion object {
        private const val TAG = "DeferredPushManager"
        private const val DB_KEY_USERS = "users"
        private const val DB_KEY_NOTIFICATIONS = "notifications"
        /**
         * Holds the one manager created by getInstance.
         */
        private var mInstance: DeferredPushManager? = null

        /**
         * Creates the manager on the first call only; later calls return the same object and their
         * context is not used.
         */
        fun getInstance(context: Context): DeferredPushManager{
            if (mInstance == null)
                mInstance =
                    DeferredPushManager(context)
            return mInstance as DeferredPushManager
        }
    }

    /**
     * The users and notifications collections below are read and written through this instance.
     */
    internal val mFirestore: FirebaseFirestore =
        FirebaseFirestore.getInstance()
    /**
     * Null until the FCM token task succeeds, and never reset afterwards. A user document written
     * before then gets null for push_token, which updateToken later overwrites.
     */
    internal var mPushToken: String? = null
    // Fetched once on an io thread. A read made before the fetch has finished waits for it.
    private val instanceId = Single.fromCallable { Firebase.analytics.getFirebaseInstanceId() }
        .subscribeOn(Schedulers.io())
        .cache()
    /**
     * Blocks the calling thread until the cached id is ready. The users document id and each
     * notification's user_id come from here, so every send and state update may wait on it.
     */
    internal val mInstanceId: String
        get() = instanceId.blockingGet()
    /**
     * Set only by sendDeferredPushMessagesInService, each call replacing the previous value, and
     * read back through work.
     */
    private var mCompletable: Completable? = null

    init {
        FirebaseApp.initializeApp(context.applicationContext)
        // getInstance returns the default instance, the same one mFirestore holds, so these
        // settings apply to it. Firestore accepts settings only before its first use.
        val db: FirebaseFirestore = FirebaseFirestore.getInstance()
        val settings =
            FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(false)
                .build()
        db.firestoreSettings = settings

        // This starts fetching mInstanceId on an io thread.
        instanceId.subscribe()

        // push info
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                // mPushToken keeps its old value and nothing is written to Firestore.
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }

            // Get new FCM registration token
            mPushToken = task.result
            // Writes the token into this instance's users document, creating that document if it
            // is missing.
            mPushToken?.let { updateToken(mFirestore, it) }
        })
    }

    /**
     * Stores the message as a deferred notification for the current user.
     * @param needReplace - replace the user's notifications waiting for the same user state.
     */
    fun sendDeferredPushMessage(
        pushMessage: PushMessage,
        currentUserState: String,
        callback: ((Boolean) -> Unit)? = null,
        needReplace: Boolean = true,
        needUpdateState: Boolean = true
    ) {
        // Started and not awaited, so the notification write below proceeds even if this update
        // fails, and callback reports only on the notification write.
        if (needUpdateState)
            updateStateAndToken(mFirestore, currentUserState)

        // Copies the message fields one to one; user_id links the document to this instance's
        // users document.
        val notification = Notification(
            user_id = mInstanceId,
            delay = pushMessage.delayTimeInMillis,
            title = pushMessage.title,
            subtitle = pushMessage.subtitle,
            body = pushMessage.body,
            need_user_state = pushMessage.needUserState,
            tag = pushMessage.tag,
            need_repeat = pushMessage.isRepeated,
            repeat_interval = pushMessage.repeatInterval,
            data = pushMessage.data
        )

        if (needReplace)
            pushWithReplace(mFirestore, notification, callback)
        else
            push(mFirestore, notification, callback)
    }

    fun sendDeferredPushMessages(
        pushMessages: MutableList<PushMessage>,
        currentUserState: String,
        removePreviousMessages: Boolean = false
    ): Completable {
        // An empty list yields a Completable that fails on subscription, and nothing is sent.
        if (pushMessages.size <= 0)
            return Completable.error(Throwable(RuntimeException("list size must be > 0")))

        return if (!removePreviousMessages) {
            // Messages are sent concurrently with no replacement, so writes may finish in any
            // order. The first failure makes the whole Completable fail.
            Observable.fromIterable(pushMessages)
                .flatMapSingle {
                    Log.d(TAG, "1: $it")
                    // A Boolean third argument selects the Single-returning overload, so this
                    // means needReplace false and needUpdateState true.
                    sendDeferredPushMessage(it, currentUserState, false, true)
                }
                .toList()
                .ignoreElement()
                .doOnComplete {
                    Log.d(TAG, "Success sent push sequence: ${pushMessages.joinToString { it.toString() }}")
                }
        } else {
            // removeAt changes the caller's list, which afterwards lacks its first message. The
            // success log therefore prints only the remaining ones.
            val firstElement = pushMessages[0]
            pushMessages.removeAt(0)

            // A one-element list is sent alone, with replacement, and completes when that single
            // send succeeds.
            if (pushMessages.size <= 0) {
                Completable.fromSingle(sendDeferredPushMessage(firstElement, currentUserState, removePreviousMessages, true))
            } else {
                // concatMap starts the other sends only after the first one has succeeded. For [A,
                // B, C], A replaces the stored notifications waiting for A's state, then B and C
                // are added concurrently beside whatever is stored, even if they wait for the same
                // state.
                sendDeferredPushMessage(firstElement, currentUserState, removePreviousMessages, true)
                    .toObservable()
                    .concatMap {
                        Observable.fromIterable(pushMessages)
                            .flatMapSingle {
                                Log.d(TAG, "1: $it")
                                sendDeferredPushMessage(it, currentUserState, false, true)
                            }
                    }
                    .toList()
                    .ignoreElement()
                    .doOnComplete {
                        Log.d(TAG, "Success sent push sequence: ${pushMessages.joinToString { it.toString() }}")
                    }
            }
        }
    }

    fun sendDeferredPushMessagesInService(
        pushMessages: MutableList<PushMessage>,
        currentUserState: String,
        removePreviousMessages: Boolean = false,
        context: Context
    ) {
        // Building the Completable sends nothing; the messages go out only when something
        // subscribes to it, for example through work.
        mCompletable = sendDeferredPushMessages(pushMessages, currentUserState, removePreviousMessages)
        val startIntent = Intent(context, NotificationService::class.java)
        context.startService(startIntent)
    }

    fun sendDeferredPushMessage(
        pushMessage: PushMessage,
        currentUserState: String,
        needReplace: Boolean = true,
        needUpdateState: Boolean = true
    ): Single<Boolean> {
        Log.d(TAG, "sendDeferredPushMessage: $pushMessage; currentUserState=$currentUserState; needReplace=$needReplace")
        // Work starts on subscription. With replacement, callback can fire once per failed
        // deletion and once for the add. Only the first result settles the Single.
        return Single.create { emitter ->
            sendDeferredPushMessage(
                pushMessage = pushMessage,
                needReplace = needReplace,
                currentUserState = currentUserState,
                needUpdateState = needUpdateState,
                callback = {
                    if (it) {
                        Log.d(TAG, "Success sent push: title:$pushMessage")
                        emitter.onSuccess(it)
                    } else {
                        emitter.tryOnError(RuntimeException("Error send push message: $pushMessage"))
                    }
                }
            )
        }
    }

    /**
     * Null until sendDeferredPushMessagesInService has run; reading it does not subscribe.
     */
    val work: Completable?
        get() = mCompletable


    private fun updateToken(
        firestore: FirebaseFirestore,
        pushToken: String,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // Reads the user's document first because update() fails on a missing document. A missing
        // document is created with a merging set(), which keeps a state written meanwhile.
        firestore.collection(DB_KEY_USERS).document(mInstanceId).get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    // Only push_token changes; a stored user_state stays as it is.
                    document.reference.update("push_token", pushToken)
                        .addOnSuccessListener {
                            callback?.invoke(true)
                        }
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "Error update pushWithReplace token")
                            exception.printStackTrace()

                            callback?.invoke(false)
                        }
                } else {
                    firestore.collection(DB_KEY_USERS).document(mInstanceId)
                        .set(mapOf<String, Any>("push_token" to pushToken), SetOptions.merge())
                        .addOnSuccessListener {
                            callback?.invoke(true)
                        }
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "Error add user and update pushWithReplace token")
                            exception.printStackTrace()

                            callback?.invoke(false)
                        }
                }
            }
            .addOnFailureListener { exception ->
                Log.e(TAG, "Error update pushWithReplace token")
                exception.printStackTrace()
                callback?.invoke(false)
            }
    }

    /**
     * Uses the same read-then-write pattern as updateToken. A missing document is created holding
     * the new state and whatever mPushToken holds at that moment.
     */
    fun updateState(newState: String, callback: ((Boolean) -> Unit)? = null) {
        // The callback gets true after the write succeeds, and false if the read or the write
        // fails.
        mFirestore.collection(DB_KEY_USERS).document(mInstanceId).get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    document.reference.update("user_state", newState)
                        .addOnSuccessListener {
                            callback?.invoke(true)
                        }
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "Error update user state")
                            exception.printStackTrace()

                            callback?.invoke(false)
                        }
                } else {
                    mFirestore.collection(DB_KEY_USERS).document(mInstanceId)
                        .set(mapOf<String, String?>("user_state" to newState, "push_token" to mPushToken))
                        .addOnSuccessListener {
                            callback?.invoke(true)
                        }
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "Error add user and update user state")
                            exception.printStackTrace()

                            callback?.invoke(false)
                        }
                }
            }
            .addOnFailureListener { exception ->
                Log.e(TAG, "Error update user state")
                exception.printStackTrace()
                callback?.invoke(false)
            }
    }

    private fun updateStateAndToken(
        firestore: FirebaseFirestore,
        newState: String,
        callback: ((Boolean) -> Unit)? = null
    ) {
        firestore.collection(DB_KEY_USERS).document(mInstanceId).get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    // Both fields are overwritten together, so push_token becomes null if the FCM
                    // token has not arrived yet.
                    document.reference.update("user_state", newState, "push_token", mPushToken)
                        .addOnSuccessListener {
                            callback?.invoke(true)
                        }
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "Error update user state")
                            exception.printStackTrace()

                            callback?.invoke(false)
                        }
                } else {
                    firestore.collection(DB_KEY_USERS).document(mInstanceId)
                        .set(mapOf<String, String?>("user_state" to newState, "push_token" to mPushToken))
                        .addOnSuccessListener {
                            callback?.invoke(true)
                        }
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "Error add user and update user state")
                            exception.printStackTrace()

                            callback?.invoke(false)
                        }
                }
            }
            .addOnFailureListener { exception ->
                Log.e(TAG, "Error update user state")
                exception.printStackTrace()
                callback?.invoke(false)
            }
    }

    /** Adds the notification without touching notifications already stored. */
    private fun push(
        firestore: FirebaseFirestore, notification: Notification,
        callback: ((Boolean) -> Unit)? = null
    ) {
        Log.d(TAG, "push: ${notification.title}")
        // add() gives each document a generated id, so repeated calls store separate copies even
        // of equal notifications.
        firestore.collection(DB_KEY_NOTIFICATIONS)
            .add(notification)
            .addOnSuccessListener { documentReference ->
                callback?.invoke(true)
                Log.d(TAG, "DocumentSnapshot written with ID: " + documentReference.id)
            }
            .addOnFailureListener { exception ->
                callback?.invoke(false)
                Log.e(TAG, "Error adding document", exception)
            }
    }

    /** Replaces the current user's notifications that wait for the same user state. */
    private fun pushWithReplace(firestore: FirebaseFirestore, notification: Notification,
                 callback: ((Boolean) -> Unit)? = null) {
        Log.d(TAG, "pushWithReplace: ${notification.title}")
        // Matches on both fields. If this instance has two notifications waiting for state X,
        // sending one for X deletes both and adds the new one, while one waiting for Y stays.
        firestore.collection(DB_KEY_NOTIFICATIONS)
            .whereEqualTo("user_id", notification.user_id)
            .whereEqualTo("need_user_state", notification.need_user_state)
            .get()
            .addOnSuccessListener { documents ->
                if (documents.size() == 0) {
                    Log.d(TAG, "pushWithReplace: nothing to replace")
                    push(firestore, notification, callback)
                } else {
                    // Each failed deletion reports false through callback, so callback can run
                    // several times. Success is reported by the add alone.
                    for (item in documents) {
                        item.reference.delete()
                            .addOnSuccessListener {
                                Log.e(TAG, "Removed document")
                            }
                            .addOnFailureListener { exception ->
                                Log.e(TAG, "Error remove document", exception)
                                callback?.invoke(false)
                            }
                    }

                    // added without waiting for the deletions
                    firestore.collection(DB_KEY_NOTIFICATIONS)
                        .add(notification)
                        .addOnSuccessListener { documentReference ->
                            Log.d(TAG, "DocumentSnapshot written with ID: " + documentReference.id)
                            callback?.invoke(true)
                        }
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "Error adding document", exception)
                            callback?.invoke(false)
                        }
                }
            }
            .addOnFailureListener { exception ->
                Log.e(TAG, "Error getting document", exception)
                callback?.invoke(false)
            }
    }

    /**
     * Firestore stores each property under its own name, so need_user_state and user_id here must
     * match the field names queried in pushWithReplace.
     */
    data class Notification(
        val user_id: String,
        val delay: Long = 0L,
        val title: String,
        val subtitle: String?,
        val body: String,
        val need_user_state: String,
        val tag: String,
        val need_repeat: Boolean,
        val repeat_interval: Long,
        val data: String
    )

}
