/*
 * Copies a database bundled as a raw resource into the app's database directory. The file lands at
 * the path `Context.getDatabasePath` gives for the same name, so it can then be opened by that
 * name.
 */
package com.lorvonix.lib.util;

import android.content.Context;

import com.lorvonix.lib.util.impl.util.IOUtils;
import com.lorvonix.lib.util.logger.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public class DbUtil { 
	
	/**
	 * The method is `synchronized static`, so concurrent calls wait on the class lock. A file
	 * already at that path is replaced, because `FileOutputStream` truncates it on open.
	 */
	public synchronized static void copyDbFromRaw(Context mContext, int resourceId, String dbName) {
		File dbFile = mContext.getDatabasePath(dbName);

		FileChannel targetChannel = null;
		ReadableByteChannel inputChannel = null;
		InputStream is = null;
		File dbDir = dbFile.getParentFile();
		if (!dbDir.exists()) {
			// `mkdir` creates only the last missing directory level.
			dbDir.mkdir();
		}

		try {
			is = mContext.getResources().openRawResource(resourceId);

			targetChannel = new FileOutputStream(dbFile).getChannel();
			inputChannel = Channels.newChannel(is);
			// Writes into the target from position 0. The byte count is whatever `available()`
			// reports for the resource stream.
			targetChannel.transferFrom(inputChannel, 0, is.available());

		} catch (IOException e) {
			// A failure is only logged. The caller gets no signal, and a partly written file can
			// stay behind.
			LogUtils.wtf("[DbUtil-copyDbFromRaw]:copy database exception");
		} finally {
            // All three are closed whether or not the copy succeeded. Any of them may still be
            // null if an earlier step threw.
            IOUtils.closeQuietly(targetChannel);
            IOUtils.closeQuietly(inputChannel);
            IOUtils.closeQuietly(is);
		}
	}
}
