/*
 * Shows the threat check of one app: the permission groups it risks, and below them, in the same
 * list, the other apps that hold granted dangerous permissions. boost() runs both lookups on the
 * io scheduler and zips them, then showScan() fills the two adapters on the main thread. trust()
 * and uninstall() change the lists, and any result from a launched activity starts a new boost().
 * The host screen is reached only through the callback given to createFragment(), and the binding
 * lives from onCreateView to onDestroyView.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.ThreatsDetailViewBinding

/**
 * The threat check of a newly installed app: its permission groups, then the other apps holding
 * granted dangerous permissions. Each can be trusted or uninstalled; an uninstall result rescans.
 */
class ThreatsDetailFragment : Fragment(), ThreatsDetailView {

    /**
     * Null outside the view's lifetime; every method that touches views returns early when it is
     * null.
     */
    private var binding: ThreatsDetailViewBinding? = null
    private var callback: ThreatsDetailView.IMenuCallback? = null
    /**
     * Only the latest scan is kept, so it can be disposed when a new scan starts or when the view
     * goes.
     */
    private var scanDisposable: Disposable? = null
    private lateinit var threatsManager: ThreatsManager
    private lateinit var threatsAdapter: ThreatsAdapter
    private lateinit var appsAdapter: AppsAdapter

    // The package this screen checks; "" when none was given
    private val checkedPackage: String
        get() = arguments?.getString(ARG_PACKAGE_NAME) ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ThreatsDetailViewBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val context = requireContext()
        threatsManager = ThreatsManager(context)
        threatsAdapter = ThreatsAdapter(context)
        // Remove and trust act on the package of the clicked row, just as the header buttons act
        // on the checked package.
        appsAdapter = AppsAdapter(object : AppsAdapter.OnClickListener {
            override fun onRemoveClick(appData: AppData, position: Int) = uninstall(appData.packageName)

            override fun onTrustClick(appData: AppData, position: Int) = trust(appData.packageName)

            override fun onSettingsClick(appData: AppData) {
                callback?.launchActivityForResult(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(appData.packageName))
                )
            }
        })
        binding.rvPermissionGroup.layoutManager = LinearLayoutManager(context)
        // The single list shows the threats first and the apps after them.
        binding.rvPermissionGroup.adapter = ConcatAdapter(threatsAdapter, appsAdapter)

        try {
            // An empty or uninstalled package throws NameNotFoundException, and the layout's
            // default icon stays.
            binding.ivAppIcon.setImageDrawable(context.packageManager.getApplicationIcon(checkedPackage))
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d(TAG, "no icon for $checkedPackage")
        }

        binding.ivBack.setOnClickListener { callback?.onBackToClearClick() }
        binding.ivBackResult.setOnClickListener { callback?.onBackToClearClick() }
        binding.tvBoostResult.setOnClickListener { callback?.onBackToClearClick() }
        binding.tvBoost.setOnClickListener { boost() }
        binding.tvTrustApp.setOnClickListener { trust(checkedPackage) }
        binding.tvUninstall.setOnClickListener { uninstall(checkedPackage) }

        // The first scan starts as soon as the view is built.
        boost()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A scan that is still running is disposed, so its result never reaches a binding that is
        // gone.
        scanDisposable?.dispose()
        binding = null
    }

    /**
     * Scans again, showing the progress until both lists are known.
     */
    override fun boost() {
        val binding = binding ?: return
        val context = requireContext().applicationContext
        binding.clEmptyList.visibility = View.GONE
        binding.clSearch.visibility = View.VISIBLE
        binding.lottieProgress.playAnimation()
        callback?.onBoosterStart()

        val packageName = checkedPackage
        // A trusted, unknown or missing package has no threats to show
        val threats = if (packageName.isEmpty() || threatsManager.isTrustedApp(packageName)) {
            Single.just(emptyList())
        } else {
            // A failed lookup shows as no threats instead of failing the zip.
            threatsManager.getThreatsOfAppAsync(context, packageName).onErrorReturnItem(emptyList())
        }
        // Apps read before a failed lookup are kept
        val apps = threatsManager.getGrantedDangerousAppsAsync(context)
            .onErrorResumeNext(Observable.empty())
            .filter { it.packageName != packageName }
            .toList()

        // The previous scan is disposed first, so a rescan started while one is running shows only
        // the newest result.
        scanDisposable?.dispose()
        scanDisposable = Single.zip(threats, apps, BiFunction<List<ThreatData>, List<AppData>, Pair<List<ThreatData>, List<AppData>>> { t, a -> t to a })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (threatList, appList) ->
                showScan(threatList, appList)
            }, {
                Log.d(TAG, "scan failed", it)
                // Both lookups already turn their errors into empty lists. This path still ends
                // the progress and shows the clean result instead of leaving the search view up.
                showScan(emptyList(), emptyList())
            })
    }

    private fun showScan(threatList: List<ThreatData>, appList: List<AppData>) {
        val binding = binding ?: return
        binding.lottieProgress.cancelAnimation()
        binding.clSearch.visibility = View.GONE
        callback?.onBoosterEnd()
        // The lists are replaced, not merged, so a rescan shows only what the latest lookups
        // returned.
        threatsAdapter.setList(threatList.toMutableList())
        appsAdapter.clear()
        appList.forEach { appsAdapter.addItem(it) }
        // The trust and uninstall menu for the checked app appears only when that app has threats.
        binding.cvTrustMenu.visibility = if (threatList.isEmpty()) View.GONE else View.VISIBLE
        showResultIfClean()
    }

    /**
     * With nothing left to show, the no-threats result covers the list.
     */
    private fun showResultIfClean() {
        val binding = binding ?: return
        // Example: after the user trusts the checked app and the last listed app, both adapters
        // are empty and the clean animation plays.
        if (threatsAdapter.isEmpty() && appsAdapter.isEmpty()) {
            binding.clEmptyList.visibility = View.VISIBLE
            binding.lottieClean.playAnimation()
        }
    }

    /**
     * Marks the app trusted and drops it from the screen.
     */
    private fun trust(packageName: String) {
        if (packageName.isEmpty()) return
        threatsManager.setTrustedApp(packageName)
        // Trusting the checked app empties the threats list; trusting any other app only removes
        // its row.
        if (packageName == checkedPackage) {
            threatsAdapter.clear()
            binding?.cvTrustMenu?.visibility = View.GONE
        }
        val position = appsAdapter.list().indexOfFirst { it.packageName == packageName }
        // A result of -1 means the app is not listed, as with the checked app, so nothing is
        // removed.
        if (position != -1) appsAdapter.removeItem(position)
        showResultIfClean()
    }

    private fun uninstall(packageName: String) {
        if (packageName.isEmpty()) return
        // The outcome of the removal dialog comes back through the callback to onActivityResult.
        callback?.launchActivityForResult(Intent(Intent.ACTION_DELETE, packageUri(packageName)))
    }

    override fun onActivityResult(result: ActivityResult) {
        Log.d(TAG, "onActivityResult: ${result.resultCode}")
        // Any result code rescans, including a cancel, so the lists follow whatever the user did.
        boost()
    }

    override fun setCallback(callback: ThreatsDetailView.IMenuCallback) {
        this.callback = callback
    }

    private fun packageUri(packageName: String): Uri = Uri.fromParts("package", packageName, null)

    companion object {
        private const val TAG = "ThreatsDetailFragment"
        private const val ARG_PACKAGE_NAME = "package_name"

        @JvmStatic
        fun createFragment(packageName: String, menuCallback: ThreatsDetailView.IMenuCallback): ThreatsDetailFragment =
            ThreatsDetailFragment().apply {
                arguments = Bundle().apply { putString(ARG_PACKAGE_NAME, packageName) }
                // The callback is set directly on the new object; only the package name is kept in
                // the arguments.
                callback = menuCallback
            }
    }
}
