/*
 * Holds an app's code, user data and cache byte counts, fills them from either the older
 * PackageStats or the newer StorageStats, and carries them across Parcel boundaries. writeToParcel
 * and the Parcel constructor must keep the same order of three longs: appSize, userDataSize,
 * cacheSize.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers

import android.app.usage.StorageStats
import android.content.pm.PackageStats
import android.os.Parcel
import android.os.Parcelable

class PackageSize(var appSize: Long, var userDataSize: Long, var cacheSize: Long) : Parcelable {

	constructor(parcel: Parcel) : this(
			parcel.readLong(),
			parcel.readLong(),
			parcel.readLong()) {
	}

	fun set(packageStats: PackageStats) {
		// Each category sums its internal and external parts; e.g. a codeSize of 10 MB plus an
		// externalCodeSize of 2 MB gives an appSize of 12 MB.
		appSize = (packageStats.codeSize + packageStats.externalCodeSize)

		userDataSize = (packageStats.dataSize + packageStats.externalDataSize)

		cacheSize = (packageStats.cacheSize + packageStats.externalCacheSize)
	}

	fun set(storageStats: StorageStats) {
		appSize = storageStats.appBytes
		// dataBytes already includes cacheBytes, which cacheSize holds.
		userDataSize = storageStats.dataBytes - storageStats.cacheBytes
		cacheSize = storageStats.cacheBytes
	}

	/**
	 * e.g. sizes of 12, 5 and 3 MB give 20 MB.
	 */
	fun getTotalSize(): Long {
		return appSize + userDataSize + cacheSize
	}

	/**
	 * The write order must match the read order in the Parcel constructor, or values land in the
	 * wrong fields.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(appSize)
		parcel.writeLong(userDataSize)
		parcel.writeLong(cacheSize)
	}

	override fun describeContents(): Int {
		// Returns 0 because only plain longs are written, with no file descriptors.
		return 0
	}

	override fun toString(): String {
		return "PackageSize(appSize=$appSize, userDataSize=$userDataSize, cacheSize=$cacheSize)"
	}

	companion object {
		/**
		 * A public static field on PackageSize through @JvmField, where Parcelable lookup finds it.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<PackageSize> = object : Parcelable.Creator<PackageSize> {
			override fun createFromParcel(parcel: Parcel): PackageSize {
				return PackageSize(parcel)
			}

			override fun newArray(size: Int): Array<PackageSize?> {
				return arrayOfNulls(size)
			}
		}
	}

}
