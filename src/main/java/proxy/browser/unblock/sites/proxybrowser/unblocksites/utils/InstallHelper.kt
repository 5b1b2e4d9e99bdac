/*
 * Records, once per install, where the app was installed from. initialize returns early once a
 * saved flag is set. Otherwise checkReferrer finds a utm source and a full referrer, either from
 * values already in shared preferences or from the Play install referrer service, and passes them
 * to the resolve callback. resolve stores both values, fetches the Firebase installation id and
 * adds a document to a Firestore collection. Only a successful add sets the flag, so a failure at
 * any earlier step leaves the next initialize to try again. The referrer query is also turned into
 * an analytics event and into values stored through BrowserApp.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.content.Context
import android.util.Log

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.installations.FirebaseInstallations

import java.net.URLDecoder
import java.io.UnsupportedEncodingException
import java.util.regex.Pattern

import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp

/**
 * Utilité :  enregistrer le referrer lors de la première installation de l'application.
 * On enregistre les informations depuis le Google Play Store.
 **/
object InstallHelper {

    private const val TAG = "InstallHelper"
    /**
     * Firestore collection that receives the Install document written by initialize.
     */
    private const val INSTALLS = "installs_full_referrer"

    private const val KEY_REFERRER = "install_referrer"
    private const val KEY_FULL_REFERRER = "full_referrer"
    /**
     * Set only after the Firestore write succeeds; initialize checks it before doing any work.
     */
    private const val KEY_INSTALL_SAVED = "install_saved"

    /**
     * Preferences file holding the three keys above; getUtmSource reads a different file.
     */
    private const val SP_INSTALL_HELPER = "install_helper"


    /**
     * Field names become the Firestore document's fields. timestamp holds
     * FieldValue.serverTimestamp(), so the server fills in the time when it writes the document.
     */
    data class Install(
        val bundle: String,
        val referer: String,
        val firebase_id: String,
        val timestamp: FieldValue
    )

    fun initialize(context: Context) {
        log("initialize")
        if (isInstallSaved(context)) {
            log("isInstallSaved: true")
            return
        }
        /**
         * Used by both the cached path and the Play path. The two values are stored before any
         * network call, so they are kept even when the Firebase id lookup or the Firestore write
         * fails.
         */
        val resolve: (String, String) -> Unit = { utmSource, referrer ->
            saveFullReferrer(context, referrer)
            saveReferrer(context, utmSource)
            log("getFirebaseId")
            FirebaseInstallations.getInstance().id
                .addOnSuccessListener { fbID ->
                    log("getFirebaseId success = $fbID")
                    val install = Install(
                        "proxy.browser.unblock.sites.proxybrowser.unblocksites",
                        referrer,
                        fbID,
                        FieldValue.serverTimestamp()
                    )
                    // On failure install_saved stays false, and the whole sequence, including the
                    // referrer check, runs again on the next initialize.
                    FirebaseFirestore.getInstance().collection(INSTALLS).add(install)
                        .addOnSuccessListener {
                            log("getFirebaseId success = $fbID")
                            saveInstall(context)
                        }.addOnFailureListener {
                            log("getFirebaseId failure")
                            it.printStackTrace()
                        }
                }
                .addOnFailureListener {
                    it.printStackTrace()
                }
        }

        /**
         * Called only from the catch block in checkReferrer's listener.
         */
        val reject: (e: Throwable) -> Unit = {
            it.printStackTrace()
        }

        checkReferrer(context, resolve, reject)
    }

    private fun isInstallSaved(context: Context): Boolean {
        val saved =
            context.getSharedPreferences(SP_INSTALL_HELPER, Context.MODE_PRIVATE)
                .getBoolean(KEY_INSTALL_SAVED, false)
        log("isInstallSaved: $saved")
        return saved
    }

    private fun saveInstall(context: Context) {
        log("saveInstall")
        context.getSharedPreferences(SP_INSTALL_HELPER, Context.MODE_PRIVATE).edit().putBoolean(
            KEY_INSTALL_SAVED,
            true
        ).apply()
    }

    /**
     * Returns "" when nothing has been stored, which checkReferrer treats as missing.
     */
    fun getFullReferrer(context: Context) =
        context.getSharedPreferences(SP_INSTALL_HELPER, Context.MODE_PRIVATE)
            .getString(KEY_FULL_REFERRER, "") ?: ""

    fun saveFullReferrer(context: Context, referrer: String) {
        log("saveFullReferrer: $referrer")
        context.getSharedPreferences(SP_INSTALL_HELPER, Context.MODE_PRIVATE).edit().putString(
            KEY_FULL_REFERRER,
            referrer
        ).apply()
    }

    /**
     * Falls back to "no_utm_source" when nothing has been stored.
     */
    fun getReferrer(context: Context) =
        context.getSharedPreferences(SP_INSTALL_HELPER, Context.MODE_PRIVATE)
            .getString(KEY_REFERRER, "no_utm_source") ?: "no_utm_source"

    fun saveReferrer(context: Context, referrer: String) {
        log("saveReferrer: $referrer")
        context.getSharedPreferences(SP_INSTALL_HELPER, Context.MODE_PRIVATE).edit().putString(
            KEY_REFERRER,
            referrer
        ).apply()
    }

    /**
     * Reads the "sp_proxy_browser" file, not SP_INSTALL_HELPER, so the value written by
     * saveReferrer does not feed the check in checkReferrer.
     */
    private fun getUtmSource(context: Context): String =
        context.getSharedPreferences(
            "sp_proxy_browser",
            Context.MODE_PRIVATE
        ).getString("utm_source", "") ?: ""

    private fun checkReferrer(
        context: Context,
        resolve: (String, String) -> Unit,
        reject: (e: Throwable) -> Unit
    ) {
        log("checkReferrer")
        val utmSource = getUtmSource(context)
        val fullReferrer = getFullReferrer(context)
        // Both values must be non-empty to skip the referrer service; if either is missing, the
        // service is queried again.
        if (utmSource.isNotEmpty() && fullReferrer.isNotEmpty()) {
            resolve(utmSource, fullReferrer)
            return
        }
        // startConnection returns at once, and the result arrives later in
        // onInstallReferrerSetupFinished.
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    log("onInstallReferrerSetupFinished: responseCode=$responseCode")
                    // Only OK is handled. Any other code leaves both resolve and reject uncalled,
                    // and the finally block still closes the connection.
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // Connection established.
                            val response = referrerClient.installReferrer
                            // The fallback text contains no "=", so it parses to an empty map.
                            // utmSource is then null and resolve is never called.
                            val referrerUrl = response?.installReferrer ?: "no_referrer_url"
                            log("referrerUrl: $referrerUrl")
                            val params = getHashMapFromQuery(referrerUrl)
                            val utmSource = params["utm_source"]
                            val gclid = params["gclid"]
                            val campaign = params["utm_campaign"]
                            val validGclid = !gclid.isNullOrEmpty()
                            // A missing utm_source counts as invalid without running the regex.
                            val validUtmSource = utmSource?.let { isValidSource(it) } ?: false
                            // gclid, utm_source and campaign are sent through toString(), so an
                            // absent value is sent as the text "null".
                            AnalyticUtils.sendEvent(
                                "install_params",
                                false,
                                hashMapOf(
                                    "is_valid_gclid" to validGclid,
                                    "gclid" to gclid.toString(),
                                    "utm_source" to utmSource.toString(),
                                    "campaign" to campaign.toString(),
                                    "is_valid_utm_source" to validUtmSource,
                                )
                            )
                            BrowserApp.setValidGclid(context, validGclid)
                            val adimp = params["adimp"] ?: ""
                            BrowserApp.saveAdImp(context, adimp)
                            // Without utm_source, resolve is not called and nothing reaches
                            // Firestore, though the gclid flag and adimp have already been saved
                            // above. resolve runs before saveUtmSource here.
                            utmSource?.let {
                                resolve(it, referrerUrl)
                                BrowserApp.saveUtmSource(context, it)
                                log("utmSource=$it")
                                log("isValidSource: $validUtmSource")
                                // rl is stored only for a source that passes isValidSource; adimp
                                // above is stored in every OK case.
                                if (validUtmSource) {
                                    BrowserApp.setValidUtmSource(context, true)
                                    val rlUrl = params["rl"] ?: ""
                                    BrowserApp.saveRlUrl(context, rlUrl)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Also receives the IllegalArgumentException that URLDecoder throws on a
                    // malformed percent escape, for example "utm_source=%zz".
                    reject(e)
                    e.printStackTrace()
                } finally {
                    // Runs after every setup callback, whether or not it succeeded, so each
                    // connection is closed once its result has been handled.
                    referrerClient.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {

            }

            @Throws(UnsupportedEncodingException::class)
            fun getHashMapFromQuery(referrerUrl: String): Map<String, String> {
                // Splits on "&" and at the first "=" of each pair, URL-decoding both sides. A
                // repeated key keeps its last value. Example: "utm_source=ads_1_2&gclid=a%20b"
                // gives {utm_source=ads_1_2, gclid=a b}. A part without "=" is skipped.
                val queryPairs = LinkedHashMap<String, String>()
                val pairs: MutableList<String> = referrerUrl.split("&").toMutableList()
                for (pair in pairs) {
                    val idx = pair.indexOf("=")
                    if (idx < 0) continue
                    queryPairs[URLDecoder.decode(pair.substring(0, idx), "UTF-8")] =
                        URLDecoder.decode(
                            pair.substring(idx + 1),
                            "UTF-8"
                        )
                }
                log("getHashMapFromQuery: query_pairs=${queryPairs}")
                return queryPairs
            }

            // A valid source starts with a word followed by two numeric parts, separated by underscores.
            private fun isValidSource(utmSource: String): Boolean {
                log("isValidSource: utmSource=$utmSource")
                // find() with a "^" anchor checks only the start of the text. For example,
                // "ads_12_3" and "ads_12_3xyz" both pass, while "ads_12" and "organic" fail.
                // Because \w also matches "_", "a_b_1_2" passes as well.
                val pattern = "^\\w+_\\d+_\\d+"
                val regex = Pattern.compile(pattern)
                val matcher = regex.matcher(utmSource)
                return matcher.find()
            }
        })
    }

    /**
     * Every message goes to Logcat at debug level under TAG.
     */
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

}
