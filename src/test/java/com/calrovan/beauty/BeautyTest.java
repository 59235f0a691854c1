/*
 * Robolectric tests of SplashActivity and ServerStub against an AlbumServer on localhost port
 * 8089, which serves the albums under stubs/photos and reports version 2.0. The expectations pin
 * down that folder's contents: albums beach and city, with beach holding exactly three pictures at
 * two per page.
 */
package com.calrovan.beauty;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.provider.Settings;

import com.calrovan.beauty.handler.MainHandler;
import com.calrovan.beauty.network.ServerStub;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import stubs.AlbumServer;

@RunWith(RobolectricTestRunner.class)
public class BeautyTest {
	/**
	 * JUnit makes a fresh instance for each test, so each test gets its own ServerStub.
	 */
	private final ServerStub stub = new ServerStub();

	/**
	 * Runs once for the class; the server is never stopped, so it serves every test in the run.
	 */
	@BeforeClass
	public static void serve() throws Exception {
		AlbumServer.start(8089, new File("stubs/photos"), "2.0");
	}

	private SplashActivity launch() {
		return Robolectric.setupActivity(SplashActivity.class);
	}

	@Test
	public void startSetsIdsAndPrintsNewestVersion() throws Exception {
		// System.out is swapped so the test can catch what the background thread in onCreate
		// prints.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		// Set before launch because onCreate reads ANDROID_ID once.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "id1");
		assertEquals(launch().getPackageName(), SplashActivity.pkname);
		assertEquals("id1", SplashActivity.imei);
		// Gives the background thread time to reach the server; a slower answer makes the check
		// fail.
		Thread.sleep(3000);
		// Restored before asserting, so a failure does not leave the console output swallowed.
		System.setOut(console);
		assertTrue(out.toString().contains("newest version=2.0"));
	}

	@Test
	public void albumsInOrder() {
		// AlbumServer sorts folder names, so the albums arrive in alphabetical order.
		assertEquals(asList("beach", "city"), stub.getAlbumsInfo(launch(), null, "1").albums);
	}

	@Test
	public void picturesOfOnePage() {
		// Page 2 covers indices 2 and 3; with three pictures, only index 2, beach/3.jpg, exists.
		assertEquals(asList("beach/3.jpg"), stub.getPicInfo(launch(), "u1", "beach", "2").pics);
	}

	@Test
	public void newestVersion() {
		SplashActivity app = launch();
		assertEquals("2.0", stub.getVersion(app, null, "cid", "1.0", "beauty").version);
		MainHandler handler = new MainHandler();
		// Parses straight into a handler the test owns, checking the same version without going
		// through getVersion.
		stub.XMLParse("http://api.photoalbum.example/v2/i_ver.jsp", handler, app, false);
		assertEquals("2.0", handler.current.version);
	}

	@Test
	public void offlinePicturesComeFromCache() {
		SplashActivity app = launch();
		// The first, online call is expected to leave page 1 in the offline cache.
		stub.getPicInfo(app, null, "beach", "1");
		// With http.proxyPort at 1 the test expects requests to fail, so page 1 must come from the
		// cache, and page 2, never fetched, gives null.
		System.setProperty("http.proxyPort", "1");
		try {
			assertEquals(asList("beach/1.jpg", "beach/2.jpg"), stub.getPicInfo(app, null, "beach", "1").pics);
			assertNull(stub.getPicInfo(app, null, "beach", "2"));
		} finally {
			// Restores the AlbumServer port so later tests reach the server again.
			System.setProperty("http.proxyPort", "8089");
		}
	}
}
