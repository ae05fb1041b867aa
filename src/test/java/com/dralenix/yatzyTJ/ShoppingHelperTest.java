package com.dralenix.yatzyTJ;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.secure.AESObfuscator;
import com.dralenix.yatzyTJ.shopping.ShoppingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** The hidden list of bought items reads back only as it was written on this device. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingHelperTest {

	@Test
	public void boughtElementsReadBackOrFallToTheDefault() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences(Cfg.PREFS_NAME_SEC, 0);
		assertEquals("nothing stored", "-1", ShoppingHelper.addBoughtElements(app));

		// commit writes synchronously, so the entry is in place before the helper reads it.
		prefs.edit().putString("values", new AESObfuscator(Cfg.ShoppingSALT, app.getPackageName(), "android_idyatzysecret").obfuscate("3;5")).commit();
		assertEquals("3;5", ShoppingHelper.addBoughtElements(app));

		// Same text but a different device key: the helper should not accept it and returns the
		// default.
		prefs.edit().putString("values", new AESObfuscator(Cfg.ShoppingSALT, app.getPackageName(), "another device").obfuscate("3;5")).commit();
		assertEquals("-1", ShoppingHelper.addBoughtElements(app));
		prefs.edit().putString("values", "3;5").commit();
		assertEquals("plain text is no valid entry", "-1", ShoppingHelper.addBoughtElements(app));
	}
}
