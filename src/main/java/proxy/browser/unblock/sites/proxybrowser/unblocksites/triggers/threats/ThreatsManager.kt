/*
 * Scans installed apps for permissions that Android classes as dangerous, and maps one app's
 * requested permissions to display groups made of an icon, a title and a description resource.
 * ThreatsManager keeps a per-package "trusted" flag in a private SharedPreferences file.
 * getGrantedDangerousAppsAsync reads that flag to skip apps, so setTrustedApp and resetTrustedApp
 * change what the next scan emits. The scan walks PackageManager's installed-application list and
 * joins each app's declared dangerous permissions and its granted ones into one string, emitting
 * an AppData for each app that has any. Both async methods build their work inside RxJava create
 * blocks, so nothing runs until subscription, and it runs on whatever scheduler the caller picks.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import io.reactivex.Observable
import io.reactivex.Single
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.JunkUtils

class ThreatsManager(context: Context) {

    /**
     * Keys are package names and values are Booleans, in the file named by SP_NAME and opened with
     * MODE_PRIVATE.
     */
    private val preferences : SharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * The granted-permission pass compares requested names against this list by exact string, so a
     * granted permission missing from it, such as BLUETOOTH, is not added to the scan's string.
     */
    private val dangerousPermissionList =  listOf(
        Manifest.permission.ACCEPT_HANDOVER,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_MEDIA_LOCATION,
        Manifest.permission.ACTIVITY_RECOGNITION,
        Manifest.permission.ADD_VOICEMAIL,
        Manifest.permission.ANSWER_PHONE_CALLS,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BODY_SENSORS,
        Manifest.permission.BODY_SENSORS_BACKGROUND,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.CAMERA,
        Manifest.permission.GET_ACCOUNTS,
        Manifest.permission.NEARBY_WIFI_DEVICES,
        Manifest.permission.POST_NOTIFICATIONS,
        Manifest.permission.PROCESS_OUTGOING_CALLS,
        Manifest.permission.READ_BASIC_PHONE_STATE,
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_PHONE_NUMBERS,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_SMS,
        Manifest.permission.RECEIVE_MMS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.RECEIVE_WAP_PUSH,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.SEND_SMS,
        Manifest.permission.USE_SIP,
        Manifest.permission.UWB_RANGING,
        Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Entries come back from getThreatsOfAppAsync ordered by the first requested permission each
     * one accepts. Ties within one permission follow the order of this list.
     */
    private val threatsDataList = listOf(
        ThreatData(
            listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
            R.drawable.ic_permission_calendar,
            R.string.permission_calendar_title,
            R.string.permission_calenadar_description
        ),
        ThreatData(
            listOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_MMS,Manifest.permission.RECEIVE_SMS,
                Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.SEND_SMS,
                Manifest.permission.ADD_VOICEMAIL, Manifest.permission.POST_NOTIFICATIONS),
            R.drawable.ic_permission_sms,
            R.string.permission_sms_title,
            R.string.permission_sms_description
        ),
        ThreatData(
            listOf(Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.UWB_RANGING),
            R.drawable.ic_permission_wifi,
            R.string.permission_wifi_title,
            R.string.permission_wifi_description
        ),
        ThreatData(
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE),
            R.drawable.ic_permission_storage,
            R.string.permission_storage_title,
            R.string.permission_storage_description
        ),
        ThreatData(
            listOf(Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.BODY_SENSORS_BACKGROUND),
            R.drawable.ic_permission_sensor,
            R.string.permission_body_title,
            R.string.permission_body_description
        ),
        ThreatData(
            listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
            R.drawable.ic_permission_contact,
            R.string.permission_contact_title,
            R.string.permission_contact_description
        ),
        ThreatData(
            listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_BASIC_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.CALL_PHONE, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.ACCEPT_HANDOVER),
            R.drawable.ic_permission_phone,
            R.string.permission_phone_title,
            R.string.permission_phone_description
        ),
        ThreatData(
            listOf(Manifest.permission.CAMERA),
            R.drawable.ic_permission_camera,
            R.string.permission_camera_title,
            R.string.permission_camera_description
        ),
        ThreatData(
            listOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
            R.drawable.ic_permission_bluetooth,
            R.string.permission_bluetooth_title,
            R.string.permission_bluetooth_description
        ),
        ThreatData(
            listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            R.drawable.ic_permission_location,
            R.string.permission_location_title,
            R.string.permission_location_description
        ),
        ThreatData(
            listOf(Manifest.permission.RECORD_AUDIO),
            R.drawable.ic_permission_mic,
            R.string.permission_mic_title,
            R.string.permission_mic_description
        ),
    )

    /**
     * A package that was never marked, or was marked before resetTrustedApp, reads as false.
     */
    fun isTrustedApp(applicationId: String): Boolean {
        return preferences.getBoolean(applicationId, false)
    }

    /**
     * apply writes to disk in the background, but the in-memory value changes at once, so an
     * isTrustedApp call right after already returns true.
     */
    fun setTrustedApp(applicationId: String) {
        preferences.edit().putBoolean(applicationId, SP_TRUSTED_APP_VALUE).apply()
    }

    /**
     * clear drops every key in this file, not just one app's, so all apps count as untrusted
     * again.
     */
    fun resetTrustedApp() {
        preferences.edit().clear().apply()
    }

    private fun isAppSystem(applicationInfo: ApplicationInfo): Boolean {
        return (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }

    /**
     * Emits zero or more AppData and then completes; a device where no app qualifies gives an
     * empty stream that simply completes.
     */
    fun getGrantedDangerousAppsAsync(context: Context): Observable<AppData> {
        return Observable.create { emitter ->
            val pm = context.packageManager
            // The list holds only the packages the platform lets this caller see.
            val packages = pm.getInstalledApplications(PackageManager.GET_META_DATA)
            packages.forEach { appInfo->
                if (!isAppSystem(appInfo) &&
                    appInfo.packageName != "proxy.browser.unblock.sites.proxybrowser.unblocksites") {

                    // The same package name is both the trusted-flag key and the id carried in
                    // AppData.
                    val appPackageName = appInfo.packageName

                    // Check if app is trusted
                    if (!isTrustedApp(appPackageName)) {
                        // Stays empty when no dangerous permission is found, and that empty value
                        // is what stops the app from being emitted.
                        var permissionsString = ""
                        // A non-null value after the first pass skips the granted pass entirely.
                        var lastException: PackageManager.NameNotFoundException? = null
                        var packageInfo: PackageInfo? = null

                        // Collect dangerous permissions declared by the app
                        try {
                            // GET_PERMISSIONS fills in both the declared permissions array and the
                            // requestedPermissions and requestedPermissionsFlags arrays used
                            // below.
                            packageInfo = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS)
                            val permissionList = packageInfo?.permissions
                            if (packageInfo != null && permissionList != null) {
                                permissionList.forEach { permissionInfo ->
                                    if ((permissionInfo.protectionLevel and PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                                        // Declared permissions count only when the base part of
                                        // protectionLevel, without its flag bits, is
                                        // PROTECTION_DANGEROUS. Each name loses the
                                        // "android.permission." prefix and gets ",\n", e.g.
                                        // "CAMERA,\n".
                                        permissionsString += permissionInfo.name.removePrefix("android.permission.")+",\n"
                                    }
                                }
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            lastException = e
                        }

                        // The second pass reuses packageInfo from the first lookup rather than
                        // querying PackageManager again.
                        if(lastException == null && packageInfo != null) {
                            // Collect dangerous permissions granted to the app
                            try {
                                // requestedPermissionsFlags runs parallel to requestedPermissions,
                                // index for index; it is null when the app requests nothing, and
                                // the safe call then skips the loop.
                                packageInfo.requestedPermissionsFlags?.forEachIndexed { index, flag ->
                                    // Check granted permission flag
                                    if (flag and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0) {
                                        val permissionName = packageInfo.requestedPermissions[index]
                                        // Check dangerous permission
                                        if (dangerousPermissionList.contains(permissionName)) {
                                            permissionsString += permissionName.removePrefix("android.permission.")+",\n"
                                        }
                                    }
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                                lastException = e
                            }
                        }

                        // A lookup failure, e.g. for an app uninstalled during the scan, is logged
                        // and the app is left out; the scan goes on with the next one.
                        lastException?.let {
                            it.printStackTrace()
                        }

                        // If app has any dangerous permission then emit it
                        if (permissionsString.isNotEmpty()) {
                            // Drops only the trailing separator. For example,
                            // "CAMERA,\nREAD_SMS,\n" becomes "CAMERA,\nREAD_SMS", which leaves one
                            // permission per line.
                            permissionsString = permissionsString.removeSuffix(",\n")
                            // loadLabel falls back to the package name when the app defines no
                            // label.
                            val name = appInfo.loadLabel(pm).toString()
                            val logo = JunkUtils.getPackageLogo(pm, appInfo)
                            // Each app is emitted inside the loop as soon as it is checked, so
                            // subscribers receive results while the scan is still running.
                            emitter.onNext(AppData(name, appPackageName, logo, permissionsString))
                        }
                    }

                }
            }

            // Reached only after every package has been visited. Any other exception thrown in
            // this block is routed by RxJava's create to onError instead.
            emitter.onComplete()
        }
    }

    /**
     * Matches every requested permission whether it is granted or not, and does not consult the
     * trusted flag.
     */
    fun getThreatsOfAppAsync(context: Context, packageName: String): Single<List<ThreatData>> {
        return Single.create { emitter ->
            val pm = context.packageManager
            try {
                val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                // The set holds each threatsDataList entry at most once, even when several of its
                // permissions are requested, and keeps insertion order.
                val matchedThreats = mutableSetOf<ThreatData>()
                // For example, if an app requests RECORD_AUDIO before CAMERA, the entry that
                // accepts RECORD_AUDIO is added to the set first.
                packageInfo?.requestedPermissions?.forEach { permission ->
                    threatsDataList.forEach { threatData ->
                        if(threatData.checkPermission(permission)) {
                            matchedThreats.add(threatData)
                        }
                    }

                }
                // Succeeds with an empty list when requestedPermissions is null or when no entry
                // accepts any of them.
                emitter.onSuccess(matchedThreats.toList())
            } catch (e : PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // An unknown or uninstalled package ends the Single with an error rather than an
                // empty list.
                emitter.onError(e)
            }
        }
    }

    companion object {
        private const val SP_NAME = "ThreatsManager"
        /**
         * Written for every trusted app; since isTrustedApp defaults to false, an absent key means
         * untrusted.
         */
        private const val SP_TRUSTED_APP_VALUE = true
    }
}
