/*
 * Gathers per-app storage details for installed packages and formats byte counts for display. Each
 * of the three list builders walks the package manager's installed applications, skips the one
 * whose package name matches BrowserApp.get(), and wraps each remaining entry in an InstalledApp.
 * They differ in how much sizing they do: getApplications does none, while
 * getInstalledAppsWithMeta adds system storage stats and a listing of the app's external cache
 * folder. On Android O and later the system sizes need usage access, which hasStatsPermissions
 * checks and showPermissionsDialog sends the user to grant. getFolderSize supplies the recursive
 * file listings that getInstalledApps and getInstalledAppsWithMeta attach to each app.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers

import android.Manifest
import android.app.AlertDialog
import android.app.AppOpsManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Context.APP_OPS_SERVICE
import android.content.Context.STORAGE_STATS_SERVICE
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS
import android.util.Pair
import android.webkit.MimeTypeMap

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.lang.reflect.Method
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.Semaphore

import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.toast

object JunkUtils {

	/**
	 * An explicit app-op mode decides the answer directly; only MODE_DEFAULT falls back to
	 * checking the PACKAGE_USAGE_STATS permission.
	 */
	fun hasStatsPermissions(context: Context): Boolean {
		val appOps = context.getSystemService(APP_OPS_SERVICE) as AppOpsManager
		val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
		return if (mode == AppOpsManager.MODE_DEFAULT) {
			(context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED)
		} else mode == AppOpsManager.MODE_ALLOWED
	}

	/**
	 * The positive button opens the system usage access settings screen, and the negative button
	 * only dismisses the dialog.
	 */
	fun showPermissionsDialog(context: Context) {

		val dialogBuilder = AlertDialog.Builder(context)
		dialogBuilder.setTitle(R.string.usageAccessPermissionsRequestTitle)
				.setMessage(R.string.usageAccessPermissionsRequestMessage)
				.setPositiveButton(R.string.usageAccessPermissionsRequestPositiveButton) { _, _ ->
					context.startActivity(Intent(ACTION_USAGE_ACCESS_SETTINGS))
					toast(context, "Permission granted")
				}
				.setNegativeButton(R.string.usageAccessPermissionsRequestNegativeButton, null)
		val alertDialog = dialogBuilder.create()
		alertDialog.show()
	}

	fun isAppSystem(appInfo: ApplicationInfo): Boolean {
		return false
	}

	/**
	 * Masks out the FLAG_STOPPED bit; a nonzero result means the package is flagged as stopped.
	 */
	private fun isAppStopped(appInfo: ApplicationInfo): Boolean {
		return appInfo.flags and ApplicationInfo.FLAG_STOPPED != 0
	}

	/**
	 * Loading a large icon can exhaust memory, so the error is caught here and the caller gets
	 * null instead of a thrown error.
	 */
	fun getPackageLogo(packageManager: PackageManager?, appInfo: ApplicationInfo): Drawable? {
		try {
			return appInfo.loadIcon(packageManager)
		} catch (e: OutOfMemoryError) {
			e.printStackTrace()
		}
		return null
	}

	/**
	 * All queries below run synchronously on the subscribing thread. The Observable emits one
	 * InstalledApp per kept package and then completes.
	 */
	fun getInstalledAppsWithMeta(context: Context): Observable<InstalledApp> = Observable.create {
		val packageManager = context.packageManager
		val packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

		for (appInfo in packages) {
			if (!isAppSystem(appInfo)) {
				if (appInfo.packageName == (BrowserApp.get()?.packageName ?: "")) {
					continue
				}

				// Sizes start at zero and stay that way if neither branch fills them, for example
				// when usage access is missing on O+ or the reflective call fails.
				val packageSize = PackageSize(0, 0, 0)
				// Below O, the hidden getPackageSizeInfo method is reached by reflection. Its
				// result arrives on a binder callback, so the semaphore holds this loop until
				// onGetStatsCompleted copies the stats in.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					val semaphore = Semaphore(0)
					val getSize: Method
					try {
						getSize = packageManager.javaClass.getMethod("getPackageSizeInfo", String::class.java, IPackageStatsObserver::class.java)
						getSize.invoke(packageManager, appInfo.packageName, object : IPackageStatsObserver.Stub() {
							override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
								packageSize.set(pStats)
								semaphore.release()
							}
						})
						// Blocks until the callback releases. If getMethod or invoke throws, this
						// line is skipped and the catch only logs.
						semaphore.acquire()
					} catch (e: Exception) {
						e.printStackTrace()
					} finally {
						semaphore.release()
					}
				} else {
					// On O+, the StorageStatsManager query is made only when usage access is
					// granted. Any exception it throws is logged and leaves the sizes at zero.
					if (hasStatsPermissions(context)) {
						val storageStatsManager = context.getSystemService(STORAGE_STATS_SERVICE) as StorageStatsManager
						try {
							val storageStats = storageStatsManager.queryStatsForPackage(
									StorageManager.UUID_DEFAULT,
									appInfo.packageName,
									Process.myUserHandle()
							)
							packageSize.set(storageStats)
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}

				// Falls back to 0 when the package can no longer be found by name.
				val lastUpdateTime: Long = try {
					packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_META_DATA).lastUpdateTime
				} catch (e: PackageManager.NameNotFoundException) {
					e.printStackTrace()
					0L
				}

				// Builds <external storage>/Android/data/<package>/cache, e.g.
				// /storage/emulated/0/Android/data/com.example.app/cache.
				val path = String.format(Locale.US, "%s%sAndroid%sdata%s%s%scache",
						Environment.getExternalStorageDirectory().absolutePath,
						File.separator,
						File.separator,
						File.separator,
						appInfo.packageName,
						File.separator)

				val cachePath = File(path)
				// This is null when the folder is missing, unreadable or holds no files, which
				// becomes an empty path list below.
				val folderContents = getFolderSize(cachePath)
				it.onNext(InstalledApp(
						appInfo.loadLabel(packageManager).toString(),
						appInfo.packageName,
						getPackageLogo(packageManager, appInfo),
						packageSize,
						lastUpdateTime,
						folderContents?.first ?: emptyList()
				))
			}
		}
		it.onComplete()
	}

	/**
	 * Makes no system size query. cacheSize instead holds the summed length of all files under the
	 * whole Android/data/<package> folder, while appSize and userDataSize stay 0.
	 */
	fun getInstalledApps(context: Context): Observable<InstalledApp> = Observable.create {
		val packageManager = context.packageManager
		val packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
		for (appInfo in packages) {
			if (!isAppSystem(appInfo)) {
				if (appInfo.packageName == (BrowserApp.get()?.packageName ?: "")) {
					continue
				}
				val packageSize = PackageSize(0, 0, 0)

				val lastUpdateTime: Long = try {
					packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_META_DATA).lastUpdateTime
				} catch (e: PackageManager.NameNotFoundException) {
					e.printStackTrace()
					0L
				}
				val path = String.format(Locale.US, "%s%sAndroid%sdata%s%s",
						Environment.getExternalStorageDirectory().absolutePath,
						File.separator,
						File.separator,
						File.separator,
						appInfo.packageName)
				val dataFolder = File(path)
				val folderContents = getFolderSize(dataFolder)

				var dataFolderSize = 0L
				if (folderContents != null) {
					val filePaths = folderContents.first
					if (filePaths != null) {
						for (filePath in filePaths) {
							// Adds each listed file's current length; e.g. files of 100 and 250
							// bytes give a cacheSize of 350.
							dataFolderSize += File(filePath).length()
						}
					}
				}
				packageSize.cacheSize = dataFolderSize
				it.onNext(InstalledApp(
						appInfo.loadLabel(packageManager).toString(),
						appInfo.packageName,
						getPackageLogo(packageManager, appInfo),
						packageSize,
						lastUpdateTime,
						folderContents?.first ?: emptyList()
				))
			}
		}
		it.onComplete()
	}

	/**
	 * Lists only labels, package names and icons, with every size and the update time set to 0,
	 * and delivers them as one list.
	 */
	fun getApplications(context: Context): Single<List<InstalledApp>> = Single.create {
		val packageManager = context.packageManager
		val packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
		val apps = ArrayList<InstalledApp>()
		for (appInfo in packages) {
			if (!isAppSystem(appInfo)) {
				if (appInfo.packageName == (BrowserApp.get()?.packageName ?: "")) {
					continue
				}
				apps.add(InstalledApp(
						appInfo.loadLabel(packageManager).toString(),
						appInfo.packageName,
						getPackageLogo(packageManager, appInfo),
						PackageSize(0, 0, 0),
						0,
						emptyList()
				))
			}
		}
		it.onSuccess(apps)
	}

	fun getFileExtension(file: File): String? {
		// Passes the file: URI string so MimeTypeMap's URL parsing can pick out the extension,
		// e.g. photo.jpg gives jpg.
		return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())
	}

	// Collects the paths of all files below the folder (hidden subfolders skipped) and their total length
	fun getFolderSize(file: File): Pair<List<String>, Long>? {

		val filesInFolder = ArrayList<String>()
		var length: Long = 0

		// A missing path returns null.
		if (!file.exists()) {
			return null
		} else {
			if (file.isDirectory) {

				// listFiles gives null when the directory cannot be read, and that case also
				// returns null.
				val files = file.listFiles() ?: return null
				// Stays null for an empty directory, or one holding only hidden or file-less
				// subfolders, so callers get null rather than an empty list.
				var result: Pair<List<String>, Long>? = null
				for (child in files) {
					if (child.isDirectory) {
						if (!child.isHidden) {
							// A subfolder's own list and length are merged into this level's
							// running totals.
							getFolderSize(child)?.apply {
								length += second
								filesInFolder.addAll(first)
								// Rebuilt after each child so it always reflects the running
								// totals; e.g. a 100-byte file followed by a subfolder whose files
								// total 300 bytes gives a length of 400.
								result = Pair(filesInFolder, length)
							}
						}
					} else {
						filesInFolder.add(child.absolutePath)
						length += child.length()
						result = Pair(filesInFolder, length)
					}
				}
				return result
			} else {
				// A plain file returns a one-element list holding its own path, together with its
				// length.
				filesInFolder.add(file.absolutePath)
				return Pair.create(filesInFolder, file.length())
			}
		}
	}

	/**
	 * Units are chosen by strict comparison, so 1024 gives "1024 B", 1536 gives "1.5 KB" and
	 * 3145728 gives "3 MB". The output has at most two decimals with trailing zeros dropped, using
	 * the default locale's decimal separator.
	 */
	fun getFileSize(length:Double):String{
		val format = DecimalFormat("#.##")

		return when {
			length > 1024 * 1024 -> format.format(length / (1024 * 1024)) + " MB"
			length > 1024 -> format.format(length / 1024) + " KB"
			else -> format.format(length) + " B"
		}

	}
}
