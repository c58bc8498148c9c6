/*
 * Sets up process-wide services when the app starts and holds state that screens share. onCreate
 * stores the instance in a static field and fetches the telephony service. It then runs
 * initServices, which initializes the map SDK and the HTTP, location, channel and API helpers,
 * builds the image loader and its display options, and finally configures MXKit and registers the
 * handler classes that answer its callbacks. After that, screens read and write the login flag,
 * download flag, selected index, main circle and tracked activities through plain accessors.
 * getImei fetches the device id on demand and caches it.
 */
package com.dortefen.crm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.welbefen.kit.MXDataPlugin;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXKitConfiguration;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dortefen.crm.util.ChannelUtil;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.http.HttpClientHolder;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.mx.util.ImageLoaderInitializer;
import com.dortefen.crm.mx.util.NotificationHelper;
import com.dortefen.crm.mx.util.AppInfoUtils;
import com.dortefen.crm.mx.util.AppUtils;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.File;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;

public class MisApplication
        extends Application
{
    /**
     * Constant string returned by getAppKey; nothing in this class changes it.
     */
    private String appKey = "dortefen-crm-key";
    /**
     * Created in initServices and appended to by addActivity. getActivities hands out this same
     * list, so callers see and change it directly.
     */
    private List<Activity> activities;
    /**
     * Assigned in onCreate before initServices runs, so getInstance and getAppContext already
     * return this object to any code called during initialization.
     */
    private static MisApplication instance;
    private int selectedIndex;
    private DisplayImageOptions displayOptions;
    private boolean loggedIn;
    private TelephonyManager telephonyManager;
    /**
     * Cache for getImei; it stays null until a call fills it from the telephony service.
     */
    private String deviceId;
    private int mainGroupId;
    private boolean downloading;

    public static MisApplication getInstance()
    {
        return instance;
    }

    /**
     * The application as a Context; null until onCreate has run.
     */
    public static Context getAppContext()
    {
        return instance;
    }

    /**
     * Runs once, from onCreate. The activities list is only created here, so addActivity called
     * before onCreate would hit a null list.
     */
    private void initServices()
    {
        SDKInitializer.initialize(this);
        HttpClientHolder.init(this);
        LocationHelper.init(this);
        ChannelUtil.init(this);
        CrmApiRequests.initEndpoints();
        this.activities = new ArrayList();
        initDisplayOptions();
        initImageLoader();
        initMxKit();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        // Kept so that getImei can read the device id on demand.
        this.telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
        initServices();
    }

    private void initImageLoader()
    {
        // Global Universal Image Loader setup: loader threads run at priority 3, below Java's
        // normal 5; only one size of each image is kept in memory; disk files are named by MD5
        // hash; the disk cache is capped at 20971520 bytes (20 × 1024 × 1024); and LIFO order
        // serves the newest queued request first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(20971520)

                .tasksProcessingOrder(QueueProcessingType.LIFO)


                .writeDebugLogs()
                .build();
        // ImageLoader.getInstance() is a process-wide singleton, so this configuration applies to
        // every loader call in the app.
        ImageLoader.getInstance().init(configuration);
    }

    private void initDisplayOptions()
    {
        // Shared options returned by getDisplayImageOptions: images are cached in memory but not
        // on disk, and EXIF orientation is honored. The same default avatar drawable shows while
        // loading, for an empty URI and on failure. RoundedBitmapDisplayer rounds corners with a
        // radius of 20 pixels.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.wuba_oa_avator_default_big)
                .showImageForEmptyUri(R.drawable.wuba_oa_avator_default_big)
                .showImageOnFail(R.drawable.wuba_oa_avator_default_big)
                .showImageOnLoading(R.drawable.wuba_oa_avator_default_big)
                .displayer(new RoundedBitmapDisplayer(20));
        this.displayOptions = builder.build();
    }

    private void initMxKit()
    {
        // Clears notifications left from an earlier run before the kit starts.
        NotificationHelper.cancelAllNotifications(getApplicationContext());
        // Host addresses and feature switches come from string resources read through
        // AppInfoUtils, so changing them means editing resources rather than this method.
        MXKitConfiguration kitConfiguration = new MXKitConfiguration.Builder(getApplicationContext())
                .hostOptions(AppInfoUtils.getConfigString(getApplicationContext(), R.string.client_conf_http_host),
                        AppInfoUtils.getConfigString(getApplicationContext(), R.string.client_conf_push_host))
                .sdCardCacheFolder("/welbefen")
                .contactOcu(AppInfoUtils.getConfigBoolean(getApplicationContext(), R.string.client_show_contact_ocu))
                .mxMail(AppInfoUtils.getConfigBoolean(getApplicationContext(), R.string.client_show_mail))
                .debug(AppInfoUtils.getConfigBoolean(getApplicationContext(), R.string.client_debug))
                .build();
        // When nothing is stored yet, the flag falls back to what getDefaultValue supplies.
        boolean firstStartUp = PrefStore.getPreferences()
                .getBoolean(MisPrefSettings.APP_FIRST_START_UP.getId(),
                        (Boolean)MisPrefSettings.APP_FIRST_START_UP.getDefaultValue());
        AppLogger.logErrorTag("startup", String.valueOf(firstStartUp));
        if (firstStartUp)
        {
            // The flag is saved as false before the kit starts, so later launches take the else
            // branch. If saving throws InvalidClassException, only the stack trace is printed and
            // the kit still starts in first-start mode.
            try
            {
                PrefStore.saveSetting(MisPrefSettings.APP_FIRST_START_UP,
                        false, true);
            }
            catch (InvalidClassException e)
            {
                e.printStackTrace();
            }
            MXKit.getInstance().init(getApplicationContext(), kitConfiguration, true);
        }
        else
        {
            MXKit.getInstance().init(getApplicationContext(), kitConfiguration, false);
        }
        // Reads getKitConfiguration, so it must come after MXKit.getInstance().init. This block
        // only logs whether the conversation database file is writable and changes nothing.
        File conversationDb = new File(MXKit.getInstance().getKitConfiguration().getAppRomCache() + "/databases/", "CONVERSATION.db");
        if (conversationDb.exists())
        {
            boolean canWrite = conversationDb.canWrite();
            AppLogger.logErrorTag("isCanWrite", String.valueOf(canWrite));
        }
        ImageLoaderInitializer.init(getApplicationContext());
        // The listeners are attached after init, and each handler receives this application.
        MXKit.getInstance().setConflictListener(new UserConflictHandler(this));
        MXKit.getInstance().setupNotification(new ChatNotificationHandler(this));
        MXKit.getInstance().setMXUIListener(new MainScreenSwitcher(this));
        MXKit.getInstance().setViewSwitchListener(new CircleViewSwitcher(this));
        MXKit.getInstance().setLifecycleCallbacks(new MxLifecycleCallbacks(this));
        MXDataPlugin.getInstance().setMXShareLinkListener(new ShareLinkHandler(this));
    }

    public List<Activity> getActivities()
    {
        return this.activities;
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    public void addActivity(Activity activity)
    {
        this.activities.add(activity);
    }

    public void setLoggedIn(boolean flag)
    {
        this.loggedIn = flag;
    }

    public boolean isLoggedIn()
    {
        return this.loggedIn;
    }

    public String getAppKey()
    {
        return this.appKey;
    }

    public DisplayImageOptions getDisplayImageOptions()
    {
        return this.displayOptions;
    }

    /**
     * The circle the user joined as main, stored at login and at start.
     */
    public void setMainGroupId(int mainGroupId)
    {
        this.mainGroupId = mainGroupId;
    }

    /**
     * True while DownloadService is fetching a new version.
     */
    public boolean isDownloading()
    {
        return this.downloading;
    }

    public void setDownloading(boolean downloading)
    {
        this.downloading = downloading;
    }

    /**
     * The Android release of this phone, e.g. "14".
     */
    public String getPhoneVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public String getVersionCode()
    {
        // Returns the installed version code as decimal text; for example, 42 becomes "42".
        int versionCode = AppUtils.getVersionCode(getApplicationContext());
        return String.valueOf(versionCode);
    }

    public String getImei()
    {
        // TextUtils.isEmpty treats null and "" alike, so an empty lookup is retried on the next
        // call, while a non-empty id is fetched only once. The return line turns null into "", so
        // this method never returns null.
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = this.telephonyManager.getDeviceId();
        }
        return this.deviceId == null ? "" : this.deviceId;
    }
}
