/*
 * Runs the app's main screen: three tabs in a ViewPager2 tied to a TabLayout, a custom action bar,
 * a storage permission request, an in-app flexible update check, a banner ad, and help and exit
 * dialogs. onCreate drives everything in order: window flags, layout and toolbar, today's date,
 * UpdateDialog, the permission check or a direct GetWhatsaapStatus call, and then the pager and
 * tabs. Every path that ends with the permissions granted calls GetWhatsaapStatus. A denial goes
 * to showAlert, which either asks again or finishes the activity. UpdateDialog creates the update
 * manager and its listener, and onDestroy unregisters that listener, so UpdateDialog must have run
 * in onCreate.
 */
package com.velrifen.whatsstatus.Activities

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.android.play.core.tasks.Task
import com.telsaren.statussaver.fragment.DownloadFragment
import com.telsaren.statussaver.fragment.PhotoFragment
import com.telsaren.statussaver.fragment.VideoFragment
import com.velrifen.whatsstatus.Adapters.ViewPagerAdapter
import com.velrifen.whatsstatus.Customs.AD_NAME
import com.velrifen.whatsstatus.Customs.GetWhatsaapStatus
import com.velrifen.whatsstatus.Customs.READ_PERMISSION_CODE
import com.velrifen.whatsstatus.Customs.hasPermissions
import com.velrifen.whatsstatus.Customs.BaseClass
import com.velrifen.whatsstatus.Customs.CustTextView
import com.velrifen.whatsstatus.Customs.tabview.FragmentPagerItem
import com.velrifen.whatsstatus.Customs.tabview.FragmentPagerItems
import com.velrifen.whatsstatus.R

import java.text.SimpleDateFormat
import java.util.Calendar

class StartActivity : BaseClass() {

    /**
     * Indexed by tab position 0..2 and read in onConfigureTab, so the order must match the order
     * of the items added in setupViewPager.
     */
    private val tabIcons = intArrayOf(R.drawable.ic_video, R.drawable.ic_photo, R.drawable.ic_download)
    /**
     * Gives the tab labels and the "Title" argument each tab's fragment receives; position 0 is
     * Video, 1 photo, 2 Download.
     */
    private val tabName = arrayOf("Video", "photo", "Download")
    val fragments = arrayOf<Fragment>(VideoFragment(), PhotoFragment(), DownloadFragment())
    lateinit var multipleSelection: RelativeLayout
    lateinit var BtnCloseMulti: RelativeLayout
    lateinit var BtnSelectAll: RelativeLayout

    lateinit var adapter: ViewPagerAdapter

    /**
     * Opened on the "StoreData" file; under the key "update" it holds the date string UpdateDialog
     * last wrote.
     */
    lateinit var sharedPreferences: SharedPreferences
    lateinit var Update_editor: SharedPreferences.Editor

    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Request code passed to startUpdateFlowForResult, so the update flow's result comes back to
     * onActivityResult with 111.
     */
    private val MY_REQUEST_CODE = 111

    lateinit var listener: InstallStateUpdatedListener
    /**
     * Filled in onCreate before UpdateDialog runs, so UpdateDialog stores today's date rather than
     * the empty initial value.
     */
    var CurrentDatenew:String = ""


    /**
     * Builds one FragmentPagerItem per tab and hands the list to ViewPagerAdapter, which creates
     * the fragments from their classes. The !! throws if the layout has no viewpager view.
     */
    private fun setupViewPager(viewPager: ViewPager2?) {
        val adapters = FragmentPagerItems(this)

        // Each tab gets its own Bundle, holding its Position (0, 1, 2) and its Title taken from
        // tabName.
        var bundle = Bundle()
        bundle.putInt("Position", 0)
        bundle.putString("Title", tabName[0])
        adapters.add(FragmentPagerItem.of("" + tabName[0], VideoFragment::class.java, bundle))

        bundle = Bundle()
        bundle.putInt("Position", 1)
        bundle.putString("Title", tabName[1])
        adapters.add(FragmentPagerItem.of("" + tabName[1], PhotoFragment::class.java, bundle))

        bundle = Bundle()
        bundle.putInt("Position", 2)
        bundle.putString("Title", tabName[2])
        adapters.add(FragmentPagerItem.of("" + tabName[2], DownloadFragment::class.java, bundle))

        adapter = ViewPagerAdapter(supportFragmentManager, lifecycle, adapters)
        viewPager!!.setAdapter(adapter)
    }

    /**
     * The order matters here: the date is computed before UpdateDialog, which saves it, and the
     * pager is set up before the TabLayoutMediator attaches to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the content is laid out as if the navigation bar were
        // hidden, with stable insets. hideSystemUI later actually hides the bars.
        showSystemUI()
        setContentView(R.layout.layout_start_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        val viewActionBar = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null)
        val customTitle: CustTextView = viewActionBar.findViewById(R.id.action_title)
        customTitle.text = resources.getString(R.string.app_name)

        supportActionBar!!.setCustomView(viewActionBar)
        // multipleSelection comes from the inflated action bar view, while BtnCloseMulti and
        // BtnSelectAll are looked up in the activity layout.
        multipleSelection=viewActionBar.findViewById(R.id.multiple_selection)
        BtnCloseMulti=findViewById(R.id.BtnClose)
        BtnSelectAll=findViewById(R.id.selecte_all)
        // Tapping the action bar's multiple-selection view only makes the multipleHeader and
        // multipleFooter bars visible. Nothing here hides them again.
        viewActionBar.findViewById<RelativeLayout>(R.id.multiple_selection)
          .setOnClickListener(object : View.OnClickListener {
              override fun onClick(p0: View?) {
                  val multiHeader: RelativeLayout = findViewById(R.id.multipleHeader)
                  multiHeader.visibility = View.VISIBLE
                  val multiFooter: RelativeLayout = findViewById(R.id.multipleFooter)
                  multiFooter.visibility = View.VISIBLE
              }
          })

        //Update in StartActivity
        sharedPreferences = getSharedPreferences("StoreData", Context.MODE_PRIVATE)
        Update_editor = sharedPreferences.edit()
        // Formats as two-digit month, two-digit day and four-digit year, separated by slashes, in
        // the device's default locale.
        val CurrentDateFormat = SimpleDateFormat("MM/dd/yyyy")
        val CurrentDate = Calendar.getInstance()
        CurrentDatenew = CurrentDateFormat.format(CurrentDate.time)
        Log.e(
            "===CurrentDatenew====",
            "XXXXXXXXXXX====> " + CurrentDatenew
        )
        // Logs the value stored by the previous run; it is empty on first launch because the
        // default is "".
        Log.e(
            "===CurrentDatenew====",
            "XXXXXXXXXXX====> " + sharedPreferences.getString("update", "")
        )

       // Starts the asynchronous update check and registers the install listener. It also sets the
       // lateinit fields that onDestroy reads.
       UpdateDialog()

        // Banner Ads
        GetAdsBanner(AD_NAME, findViewById<LinearLayout>(R.id.bottom_ad))


        // Runtime permission requests exist only from API 23 (M). Below that, the storage
        // permissions come from the manifest, so the status is loaded directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("This is", "Versinon M")
            setupPermissions()
        } else {
            Log.e("This is", "Versinon M-----else")
            GetWhatsaapStatus()
        }
        // The adapter must be set before TabLayoutMediator.attach, because attach reads the
        // pager's adapter to create the tabs.
        setupViewPager(findViewById<ViewPager2>(R.id.viewpager))

        // onConfigureTab runs once per tab when attach creates it. It sets that tab's label and
        // default icon from the two arrays, using the same position.
        TabLayoutMediator(findViewById(R.id.tablayout), findViewById(R.id.viewpager),
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = tabName[position]
                    tab.setIcon(tabIcons[position])
                    findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(tab.position, true)
                }
            }).attach()
        var tabLay = findViewById<TabLayout>(R.id.tablayout)
        // Overrides the defaults just set so that the first tab starts out with the selected video
        // icon.
        ChangeTabIcon(0, tabLay)
        val tabStrip = findViewById<TabLayout>(R.id.tablayout)
        // Only selection matters: on each new selection, the icons are redrawn so that only the
        // chosen tab shows its selected drawable.
        tabStrip.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                ChangeTabIcon(tab.position, findViewById<TabLayout>(R.id.tablayout))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        GetWhatsaapStatus()
    }

    /**
     * Sets all three tab icons at once, giving the selected drawable to getPosition and the plain
     * one to the others. For example, position 1 gives ic_video, ic_selected_image and
     * ic_download. Positions other than 0..2 change nothing, and the ?. calls skip any tab index
     * that does not exist.
     */
    fun ChangeTabIcon(getPosition: Int, tabLay: TabLayout) {
        when (getPosition) {
            0 -> {
                tabLay.getTabAt(0)?.setIcon(R.drawable.ic_selected_video)
                tabLay.getTabAt(1)?.setIcon(R.drawable.ic_image)
                tabLay.getTabAt(2)?.setIcon(R.drawable.ic_download)
            }

            1 -> {
                tabLay.getTabAt(0)?.setIcon(R.drawable.ic_video)
                tabLay.getTabAt(1)?.setIcon(R.drawable.ic_selected_image)
                tabLay.getTabAt(2)?.setIcon(R.drawable.ic_download)
            }

            2 -> {
                tabLay.getTabAt(0)?.setIcon(R.drawable.ic_video)
                tabLay.getTabAt(1)?.setIcon(R.drawable.ic_image)
                tabLay.getTabAt(2)?.setIcon(R.drawable.ic_selected_download)
            }
        }
    }

    /**
     * If both read and write storage permissions are already held, the status loads at once.
     * Otherwise the system dialog is shown, and its answer arrives in onRequestPermissionsResult
     * under READ_PERMISSION_CODE.
     */
    private fun setupPermissions() {
        if (hasPermissions(
                this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        ) {
            GetWhatsaapStatus()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), READ_PERMISSION_CODE
            )
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A granted permission is 0 (PERMISSION_GRANTED) and a denied one is -1, so a negative
        // value means denied. Only the first entry, the read permission, is examined.
        if (requestCode == READ_PERMISSION_CODE) {
            // An interrupted request delivers no results; treat it as denied
            if (grantResults.isEmpty() || grantResults[0] < 0) {
                showAlert()
            } else {
                GetWhatsaapStatus()
            }
        }

    }

    /**
     * Explains the denial, offers a retry, and quits the activity if the user cancels.
     */
    fun showAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.app_name))
        builder.setMessage("Allow permission to continue")
        builder.setPositiveButton("OK",
            DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
                // The permission is checked again at the moment of the tap, because it may have
                // been granted in system settings while the dialog was open.
                if (hasPermissions(
                        this@StartActivity, arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                ) {
                    GetWhatsaapStatus()
                } else {
                    ActivityCompat.requestPermissions(
                        this@StartActivity, arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), READ_PERMISSION_CODE
                    )
                }
            })
        // CANCEL closes the activity, because the screen cannot work without storage access.
        builder.setNegativeButton("CANCEL",
            DialogInterface.OnClickListener { _, _ ->
                finish()
            })
        val alert = builder.create()
        alert.show()
        // Outside taps are ignored, but the back key can still dismiss the dialog, which leaves
        // the user on the screen without the permission.
        alert.setCanceledOnTouchOutside(false)
    }


    /**
     * Dialogs and the system bars take window focus. Re-applying the immersive flags whenever
     * focus returns hides the bars again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun showSystemUI() {
        val decorView = window.decorView

        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars for a moment, after which they hide again
     * without clearing these flags.
     */
    private fun hideSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The help entry has no return inside its branch, so after the dialog opens the call still
     * reaches the super implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help
            -> {
                HelpDialog()
            }
            // startActivity throws ActivityNotFoundException when no app can open the store link;
            // the Exception catch logs it, and the menu click still counts as handled.
            R.id.action_rate -> {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.velrifen.whatsstatus")
                        )
                    )
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            // Opens the system chooser flow for a plain-text share of the app's store link.
            R.id.action_share -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND

                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey check out my app at: \n https://play.google.com/store/apps/details?id=com.velrifen.whatsstatus"
                )
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
                return true
            }
            R.id.action_privacy ->{
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://sites.google.com/view/demo-publisher/privacypolicy/statusprivacypolicy")
                    )
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Full-screen help dialog that only the got-it button or the back key can close, because
     * outside taps are turned off.
     */
    internal fun HelpDialog() {
        val dialog = Dialog(this)

        dialog.setContentView(R.layout.dailog_how_to_use)
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.dialogbg)

        dialog.setCanceledOnTouchOutside(false)

        dialog.setCancelable(true)
        val gotit = dialog.findViewById(R.id.action_got_it) as AppCompatButton

        gotit.setOnClickListener { dialog.dismiss() }

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Display the custom alert dialog on interface
        dialog.show()
    }

    /**
     * Creates the update manager and requests the current update info. The callback runs later,
     * when the task succeeds, so the preference write at the end happens before the check has
     * finished.
     */
    protected fun UpdateDialog() {
        appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
            override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                // The flow starts only when an update is available and the flexible type
                // (background download, app stays usable) is allowed. Any other state just logs.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                        AppUpdateType.FLEXIBLE
                    )
                ) {
                    Log.e("0000 if ", " Update ")

                    try {
                        // Launches the update prompt from this activity. Its result returns to
                        // onActivityResult with MY_REQUEST_CODE.
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            this@StartActivity,
                            MY_REQUEST_CODE
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                } else {
                    Log.e("0000 else ", " Update ")
                }
            }
        })
        // The listener reads the install status on each state change but takes no action on it. It
        // is registered so that unregisterListener in onDestroy has a matching object.
        listener = InstallStateUpdatedListener { state ->
            state.installStatus()
        }

        // Before starting an update, register a listener for updates.
        appUpdateManager.registerListener(listener)


        // apply writes the date in the background, without blocking onCreate. The value is
        // CurrentDatenew, set in onCreate just before this method was called.
        Update_editor.putString("update", CurrentDatenew)
        Update_editor.apply()
    }
    /**
     * Depends on UpdateDialog having assigned appUpdateManager and listener. Reading either
     * lateinit field unassigned would throw UninitializedPropertyAccessException.
     */
    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager.unregisterListener(listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
       if (requestCode == MY_REQUEST_CODE) {
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Back no longer closes the activity directly; it only opens the exit confirmation.
     */
    override fun onBackPressed() {
        ExitDialog()
    }
    fun ExitDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dailog_exit)
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.dialogbg)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        // The exit dialog hosts a native ad: its container is passed with AD_NAME to GetAdsNative
        // from BaseClass before the dialog is shown.
        val nativeAdLayout = dialog.findViewById<LinearLayout>(R.id.ad_container_exit)
        GetAdsNative(AD_NAME, nativeAdLayout)
        val yes = dialog.findViewById(R.id.action_yes) as AppCompatButton
        yes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                finish()
            }
        })
        val cancle = dialog.findViewById(R.id.action_cancle) as AppCompatButton
        cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Display the custom alert dialog on interface
        dialog.show()
    }

}
