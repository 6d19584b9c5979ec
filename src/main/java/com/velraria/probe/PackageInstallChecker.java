/*
 * Tests whether a package is installed by asking the package manager for its installer.
 */
package com.velraria.probe;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageInstallChecker {
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean appInstalled = false;
		try {
			// getInstallerPackageName throws IllegalArgumentException for a package that is not
			// installed; a null installer still counts as installed.
			pm.getInstallerPackageName(packageName);
			appInstalled = true;
		} catch (IllegalArgumentException e) {
		}
		return appInstalled;
	}
}
