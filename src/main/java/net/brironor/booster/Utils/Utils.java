/*
 * Static helpers and shared static state for the booster screens: listing user apps, collecting
 * running processes, killing background processes, reading free memory and loading an ad.
 * getinstalledapps fills parallel lists of names, packages, enabled flags, PackageInfo and icons.
 * These lists skip system packages, this app and packages on the ignore list. getVersion must run
 * before boostmobile, and either kitkat_runningprocess or a finished getProcess must have filled
 * the list that boostmobile then walks.
 */
package net.brironor.booster.Utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.brironor.booster.Database.IgnorList_DataBase;
import net.brironor.booster.ProcessManager.ProcessManager;
import net.brironor.booster.R;
import net.brironor.booster.RunningItem;

public class Utils
{

	public static ArrayList<String> games = new ArrayList<String>();
	public static InterstitialAd interstitialAd;
	private static int containResult, containIndex;
	/**
	 * A megabyte baseline that boosted_RAM subtracts from current free memory.
	 */
	public static long freemem = 0L;
	public static ArrayList<RunningItem> IgnorListforCheck = new ArrayList<RunningItem>();
	public static ActivityManager manager;
	public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess;
	public static ArrayList<String> applicationName;
	public static ArrayList<Drawable> appIcons;
	public static List<ProcessManager.Process> pmanager;
	public static ArrayList<String> AppPackageList;
	public static ArrayList<PackageInfo> packagess;
	public static ArrayList<Integer> check_cb = new ArrayList<>();
	public static ArrayList<Boolean> appEnableDisableList;
	public static ArrayList<String> appMemoryUsage;
	public static boolean versionkitKAT;
	public static String SaveStateOfReturnActivity = "SaveStateOfReturnActivity";
	public static String SaveIgnoreListState = "SaveIgnoreListState";

	public static boolean openApp(Context context, String packageName)
	{
		PackageManager manager = context.getPackageManager();
		Intent i = manager.getLaunchIntentForPackage(packageName);
		// Packages with no launcher activity yield no intent, so the method reports false instead
		// of starting anything.
		if (null == i)
			return false;
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		context.startActivity(i);
		return true;
	}

	public static double boosted_RAM(Context context)
	{
		manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(memInfo);
		// availMem is in bytes, and integer division by 1048576 gives whole megabytes before the
		// subtraction; e.g. 1610612736 bytes is 1536 MB, and with freemem 1200 the result is 336.
		double boostedmem = (memInfo.availMem / (1048576L)) - freemem;
		return boostedmem;
	}

	public static AudioManager SoundModeStatus(Context context)
	{
		AudioManager aManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		return aManager;
	}

	public static Float convertIntoFahrenheit(float temp)
	{
		temp = (temp * 9 / 5) + 32;
		// The US locale fixes the decimal separator to '.', which Float.valueOf parses, and the
		// default format keeps at most three decimals; e.g. 36.6 becomes 97.88.
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
		String size = nf.format(temp);

		return Float.valueOf(size);
	}

	public static void CheckBox_Track(int i)
	{
		if (check_cb.contains(i))
		{
			// indexOf followed by remove(int) removes by position; calling remove(i) with the int
			// argument would also treat i as a position, not a value.
			int index = check_cb.indexOf(i);
			check_cb.remove(index);
		}
		else
		{
			check_cb.add(i);
		}

	}

	@SuppressLint("NewApi")
	public static void getVersion()
	{
		// SDK 17 and above set versionkitKAT false, so boostmobile walks pmanager; SDK 16 and
		// below set it true and use runningprocess.
		if (Build.VERSION.SDK_INT > 16)
		{

			versionkitKAT = false;

		}
		else
		{
			versionkitKAT = true;
		}
	}

	@SuppressLint("NewApi")
	public static void kitkat_runningprocess(Context ctx)
	{
		manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		runningprocess = new ArrayList<ActivityManager.RunningAppProcessInfo>();

		for (ActivityManager.RunningAppProcessInfo pid : manager.getRunningAppProcesses())
		{
			runningprocess.add(pid);
		}

	}

	@SuppressLint("NewApi")
	public static void getProcess(Context context)
	{
		// Runs on the thread pool and publishes the result to pmanager only in onPostExecute on
		// the main thread, so pmanager keeps its earlier value until the task finishes.
		new AsyncTask<Void, Void, List<ProcessManager.Process>>()
		{

			long startTime;

			@Override
			protected List<ProcessManager.Process> doInBackground(Void... params)
			{
				startTime = System.currentTimeMillis();
				return ProcessManager.getRunningApps();
			}

			@Override
			protected void onPostExecute(List<ProcessManager.Process> processes)
			{
				pmanager = processes;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public static void getAppIcons(Context ctx)
	{
		PackageManager pm = ctx.getPackageManager();
		appIcons = new ArrayList<Drawable>();
		// Requires getinstalledapps to have filled packagess; the ignore list is reloaded from the
		// database on every iteration.
		for (int i = 0; i < packagess.size(); i++)
		{
			try
			{
				IgnorList_DataBase db = new IgnorList_DataBase(ctx);
				IgnorListforCheck = db.getPakgList();
				String v = packagess.get(i).packageName;
				if (Utils.contain(IgnorListforCheck, v) != 1)
				{
					// Text after a ':' is dropped, e.g. "com.example:remote" becomes
					// "com.example", because icons are looked up by package name.
					appIcons.add(pm.getApplicationIcon(packagess.get(i).packageName.split(":")[0]));
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				// A null keeps appIcons aligned by index with the other lists when a package can
				// no longer be found.
				appIcons.add(null);
			}
		}
	}

	public static boolean isSystemPackage(PackageInfo packageInfo)
	{
		return ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
	}

	public static void getinstalledapps(Context context)
	{
		packagess = new ArrayList<PackageInfo>();
		applicationName = new ArrayList<String>();
		appEnableDisableList = new ArrayList<Boolean>();
		AppPackageList = new ArrayList<String>();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo packageInfo : packages)
		{
			if (!isSystemPackage(packageInfo) && !packageInfo.applicationInfo.packageName.equals("net.brironor.booster"))
			{
				IgnorList_DataBase db = new IgnorList_DataBase(context);
				IgnorListforCheck = db.getPakgList();

				// A result of 1 means the package is on the ignore list, so only packages not
				// found there are added. All four lists get their entry together, which keeps them
				// index-aligned.
				if (Utils.contain(IgnorListforCheck, packageInfo.applicationInfo.packageName) != 1)
				{

					applicationName.add(packageInfo.applicationInfo.loadLabel(pm).toString());

					AppPackageList.add(packageInfo.applicationInfo.packageName);
					appEnableDisableList.add(false);
					packagess.add(packageInfo);
				}
			}
		}

		getAppIcons(context);

	}

	@SuppressLint("NewApi")
	public static void boostmobile(Context context)
	{
		try
		{

			manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (versionkitKAT == false)
			{

				// If pmanager is still null because getProcess has not finished, size() throws and
				// the catch below only logs it.
				for (int i = 0; i < pmanager.size(); ++i)
				{
					// killBackgroundProcesses takes a package name, so the ':' suffix of a process
					// name is stripped first.
					manager.killBackgroundProcesses(pmanager.get(i).getPackageName().split(":")[0]);
				}

			}
			else
			{
				for (int i = 0; i < runningprocess.size(); ++i)
				{
					manager.killBackgroundProcesses(runningprocess.get(i).processName.split(":")[0]);
				}
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static InterstitialAd forInterstitialshow(Context context)
	{
		// Replaces the shared interstitialAd on each call and starts loading; the returned ad may
		// not be ready to show yet.
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getString(R.string.interserial_id));

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);

		return interstitialAd;
	}

	/**
	 * Returns 1 when a package matches key ignoring case, otherwise 2, also for an empty list. The
	 * result and the match index live in static fields, so concurrent callers share them.
	 */
	public static int contain(ArrayList<RunningItem> arr, String key)
	{
		// Without this, an empty list would skip the loop and return whatever result a previous
		// call left.
		if (arr.size() == 0)
		{
			containResult = 2;

		}
		for (int i = 0; i < arr.size(); i++)
		{
			String n = arr.get(i).getPak();
			if (n.equalsIgnoreCase(key))
			{
				containResult = 1;
				containIndex = i;
				break;
			}
			else
			{
				// Each non-matching item resets the result to 2, so it ends at 1 only when the
				// loop breaks on a match.
				containResult = 2;
			}
		}
		return containResult;
	}
}
