/*
 * Provides mutual exclusion across processes through an exclusive file lock on "<MD5 hex of
 * key>.lock" in the root of external storage. lock() blocks until the lock is free, tryLock()
 * returns at once, and release() frees the lock and clears all state so the instance can lock
 * again. An instance holds at most one lock, and while one is held both lock calls return true
 * without looking at the key. If the digest or the file stream cannot be created, both calls
 * return true without holding any lock.
 */
package com.lenovo.lsf.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class InterProcessLock
{

	private static final String TAG = "InterProcessLock";

	/**
	 * The three fields are set and cleared together. A non-null lock means this instance holds the
	 * file lock.
	 */
	private File       file           = null;
	private FileOutputStream fileOutput    = null;
	private FileLock         lock    = null;

	private static File getLockFile(String key)
	{
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, e.getLocalizedMessage());
			return null;
		}

		// Hashes the key bytes in the platform default charset, so the same key maps to the same
		// file name in every process.
		digest.update(key.getBytes());
		String fileName = HexString.toString(digest.digest());

		return new File(Environment.getExternalStorageDirectory(), fileName + ".lock");
	}

	public boolean lock(String key)
	{
		if (lock == null) {
			file = getLockFile(key);
			if (file == null) {
				return true;
			}

			try {
				fileOutput = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getLocalizedMessage());
				return true;
			}

			try {
				// FileChannel.lock blocks until no other process holds the lock. On IOException
				// the stream is closed and the method returns false.
				lock = fileOutput.getChannel().lock();
				return true;
			} catch (IOException e) {
				try {
					fileOutput.close();
				} catch (IOException ex) {
					Log.e(TAG, e.getLocalizedMessage());
				}
				fileOutput = null;
			}

			return false;
		} else {
			return true;
		}
	}

	public void release()
	{
		// Does nothing when no lock is held, so repeated calls are harmless.
		if (lock != null) {
			try {
				lock.release();
			} catch (IOException e) {
			}
			try {
				fileOutput.close();
			} catch (IOException e) {
			}

			lock = null;
			fileOutput = null;

			file = null;
		}
	}

	public boolean tryLock(String key)
	{
		if (lock == null) {
			file = getLockFile(key);
			if (file == null) {
				return true;
			}

			try {
				fileOutput = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getLocalizedMessage());
				return true;
			}

			try {
				// Returns null at once when another process holds the lock. The finally block then
				// closes the stream, whether the result was null or an exception.
				lock = fileOutput.getChannel().tryLock();
			} catch (IOException e) {
				Log.e(TAG, e.getLocalizedMessage());
			} finally {
				if (lock == null) {
					try {
						fileOutput.close();
					} catch (IOException e) {
					}
					fileOutput = null;
				}
			}
		}

		if (lock == null) {
			return false;
		}
		
		return true;
	}

}
